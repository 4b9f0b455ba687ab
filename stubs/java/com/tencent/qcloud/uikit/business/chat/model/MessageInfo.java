// Stand-in for TUIKit's MessageInfo (the real chat kit is not served here): one text message of a conversation.
package com.tencent.qcloud.uikit.business.chat.model;

public class MessageInfo {
    private final String sender;
    private final String text;
    private final boolean self;

    public MessageInfo(String sender, String text, boolean self) {
        this.sender = sender;
        this.text = text;
        this.self = self;
    }

    public String getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }

    public boolean isSelf() {
        return self;
    }
}
