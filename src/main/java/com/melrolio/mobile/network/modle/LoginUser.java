package com.melrolio.mobile.network.modle;

/**
 * Member returned by a login. passWord, logType and accountName are filled in by the app before
 * the account is saved.
 */
public class LoginUser {
    /**
     * Fields without setters come only from the login reply.
     */
    private String username;
    private String level;//会员等级
    private String face;//头像
    private String lvimg;//等级图标
    private int specialtypeid;
    private String unionid;//第三方登录的openid
    private String passWord;
    /**
     * Stays 0 unless set, and 0 is none of the three login kinds.
     */
    private int logType;//1 账号 2 QQ 3 微信
    private String accountName;

    public String getUsername() {
        return username;
    }

    public String getLevel() {
        return level;
    }

    public String getFace() {
        return face;
    }

    public String getLvimg() {
        return lvimg;
    }

    public int getSpecialtypeid() {
        return specialtypeid;
    }

    public String getUnionid() {
        return unionid;
    }

    /**
     * The only reply field that also has a setter, so it can be replaced after login.
     */
    public void setUnionid(String unionid) {
        this.unionid = unionid;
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
}
