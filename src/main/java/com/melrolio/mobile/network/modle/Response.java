/*
 * Wraps any server reply: a typed payload, an int result where 1 means success, and message,
 * errorDesc and errorCode strings. The two text getters fall back on each other, and getErrReason
 * supplies fixed texts for three known codes when both texts are empty.
 */
package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.utils.StringUtils;

public class Response<T> {
    /**
     * 负载数据
     */
    private T data;
    /**
     * 状态码(1:成功)
     */
    private int result;

    /**
     * 错误信息
     */
    private String message = "";
    /**
     * 错误码
     */
    private String errorCode = "";


    /**
     * 错误描述
     */
    private String errorDesc = "";

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Returns errorDesc when message is empty, so either field can carry the reply text.
     */
    public String getMessage() {
        return StringUtils.isEmpty(message) ? errorDesc : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }




    /*
    errorCode错误状态码
    * */
    private final String NO_LOGIN = "201";
    /**
     * These codes must stay compile-time constants, since the switch in getErrReason uses them as
     * case labels.
     */
    private final String PARAMETER_MISS = "401";
    private final String SERVER_ERROR = "404";

    public String getErrorCode() {
        // Maps a null errorCode to an empty string. isNoLogin reads the field directly instead.
        return errorCode == null ? "" : errorCode;
    }

    public boolean isNoLogin() {
        return NO_LOGIN.equals(errorCode);
    }

    /**
     * Example: message and errorDesc both empty with errorCode "401" gives "缺少参数"; if message is
     * "x", getErrorDesc returns "x" and the switch is skipped.
     */
    public String getErrReason() {
        String msg = getErrorDesc();
        if (StringUtils.isEmpty(msg)) {
            // A switch on a null String throws NullPointerException, so this switches on
            // getErrorCode, which maps null to an empty string.
            switch (getErrorCode()) {
                case NO_LOGIN:
                    msg = "登录超时，重新登陆";
                    break;
                case PARAMETER_MISS:
                    msg = "缺少参数";
                    break;
                case SERVER_ERROR:
                    msg = "服务器异常";
                    break;
                default:
                    msg = "未知状态码(" + errorCode + ")";
                    break;
            }
        }
        return msg;
    }

    public String getErrorDesc() {
        return StringUtils.isEmpty(errorDesc) ? message : errorDesc;
    }

    /**
     * An unset result stays 0, so a reply without it reads as failure.
     */
    public boolean isSuccess() {
        return result == 1;
    }

}
