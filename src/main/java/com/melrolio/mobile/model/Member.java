/*
 * Holds the member's profile and builds it from a JSONObject in toMember. Any field that is
 * missing from the JSON or set to JSON null stays Java null. The number fields use boxed types for
 * this reason, so a missing sex or id can be told apart from 0. Strings go through the string
 * helper, and numbers go through isNull checks before optInt or optLong. Setters let the profile
 * screen change any field after parsing.
 */
package com.melrolio.mobile.model;

import org.json.JSONObject;

/**
 * The member's own profile as edited on the profile screen; birthday is in seconds.
 */
public class Member {
    private String name;
    private Integer sex;
    private Long birthday;
    private String province;
    private Integer province_id;
    private String city;
    private Integer city_id;
    private String region;
    private Integer region_id;
    private String address;
    private String mobile;
    private String tel;
    private String zip;

    /**
     * Returns a new Member on each call; obj must not be null.
     */
    public static Member toMember(JSONObject obj) {
        Member member = new Member();
        member.name = string(obj, "name");
        // isNull is true both for a missing key and for JSON null, so both give null; a value that
        // is present but not numeric gives 0 from optInt.
        member.sex = obj.isNull("sex") ? null : obj.optInt("sex");
        // A string holding digits, such as "1200", is coerced to 1200 by optLong; other text gives
        // 0.
        member.birthday = obj.isNull("birthday") ? null : obj.optLong("birthday");
        member.province = string(obj, "province");
        member.province_id = obj.isNull("province_id") ? null : obj.optInt("province_id");
        member.city = string(obj, "city");
        member.city_id = obj.isNull("city_id") ? null : obj.optInt("city_id");
        member.region = string(obj, "region");
        member.region_id = obj.isNull("region_id") ? null : obj.optInt("region_id");
        member.address = string(obj, "address");
        member.mobile = string(obj, "mobile");
        member.tel = string(obj, "tel");
        member.zip = string(obj, "zip");
        return member;
    }

    // optString would turn a JSON null into the text "null".
    private static String string(JSONObject obj, String key) {
        // A present key with a number value comes back as its text, for example 310000 gives
        // "310000".
        return obj.isNull(key) ? null : obj.optString(key);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Integer getProvince_id() {
        return province_id;
    }

    public void setProvince_id(Integer province_id) {
        this.province_id = province_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Integer getCity_id() {
        return city_id;
    }

    public void setCity_id(Integer city_id) {
        this.city_id = city_id;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public Integer getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Integer region_id) {
        this.region_id = region_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
