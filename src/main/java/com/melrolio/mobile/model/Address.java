/*
 * Holds a member's delivery address as read from the server: contact name, mobile and telephone,
 * the province, city and region names with region_id, and the street line. It is Serializable so
 * it can travel in a Bundle or Intent. It has only getters, so its fields are filled by other
 * code.
 */
package com.melrolio.mobile.model;

import java.io.Serializable;

/**
 * A member's delivery address.
 */
public class Address implements Serializable {
    private int addr_id;
    private String name;
    private String mobile;
    private String tel;
    private String province;
    private String city;
    private String region;
    private int region_id;
    private String addr;

    public int getAddr_id() {
        return addr_id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTel() {
        return tel;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public int getRegion_id() {
        return region_id;
    }

    public String getAddr() {
        return addr;
    }
}
