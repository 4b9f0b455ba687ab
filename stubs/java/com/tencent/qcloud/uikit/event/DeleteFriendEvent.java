// Stand-in for the chat kit's DeleteFriendEvent (the real kit is not served here): an EventBus event, a friend was deleted.
package com.tencent.qcloud.uikit.event;

public class DeleteFriendEvent {
    private final String identifier;

    public DeleteFriendEvent(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
