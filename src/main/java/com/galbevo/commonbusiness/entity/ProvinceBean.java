/*
 * A province with its cities, where each city lists its areas as plain strings. The province can
 * appear in a pickerview wheel under its name; cities and areas carry no picker text of their own.
 */
package com.galbevo.commonbusiness.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ProvinceBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    /**
     * The accessors are named for cityList while the field is city, so tools that map by field see
     * city and bean-style tools see cityList.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public List<String> getArea() {
            return area;
        }

        public String getName() {
            return name;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
