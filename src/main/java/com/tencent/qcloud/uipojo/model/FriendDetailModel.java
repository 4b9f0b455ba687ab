/*
 * Gives BaseModel its data type: a user name and a head image URL, readable through getters only.
 */
package com.tencent.qcloud.uipojo.model;

import com.common.base.BaseModel;

/**
 * Response of friend/getDetail.
 */
public class FriendDetailModel extends BaseModel<FriendDetailModel.FriendDetailModelData> {
    public static class FriendDetailModelData {
        String userName;
        String headImgUrl;

        public String getUserName() {
            return userName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }
    }
}
