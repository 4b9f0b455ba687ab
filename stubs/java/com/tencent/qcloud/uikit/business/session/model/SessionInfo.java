// Stand-in for TUIKit's SessionInfo (the real chat kit is not served here): one conversation of the
// signed-in user, with its messages and unread count.
package com.tencent.qcloud.uikit.business.session.model;

import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.operation.GetUserInfoFromImManager;
import com.tencent.qcloud.uikit.operation.IGetConversionInfo;

import java.util.ArrayList;
import java.util.List;

public class SessionInfo {
    private final String peer;
    private final boolean group;
    private final List<MessageInfo> messages = new ArrayList<>();
    private String title;
    int unRead;

    SessionInfo(String peer, boolean group) {
        this.peer = peer;
        this.group = group;
    }

    public boolean isGroup() {
        return group;
    }

    public String getPeer() {
        return peer;
    }

    public int getUnRead() {
        return unRead;
    }

    public List<MessageInfo> getMessages() {
        return messages;
    }

    public String getLastMessage() {
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1).getText();
    }

    /** The app's name for the peer, else the title a chat panel last showed, else the peer id. */
    public String getTitle() {
        if ("sysnotify".equalsIgnoreCase(peer)) {
            return "系统消息";
        }
        IGetConversionInfo info = GetUserInfoFromImManager.instance.getiGetConversionInfo();
        String name = info == null ? null : info.getName(peer);
        if (name != null) {
            return name;
        }
        return title != null ? title : peer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSenderName(MessageInfo message) {
        IGetConversionInfo info = GetUserInfoFromImManager.instance.getiGetConversionInfo();
        String name = null;
        if (info != null) {
            if (message.isSelf()) {
                name = info.getMyName();
            } else if (group) {
                name = info.getGroupMemberName(peer, message.getSender());
            } else {
                name = info.getName(message.getSender());
            }
        }
        return name != null ? name : message.getSender();
    }
}
