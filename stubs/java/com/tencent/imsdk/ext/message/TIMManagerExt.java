// Stand-in for the Tencent IM SDK's TIMManagerExt (the real SDK is not served here): opens the local
// message storage of one identifier, which is read while nobody is signed in.
package com.tencent.imsdk.ext.message;

import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

public class TIMManagerExt {
    private static final TIMManagerExt instance = new TIMManagerExt();
    private String storageUser;

    public static TIMManagerExt getInstance() {
        return instance;
    }

    public void initStorage(String identifier, TIMCallBack callBack) {
        if (TextUtils.isEmpty(identifier)) {
            callBack.onError(TIMManager.ERR_INVALID_PARAMETERS, "identifier is empty");
            return;
        }
        storageUser = identifier;
        callBack.onSuccess();
    }

    public String getStorageUser() {
        return storageUser;
    }
}
