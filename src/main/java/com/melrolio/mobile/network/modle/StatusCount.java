/*
 * Holds four order counts read through Gson's SerializedName keys: three are keyed by status code
 * text and one by a named key, each with a plain getter and setter.
 */
package com.melrolio.mobile.network.modle;

import com.google.gson.annotations.SerializedName;

public class StatusCount {

    // 以订单状态码为键的各状态订单数
    @SerializedName("0")
    private int waitPayCount;
    /**
     * Gson matches these by exact key text, so "2" must appear as written; a key absent from the
     * JSON leaves its count at 0.
     */
    @SerializedName("2")
    private int waitSendCount;
    @SerializedName("5")
    private int waitReceiveCount;
    /**
     * Renaming this Java field does not change which key is read, because the annotation fixes it.
     */
    @SerializedName("waitCommentTotal")
    private int waitAppraiseCount;

    public int getWaitPayCount() {
        return waitPayCount;
    }

    public void setWaitPayCount(int waitPayCount) {
        this.waitPayCount = waitPayCount;
    }

    public int getWaitSendCount() {
        return waitSendCount;
    }

    public void setWaitSendCount(int waitSendCount) {
        this.waitSendCount = waitSendCount;
    }

    public int getWaitReceiveCount() {
        return waitReceiveCount;
    }

    public void setWaitReceiveCount(int waitReceiveCount) {
        this.waitReceiveCount = waitReceiveCount;
    }

    public int getWaitAppraiseCount() {
        return waitAppraiseCount;
    }

    public void setWaitAppraiseCount(int waitAppraiseCount) {
        this.waitAppraiseCount = waitAppraiseCount;
    }
}
