// Stand-in for TUIKit's GroupChatPanel (the real chat kit is not served here): the chat panel of a group's conversation.
package com.tencent.qcloud.uikit.business.chat.group.view;

import android.content.Context;

import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;

public class GroupChatPanel extends ChatPanel {
    public GroupChatPanel(Context context) {
        super(context, null, true);
    }
}
