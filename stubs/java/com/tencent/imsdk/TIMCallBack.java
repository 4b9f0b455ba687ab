// Stand-in for the Tencent IM SDK's TIMCallBack (the real SDK is not served here): the result of an IM call.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
