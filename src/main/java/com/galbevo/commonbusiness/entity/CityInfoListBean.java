/*
 * Wraps a list of city records, each carrying area, bank region and city identifiers and names.
 * Each record can be an option in a pickerview wheel, which shows its city name as the text.
 */
package com.galbevo.commonbusiness.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class CityInfoListBean {

    private List<CityInfoBean> cityInfoList;

    public List<CityInfoBean> getCityInfoList() {
        return cityInfoList;
    }

    public void setCityInfoList(List<CityInfoBean> cityInfoList) {
        this.cityInfoList = cityInfoList;
    }

    /**
     * Static nested so a parser or picker can create instances on their own; every field stays
     * null until set.
     */
    public static class CityInfoBean implements IPickerViewData {

        private String areaId;
        private String areaName;
        private String bankRegionCode;
        private String cityId;
        private String cityName;

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getBankRegionCode() {
            return bankRegionCode;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        @Override
        public String getPickerViewText() {
            return cityName;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setBankRegionCode(String bankRegionCode) {
            this.bankRegionCode = bankRegionCode;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
