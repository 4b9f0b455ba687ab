/*
 * User-info response: the payload wraps a single UserDetail holding four read-only strings.
 */
package com.melsania.model;

import com.common.base.BaseModel;

public class UserinfoModel extends BaseModel<UserinfoModel.UserinfoBean> {
    public static class UserinfoBean {
        /**
         * Left null when the response has no userDetail object, so getUserDetail() can return null
         * and callers must check.
         */
        UserDetail userDetail;

        public UserDetail getUserDetail() {
            return userDetail;
        }

        public static class UserDetail {
            String userName;
            String headImgUrl;
            String mobile;
            String openId;

            public String getUserName() {
                return userName;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public String getMobile() {
                return mobile;
            }

            public String getOpenId() {
                return openId;
            }
        }
    }
}
