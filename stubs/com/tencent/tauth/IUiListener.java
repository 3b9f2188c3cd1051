/*
 * Stand-in for the Tencent QQ open SDK's IUiListener: how QQ's answer reaches the caller.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();

    void onWarning(int warningCode);
}
