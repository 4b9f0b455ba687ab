// Stand-in for the chat kit's QuitGroupEvent (the real kit is not served here): an EventBus event, the user left a group.
package com.tencent.qcloud.uikit.event;

public class QuitGroupEvent {
    private final String groupId;

    public QuitGroupEvent(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
