/*
 * Callbacks through which a login screen hears a login's success or failure.
 */
package com.tencent.qcloud.uipojo.login.view;

public interface ILoginView {
     void onLoginSuccess(Object object);
     void onLoginFail(String module, int errCode, String errMsg);
}
