/*
 * Holds the current user's profile and account values, plus a logType flag that decides whether
 * the user counts as logged in. Most accessors return fields unchanged; getPrice, getUnionid,
 * getGender and getAmountWithoutPwd turn missing or raw values into display-ready strings.
 * cleanUserInfo sets logType back to 0 and blanks most other fields, so isLogin() returns false
 * afterwards.
 */
package com.melrolio.mobile.model;

import com.melrolio.mobile.utils.StringUtils;

import java.text.DecimalFormat;

public class UserInfo {
    /**
     * 0 is the logged-out value; isLogin() treats any other number, negative ones included, as
     * logged in.
     */
    private int logType = 0;// 0 未登录
    private String face;
    private int sex;
    private String uname;
    private String nickname;
    private String birthdayStr;
    private int memberID;
    private String lvname;
    private String lvimg;
    private String mobile;
    private String unionid;
    private String accountName;
    private String isemployee;
    private int specialtypeid;
    private String price;
    private String passWord;
    private String havpassword;
    private String isSetPayPassword;
    private String amountWithoutPwd;
    private  double hasimage;

    public double getHasimage() {
        return hasimage;
    }

    public void setHasimage(double hasimage) {
        this.hasimage = hasimage;
    }

    public int getSpecialtypeid() {
        return specialtypeid;
    }

    public void setSpecialtypeid(int specialtypeid) {
        this.specialtypeid = specialtypeid;
    }

    public String getIsemployee() {
        return isemployee;
    }

    public void setIsemployee(String isemployee) {
        this.isemployee = isemployee;
    }

    public String getLvimg() {
        return lvimg;
    }

    public void setLvimg(String lvimg) {
        this.lvimg = lvimg;
    }

    /**
     * Returns "0" only when price is null; an empty string, as set by cleanUserInfo, comes back as
     * "" and is not replaced.
     */
    public String getPrice() {
        return price == null ? "0" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getUname() {
        return uname;
    }

    /**
     * Normalizes through StringUtils.isEmpty: any value it reports as empty comes back as "",
     * otherwise the stored text is returned unchanged.
     */
    public String getUnionid() {
        return StringUtils.isEmpty(unionid) ? "" : unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Returns "男" only when sex is 1; 0, 2 or any other value gives "女".
     */
    public String getGender() {
        return sex == 1 ? "男" : "女";
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthdayStr() {
        return birthdayStr;
    }

    public void setBirthdayStr(String birthdayStr) {
        this.birthdayStr = birthdayStr;
    }

    public int getMemberID() {
        return memberID;
    }

    public void setMemberID(int memberID) {
        this.memberID = memberID;
    }

    public String getLvname() {
        return lvname;
    }

    public void setLvname(String lvname) {
        this.lvname = lvname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isLogin() {
        return logType == 0 ? false : true;
    }

    public String getHavpassword() {
        return havpassword;
    }

    public void setHavpassword(String havpassword) {
        this.havpassword = havpassword;
    }

    public String getIsSetPayPassword() {
        return isSetPayPassword;
    }

    public void setSetPayPassword(String setPayPassword) {
        isSetPayPassword = setPayPassword;
    }

    /**
     * Parses the stored string and reformats it: "12.50" parses to 12.5 and gives "12.5", and
     * "100.0" gives "100". Any parse failure, including null or "", is swallowed and leaves the
     * default "0".
     */
    public String getAmountWithoutPwd() {
        String price = "0";
        try {
            // The all-# pattern has no grouping and no forced digits, so trailing zeros and a bare
            // decimal point are dropped. At most 11 fraction digits are kept, rounded half-even,
            // and the decimal symbol follows the default locale.
            DecimalFormat df = new DecimalFormat("###################.###########");
            double tt = Double.parseDouble(amountWithoutPwd);
            price = df.format(tt);
        } catch (Exception e) {
        }
        return price;
    }

    public void setAmountWithoutPwd(String amountWithoutPwd) {
        this.amountWithoutPwd = amountWithoutPwd;
    }

    /**
     * Resets state on logout: logType 0 makes isLogin() false, most strings become "" rather than
     * null, and memberID and specialtypeid become 0.
     */
    public void cleanUserInfo() {
        logType = 0;
        face = "";
        // sex is set to 1, not 0, so getGender() after a reset returns "男".
        sex = 1;
        uname = "";
        nickname = "";
        birthdayStr = "";
        memberID = 0;
        lvname = "";
        mobile = "";
        unionid = "";
        accountName = "";
        passWord = "";
        isemployee = "";
        specialtypeid = 0;
        lvimg = "";
        havpassword = "";
        isSetPayPassword = "";
        amountWithoutPwd = "";
        // price becomes "" here, so getPrice() returns "" after a reset, while
        // getAmountWithoutPwd() returns "0" because "" fails to parse.
        price = "";
    }

}
