/*
 * Holds fields about an uploaded image: a name, gender, ID number and valid date, plus bank,
 * number, fileBizType and uploadLocation. All eight are Strings with plain getters and setters, so
 * a field that is never set stays null. No method parses or cross-checks them.
 */
package com.galbevo.rxpay.entity;

public class UploadImgBackBean {
    private String bank;
    private String fileBizType;
    private String gender;
    private String idCardNumber;
    private String name;
    /**
     * Separate from idCardNumber; the class does not tie the two numbers together.
     */
    private String number;
    private String uploadLocation;
    /**
     * Kept as text; no date parsing or expiry check happens here.
     */
    private String validDate;

    public String getBank() {
        return bank;
    }

    public String getFileBizType() {
        return fileBizType;
    }

    public String getGender() {
        return gender;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getUploadLocation() {
        return uploadLocation;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setFileBizType(String fileBizType) {
        this.fileBizType = fileBizType;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setUploadLocation(String uploadLocation) {
        this.uploadLocation = uploadLocation;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
