/*
 * Plain bean for one refund log line: id, detail text, time, operator and a returnsn string, each
 * stored and returned unchanged.
 */
package com.melrolio.mobile.model;

public class SellbackRefundLog {

    private int id;
    private String logdetail;
    /**
     * logtime is a long here, while SaleBackLog keeps its logtime as an int, so only this class
     * can hold values beyond int range.
     */
    private long logtime;
    private String operator;
    private String returnsn;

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

    public long getLogtime() {
        return logtime;
    }

    public void setLogtime(long logtime) {
        this.logtime = logtime;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getReturnsn() {
        return returnsn;
    }

    public void setReturnsn(String returnsn) {
        this.returnsn = returnsn;
    }
}
