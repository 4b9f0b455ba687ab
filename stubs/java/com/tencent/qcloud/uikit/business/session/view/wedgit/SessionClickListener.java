// Stand-in for TUIKit's SessionClickListener (the real chat kit is not served here): a tap on a session row.
package com.tencent.qcloud.uikit.business.session.view.wedgit;

import com.tencent.qcloud.uikit.business.session.model.SessionInfo;

public interface SessionClickListener {
    void onSessionClick(SessionInfo info);
}
