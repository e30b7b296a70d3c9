/*
 * Wraps a list of province records, each with area, bank region and province identifiers and
 * names. Each record can be a picker wheel option shown by its province name, mirroring
 * CityInfoListBean with province fields in place of city ones.
 */
package com.galbevo.commonbusiness.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ProvinceListBean {


    /**
     * Null until set; the wrapper adds no checks or defaults.
     */
    private List<ProvinceInfoBean> provinceInfoList;

    public List<ProvinceInfoBean> getProvinceInfoList() {
        return provinceInfoList;
    }

    public void setProvinceInfoList(List<ProvinceInfoBean> provinceInfoList) {
        this.provinceInfoList = provinceInfoList;
    }

    public static class ProvinceInfoBean implements IPickerViewData {

        /**
         * All identifiers are kept as strings, so leading zeros or non-numeric codes pass through
         * unchanged.
         */
        private String areaId;
        private String areaName;
        private String bankRegionCode;
        private String provinceId;
        private String provinceName;

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getBankRegionCode() {
            return bankRegionCode;
        }

        @Override
        public String getPickerViewText() {
            return provinceName;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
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

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }
    }
}
