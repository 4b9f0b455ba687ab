// Stand-in for the chat kit's ToMeEvent (the real kit is not served here): an EventBus event asking to show the user's own page.
package com.tencent.qcloud.uikit.event;

public class ToMeEvent {
}
