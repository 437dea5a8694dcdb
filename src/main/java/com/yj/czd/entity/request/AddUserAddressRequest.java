/*
 * Collects a delivery address through setters alone, with no getters; every field is a String left
 * null until set. One object serves both saving and updating, told apart by whether id is filled.
 */
package com.yj.czd.entity.request;

import com.mellerel.apilibrary.entity.http.BaseRequest;

/**
 * Body of address/save and address/update; isDefault is "Y" or "N", id only for an update.
 */
public class AddUserAddressRequest extends BaseRequest {

    private String id;
    private String name;
    private String phone;
    /**
     * Province, city and district are separate strings set one by one; nothing here checks that
     * they fit together.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    private String isDefault;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
