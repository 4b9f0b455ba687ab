// Stand-in for the chat kit's IGetConversionInfo (the real kit is not served here): names and avatars the
// app supplies for conversations, users and group members; null where unknown.
package com.tencent.qcloud.uikit.operation;

public interface IGetConversionInfo {
    String getName(String id);

    String getIcon(String id);

    /** Up to four member avatars. */
    String[] getGroupIcon(String groupId);

    String getMyName();

    String getMyIcon();

    String getGroupMemberName(String groupId, String memberId);

    String getGroupMemberIcon(String groupId, String memberId);

    boolean isGuide(String groupId, String memberId);
}
