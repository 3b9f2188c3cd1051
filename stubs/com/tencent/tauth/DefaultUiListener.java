/*
 * Stand-in for the Tencent QQ open SDK's DefaultUiListener: an IUiListener that ignores each call
 * it does not override.
 */
package com.tencent.tauth;

public class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError e) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int warningCode) {
    }
}
