/*
 * Holds one log entry with an id, text, time, operator and a string flag; isShowExpress reports
 * true only when that flag is exactly "1".
 */
package com.melrolio.mobile.model;

public class SaleBackLog {
    private int id;
    private String logdetail;//日志内容
    private boolean isShowShpping=false;

    /**
     * equals is called on the literal, so a null flag gives false instead of throwing, and values
     * such as "01" or " 1" also give false.
     */
    public boolean isShowExpress(){
        return "1".equals(logi_flag);
    }


    private String logi_flag;

    private int logtime;//日志时间

    private String operator;

    private int recid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogdetail() {
        return logdetail;
    }

    public void setLogdetail(String logdetail) {
        this.logdetail = logdetail;
    }

    /**
     * The getter is private, so outside code reads the flag only through isShowExpress.
     */
    private String getLogi_flag() {
        return logi_flag;
    }

    public void setLogi_flag(String logi_flag) {
        this.logi_flag = logi_flag;
    }

    public int getLogtime() {
        return logtime;
    }

    public void setLogtime(int logtime) {
        this.logtime = logtime;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public int getRecid() {
        return recid;
    }

    public void setRecid(int recid) {
        this.recid = recid;
    }

}
