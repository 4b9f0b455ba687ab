/*
 * Login response whose LoginBean is the object Util stores as JSON in preferences and
 * UserinfoManager hands out for editing. Unlike the other models it has setters, which change a
 * bean in place. UserinfoManager posts the save to the main thread, so edits made in the same
 * main-thread task as getUserinfo are written back.
 */
package com.melsania.model;

import com.common.base.BaseModel;

public class LoginModel extends BaseModel<LoginModel.LoginBean> {
    public static class LoginBean {
        /**
         * expire has a setter but no getter. It is still stored, because Gson serialises fields,
         * not accessors.
         */
        long expire;
        String identifier;
        String token;
        String userSig;
        /**
         * User also has an openId. The two are set separately and nothing keeps them equal.
         */
        String openId;
        /**
         * Serialised as a nested JSON object. When it is null, Gson leaves it out of the JSON, and
         * a later readLoginBean gives null back.
         */
        User user;

        /**
         * Setters change only this object. The stored copy changes when the bean is passed to
         * Util.writeLoginBean, directly or through UserinfoManager's posted save.
         */
        public void setExpire(long expire) {
            this.expire = expire;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserSig() {
            return userSig;
        }

        public void setUserSig(String userSig) {
            this.userSig = userSig;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        /**
         * Most fields here can only be written. Only mobile, headImgUrl and userName have getters,
         * but every field is kept in the stored JSON because Gson reads the fields themselves.
         */
        public static class User {
            String groupTravelAgency;
            String lastLoginIp;
            String lastLoginTime;
            String registerIp;
            String registerTime;
            String remark;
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
            int id;

            public void setGroupTravelAgency(String groupTravelAgency) {
                this.groupTravelAgency = groupTravelAgency;
            }

            public void setLastLoginIp(String lastLoginIp) {
                this.lastLoginIp = lastLoginIp;
            }

            public void setLastLoginTime(String lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public void setRegisterIp(String registerIp) {
                this.registerIp = registerIp;
            }

            public void setRegisterTime(String registerTime) {
                this.registerTime = registerTime;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setDelFlag(int delFlag) {
                this.delFlag = delFlag;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setIdNo(String idNo) {
                this.idNo = idNo;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setOpenId(String openId) {
                this.openId = openId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
