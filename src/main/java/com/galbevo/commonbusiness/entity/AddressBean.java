/*
 * Plain serializable holder for one address record, read and written only through getters and
 * setters. No field is checked or derived, so nulls and any flag value pass through unchanged.
 */
package com.galbevo.commonbusiness.entity;

import java.io.Serializable;

/**
 * A delivery address of the mall: receiver, province, city, street address; defaultFlag 1 marks
 * the default address.
 */
public class AddressBean implements Serializable {

    /**
     * The address list compares this with its selected id to tick the chosen row.
     */
    private int id;
    private String recieverName;
    private String recieverPhone;
    private String province;
    private String city;
    /**
     * Street part only: the address list shows province, city and this value joined with no
     * separator.
     */
    private String address;
    /**
     * Only the value 1 shows the default tag in the address list; 0 and any other value hide it.
     */
    private int defaultFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRecieverName() {
        return recieverName;
    }

    public void setRecieverName(String recieverName) {
        this.recieverName = recieverName;
    }

    public String getRecieverPhone() {
        return recieverPhone;
    }

    public void setRecieverPhone(String recieverPhone) {
        this.recieverPhone = recieverPhone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }
}
