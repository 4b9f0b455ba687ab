// Stand-in for TUIKit's C2CChatPanel (the real chat kit is not served here): the chat panel of a person's conversation.
package com.tencent.qcloud.uikit.business.chat.c2c.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;

public class C2CChatPanel extends ChatPanel {
    public C2CChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }
}
