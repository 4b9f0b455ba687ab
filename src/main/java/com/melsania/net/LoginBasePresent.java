/*
 * Creates the LoginService proxy inside the base constructor and keeps it in mService, which
 * therefore needs no field initializer.
 */
package com.melsania.net;

import retrofit2.Retrofit;

public abstract class LoginBasePresent extends BaseNetPresent<LoginService> {
    LoginService mService;

    @Override
    public LoginService createService(Retrofit retrofit) {
        mService = retrofit.create(LoginService.class);
        return mService;
    }
}
