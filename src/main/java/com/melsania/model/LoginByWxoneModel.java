/*
 * Response shape for a login whose payload is a LoginBean with session values and a nested User
 * record. Everything is read-only through getters. The fields match LoginModel.LoginBean's, except
 * that this bean has no openId of its own. It is a separate type from the one Util.readLoginBean
 * stores.
 */
package com.melsania.model;

import com.common.base.BaseModel;

public class LoginByWxoneModel extends BaseModel<LoginByWxoneModel.LoginBean> {
    public static class LoginBean {
        long expire;
        String identifier;
        String token;
        String userSig;
        /**
         * Left null when the response carries no user object, so anything reading getUser() must
         * check for null before going further.
         */
        User user;

        public long getExpire() {
            return expire;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getToken() {
            return token;
        }

        public String getUserSig() {
            return userSig;
        }

        public User getUser() {
            return user;
        }

        /**
         * Same fields as LoginModel.LoginBean.User, but a separate class. To fill that type,
         * values are copied across one by one, for example through its setters.
         */
        public static class User {
            String groupTravelAgency;
            String lastLoginIp;
            String lastLoginTime;
            String registerIp;
            String registerTime;
            String remark;
            /**
             * The int fields delFlag, status and sex read 0 when the response omits them, the same
             * as an explicit 0.
             */
            int delFlag;
            int status;
            String idNo;
            String password;
            String mobile;
            int sex;
            String headImgUrl;
            String nickname;
            String openId;
            String userName;
            String userId;
            /**
             * The int id and the String userId are separate fields, and neither is derived from
             * the other.
             */
            int id;

            public String getGroupTravelAgency() {
                return groupTravelAgency;
            }

            public String getLastLoginIp() {
                return lastLoginIp;
            }

            public String getLastLoginTime() {
                return lastLoginTime;
            }

            public String getRegisterIp() {
                return registerIp;
            }

            public String getRegisterTime() {
                return registerTime;
            }

            public String getRemark() {
                return remark;
            }

            public int getDelFlag() {
                return delFlag;
            }

            public int getStatus() {
                return status;
            }

            public String getIdNo() {
                return idNo;
            }

            public String getPassword() {
                return password;
            }

            public String getMobile() {
                return mobile;
            }

            public int getSex() {
                return sex;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public String getNickname() {
                return nickname;
            }

            public String getOpenId() {
                return openId;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserId() {
                return userId;
            }

            public int getId() {
                return id;
            }
        }
    }
}
