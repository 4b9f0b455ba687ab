// Stand-in for the chat kit's GetUserInfoFromImManager (the real kit is not served here): holds the app's
// name/avatar source and the app's callback.
package com.tencent.qcloud.uikit.operation;

public class GetUserInfoFromImManager {
    public static final GetUserInfoFromImManager instance = new GetUserInfoFromImManager();
    private IGetConversionInfo iGetConversionInfo;
    private ICallBack iCallBack;

    public static GetUserInfoFromImManager getInstance() {
        return instance;
    }

    public IGetConversionInfo getiGetConversionInfo() {
        return iGetConversionInfo;
    }

    public void setiGetConversionInfo(IGetConversionInfo iGetConversionInfo) {
        this.iGetConversionInfo = iGetConversionInfo;
    }

    public ICallBack getiCallBack() {
        return iCallBack;
    }

    public void setiCallBack(ICallBack iCallBack) {
        this.iCallBack = iCallBack;
    }
}
