// Stand-in for the Tencent IM SDK's TIMManager (the real SDK is not served here): an in-process IM
// that signs one user in with an identifier and a user sig. Callbacks run at once on the caller's thread.
package com.tencent.imsdk;

import android.content.Context;
import android.text.TextUtils;

public class TIMManager {
    public static final int ERR_INVALID_PARAMETERS = 6017;

    private static final TIMManager instance = new TIMManager();
    private String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    /** A fresh process: nobody is signed in. */
    public void init(Context context) {
        loginUser = null;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            callBack.onError(ERR_INVALID_PARAMETERS, "identifier or userSig is empty");
            return;
        }
        loginUser = identifier;
        callBack.onSuccess();
    }

    public void logout(TIMCallBack callBack) {
        loginUser = null;
        callBack.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }
}
