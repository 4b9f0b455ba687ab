/*
 * Builds NetIMService from a Retrofit instance and keeps it in mService, which subclasses use for
 * their requests; mService is null until createService runs.
 */
package com.tencent.qcloud.uipojo.net;

import com.melsania.net.BaseNetPresent;

import retrofit2.Retrofit;

public abstract class IMBasePresent extends BaseNetPresent<NetIMService>{
    NetIMService mService;
    @Override
    public NetIMService createService(Retrofit retrofit) {
        mService = retrofit.create(NetIMService.class);
        return mService;
    }

}
