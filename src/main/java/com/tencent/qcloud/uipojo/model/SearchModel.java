/*
 * Wraps a single searched user, with identifier, name, icon and phone, as BaseModel's payload
 * object rather than a list; the fields can only be read through getters.
 */
package com.tencent.qcloud.uipojo.model;

import com.common.base.BaseModel;

/**
 * Response of friend/searchFriend: the user registered with the searched phone.
 */
public class SearchModel extends BaseModel<SearchModel.SearchModelData> {
    public static class SearchModelData {
        String identifier;
        String name;
        String icon;
        String phone;

        public String getIdentifier() {
            return identifier;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getPhone() {
            return phone;
        }
    }
}
