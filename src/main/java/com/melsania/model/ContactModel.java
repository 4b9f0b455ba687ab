/*
 * Response model whose data is a list of ContactBean entries; when used as a Retrofit response
 * type, Gson fills each entry's fields by matching JSON keys to field names.
 */
package com.melsania.model;

import com.common.base.BaseModel;

import java.util.List;

public class ContactModel extends BaseModel<List<ContactModel.ContactBean>> {
    /**
     * Field names must stay equal to the server keys, since nothing maps them otherwise.
     */
    public class ContactBean {

        String linkMobile;
        String linkName;
        String userId;
        String userUrgencyId;
        /**
         * id is what LoginPresent.updateContact sends as id, while deleteContact identifies an
         * entry by userUrgencyId instead.
         */
        int id;

        public String getLinkMobile() {
            return linkMobile;
        }

        public void setLinkMobile(String linkMobile) {
            this.linkMobile = linkMobile;
        }

        public String getLinkName() {
            return linkName;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserUrgencyId() {
            return userUrgencyId;
        }

        public void setUserUrgencyId(String userUrgencyId) {
            this.userUrgencyId = userUrgencyId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
