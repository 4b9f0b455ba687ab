/*
 * Signs a user in to the IM through TIMManager and relays the outcome to a LoginCallback. A single
 * shared instance is used, and the identifier is captured so that both outcomes report which
 * identifier was tried. The SDK's error code and description are passed through unchanged.
 */
package com.tencent.qcloud.uipojo.login.model;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * Signs the user in to the IM with the identifier and user sig the backend issued.
 */
public class PojoLoginManager {
    private static final PojoLoginManager instance = new PojoLoginManager();

    public static PojoLoginManager getInstance() {
        return instance;
    }

    /**
     * Returns at once; the result arrives only through callback, which must not be null because
     * both branches call it.
     */
    public void imLoginForDev(final String id, String userSig, final LoginCallback callback) {
        TIMManager.getInstance().login(id, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onFail(id, code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(id);
            }
        });
    }

    public interface LoginCallback {
        void onSuccess(String id);

        void onFail(String id, int errCode, String errMsg);
    }
}
