/*
 * Process-wide holder for the current UserInfo, reached through the static instance.
 */
package com.common.base;

/**
 * Holds the signed-in user for the whole process; null until a login sets it.
 */
public class UserManager {
    public static final UserManager instance = new UserManager();

    private UserInfo userInfo;

    public static UserManager getInstance() {
        return instance;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * updateName and updateIcon assume setUserInfo has run; with no user set they throw
     * NullPointerException.
     */
    public void updateName(String name) {
        userInfo.setName(name);
    }

    public void updateIcon(String icon) {
        userInfo.setIcon(icon);
    }

    /**
     * Unlike the update methods, the getters return null when no user is set.
     */
    public String getName() {
        return userInfo == null ? null : userInfo.getName();
    }

    public String getIcon() {
        return userInfo == null ? null : userInfo.getIcon();
    }
}
