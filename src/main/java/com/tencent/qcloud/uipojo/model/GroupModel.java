/*
 * Carries a list of groups in BaseModel's payload slot, each with its id, name, face URL, owner
 * account and a nested member list. Readers walk the groups, then each memberList, and use a
 * member's role and guideFlag to tell the owner and guides from everyone else. These classes only
 * have getters and never assign their own fields, so every value comes from whatever fills them.
 */
package com.tencent.qcloud.uipojo.model;

import com.common.base.BaseModel;

import java.util.List;

/**
 * Response of group/getGroupByUserId: the groups of the signed-in user with their members.
 */
public class GroupModel extends BaseModel<List<GroupModel.GroupModellData>> {
    public static class GroupModellData {
        String groupId;
        String name;
        String faceUrl;
        String Owner_Account;
        /**
         * Stays null unless it is filled from outside, so callers that iterate it need their own
         * null check.
         */
        List<GroupMember> memberList;

        public String getGroupId() {
            return groupId;
        }

        public String getName() {
            return name;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getOwner_Account() {
            return Owner_Account;
        }

        public List<GroupMember> getMemberList() {
            return memberList;
        }

        public static class GroupMember {
            String identifier;
            String nickName;
            String avatar;
            /**
             * "Owner" for the group's owner.
             */
            String role;
            /**
             * 1 marks a guide.
             */
            int guideFlag;

            public String getIdentifier() {
                return identifier;
            }

            public String getNickName() {
                return nickName;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getRole() {
                return role;
            }

            public int getGuideFlag() {
                return guideFlag;
            }
        }
    }
}
