/*
 * Passes a developer login, made with an id and a user signature, to the shared login manager and
 * relays the outcome to the view given at construction.
 */
package com.tencent.qcloud.uipojo.login.presenter;

import com.tencent.qcloud.uipojo.login.model.PojoLoginManager;
import com.tencent.qcloud.uipojo.login.view.ILoginView;

public class PojoLoginPresenter {
    PojoLoginManager mManager = PojoLoginManager.getInstance();
    ILoginView mView;

    public PojoLoginPresenter(ILoginView view){
        this.mView = view;
    }

    public void imLoginForDev(String id, String userSig){
        // Each callback checks the view for null, so a presenter with a null view still logs in
        // but reports nothing.
        mManager.imLoginForDev(id, userSig, new PojoLoginManager.LoginCallback() {
            @Override
            public void onSuccess(final String id) {
                if(mView!=null){
                    mView.onLoginSuccess(id);
                }
            }

            @Override
            public void onFail(String id, final int errCode, final String errMsg) {
                if(mView!=null){
                    mView.onLoginFail(id, errCode, errMsg);
                }
            }
        });
    }
}
