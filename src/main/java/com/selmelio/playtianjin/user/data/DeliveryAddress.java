/*
 * Holds one delivery address as plain strings: the receiver, the phone, the address text, the
 * province, city and district names, and the area, address, province and city ids. All ten fields
 * start as the empty string, so a field the server left out still compares equal to "".
 */
package com.selmelio.playtianjin.user.data;

/**
 * 收货地址. Every field starts as "" so the form checks can call equals("") on a field the
 * server left out.
 */
public class DeliveryAddress {
    private String areaId = "";
    private String receiver = "";
    private String phone = "";
    private String addressName = "";
    private String addressId = "";
    private String provinceName = "";
    private String provinceId = "";
    private String cityName = "";
    private String cityId = "";
    private String districtName = "";

    public String getAreaId() {
        return areaId;
    }

    /**
     * No setter checks its argument, so setAreaId(null) makes getAreaId return null, and a later
     * equals("") call on that value throws NullPointerException; the same holds for every other
     * setter here.
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
