package com.common.base;

/**
 * The signed-in user: IM identifier and phone from the login (its user sig and token are not kept
 * here), plus the name and icon filled in later through UserManager.
 */
public class UserInfo {
    private String identifier;
    private String phone;
    private String name;
    private String icon;

    public UserInfo(String identifier, String userSig, String phone, String token) {
        this.identifier = identifier;
        this.phone = phone;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
