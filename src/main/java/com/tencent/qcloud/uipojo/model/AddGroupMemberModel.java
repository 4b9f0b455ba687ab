/*
 * Response model for the add-member call. Its payload is a list of entries, and each entry holds a
 * Result and a Member_Account string behind plain getters and setters.
 */
package com.tencent.qcloud.uipojo.model;

import com.common.base.BaseModel;

import java.util.List;

public class AddGroupMemberModel extends BaseModel<List<AddGroupMemberModel.AddGroupMemberModelData>>{
    public class AddGroupMemberModelData{
        String Result;
        String Member_Account;

        public String getResult() {
            return Result;
        }

        public void setResult(String result) {
            Result = result;
        }

        public String getMember_Account() {
            return Member_Account;
        }

        public void setMember_Account(String member_Account) {
            Member_Account = member_Account;
        }
    }
}
