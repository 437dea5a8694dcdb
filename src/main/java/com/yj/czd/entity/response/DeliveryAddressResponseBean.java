/*
 * Read-only holder for one delivery address returned by the server, inheriting the result fields
 * of ResultInfo; it has no setters, so callers can only read it.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * One delivery address; isDefault is "Y" or "N".
 */
public class DeliveryAddressResponseBean extends ResultInfo {

    private String id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * Kept as a string flag rather than a boolean, so test for the default address by comparing
     * with "Y".
     */
    private String isDefault;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getIsDefault() {
        return isDefault;
    }
}
