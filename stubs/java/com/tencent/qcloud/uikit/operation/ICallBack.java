// Stand-in for the chat kit's ICallBack (the real kit is not served here): what the kit asks of the app.
package com.tencent.qcloud.uikit.operation;

public interface ICallBack {
    void goHome(String groupId);

    /** appName: 0 = WeChat, 1 = QQ. */
    void onShare(String url, String userId, int appName);

    void showSysNotify();

    void showNormalNotify(String title, String content, String callText, String tag, boolean isAutoCancel);
}
