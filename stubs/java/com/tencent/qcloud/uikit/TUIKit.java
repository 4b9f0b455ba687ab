// Stand-in for TUIKit's entry class (the real chat kit is not served here): starts the in-process IM and
// the session manager, and stops the session manager's event handling again.
package com.tencent.qcloud.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;

public class TUIKit {
    public static void init(Context context) {
        TIMManager.getInstance().init(context);
        SessionManager.getInstance().init();
    }

    public static void unInit() {
        SessionManager.getInstance().destroy();
    }
}
