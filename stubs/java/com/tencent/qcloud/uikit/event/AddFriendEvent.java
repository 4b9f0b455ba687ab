// Stand-in for the chat kit's AddFriendEvent (the real kit is not served here): an EventBus event, a friend was added.
package com.tencent.qcloud.uikit.event;

public class AddFriendEvent {
}
