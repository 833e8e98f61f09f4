package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK (com.tencent.tauth): receives the outcome of a QQ sign-in or share.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
