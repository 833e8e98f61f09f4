/*
 * Holds wallet values as strings. Each is returned unchanged except price, which getPrice divides
 * by 100 before returning.
 */
package com.melrolio.mobile.model;

public class Wallet {
    private String giveprice;
    private String havpassword;
    private String amount_without_pwd;
    private String price;
    private String memberID;
    private String is_set_pay_pwd;

    public String getGiveprice() {
        return giveprice;
    }

    public void setGiveprice(String giveprice) {
        this.giveprice = giveprice;
    }

    public String getHavpassword() {
        return havpassword;
    }

    public void setHavpassword(String havpassword) {
        this.havpassword = havpassword;
    }

    public String getAmount_without_pwd() {
        return amount_without_pwd;
    }

    public void setAmount_without_pwd(String amount_without_pwd) {
        this.amount_without_pwd = amount_without_pwd;
    }

    /**
     * Parses price as a double and divides by 100 before turning it back into text: "1250" gives
     * "12.5" and "100" gives "1.0". Nothing here catches errors, so a null price throws
     * NullPointerException and non-numeric text throws NumberFormatException.
     */
    public String getPrice() {
        double priceDouble = Double.parseDouble(price);
        return priceDouble / 100 + "";
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIs_set_pay_pwd() {
        return is_set_pay_pwd;
    }

    public void setIs_set_pay_pwd(String is_set_pay_pwd) {
        this.is_set_pay_pwd = is_set_pay_pwd;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }
}
