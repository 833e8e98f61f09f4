package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK (com.tencent.tauth): why a QQ sign-in or share failed.
 */
public class UiError {
    public final String errorMessage;

    /**
     * The QQ SDK's UiError also holds errorCode and errorDetail.
     */
    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
