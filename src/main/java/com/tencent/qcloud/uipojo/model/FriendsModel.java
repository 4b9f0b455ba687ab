/*
 * Gives BaseModel its data type, which holds two lists and a count. Friends and UnFriends carry
 * the same three fields, an identifier, a name and an avatar, but are separate types, so a list of
 * one cannot be passed as the other.
 */
package com.tencent.qcloud.uipojo.model;

import com.common.base.BaseModel;

import java.util.List;

/**
 * Response of friend/getListByUser: the friends, the pending requests and how many are unread.
 */
public class FriendsModel extends BaseModel<FriendsModel.FriendsModelData> {
    public static class FriendsModelData {
        List<Friends> friend;
        List<UnFriends> unfriend;
        /**
         * Held apart from the unfriend list rather than taken from its size, and the only field
         * with a setter, so callers can change the count without touching the list.
         */
        int unfriendCount;

        public List<Friends> getFriend() {
            return friend;
        }

        public List<UnFriends> getUnfriend() {
            return unfriend;
        }

        public int getUnfriendCount() {
            return unfriendCount;
        }

        public void setUnfriendCount(int unfriendCount) {
            this.unfriendCount = unfriendCount;
        }

        /**
         * Has no setters; its values come only from whatever fills the package-private fields.
         */
        public static class Friends {
            String identifier;
            String name;
            String avatar;

            public String getIdentifier() {
                return identifier;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /**
         * A user who sent a friend request.
         */
        public static class UnFriends {
            String identifier;
            String name;
            String avatar;

            public String getIdentifier() {
                return identifier;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
