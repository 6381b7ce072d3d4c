/*
 * One row in a contact list: either a person, given directly or through a followed contact, or a
 * section header made from itemHead and isEmpty.
 */
package com.syvitia.app.bundle.chat.ui.model;

import com.syvitia.im.core.dao.model.FollowContactEntity;
import com.syvitia.im.core.dao.model.UserInfo;

public class MaillistBean {
    public UserInfo userInfo;
    public boolean isEmpty;
    public String itemHead;

    public FollowContactEntity contactEntity;

    public MaillistBean(FollowContactEntity contactEntity) {
        this.contactEntity = contactEntity;
    }

    public MaillistBean(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Prefers the directly set userInfo and otherwise reads it from contactEntity. Call it only on
     * person rows, since header rows set neither field.
     */
    public UserInfo getUserInfo() {
        return null != userInfo ? userInfo : contactEntity.getUserInfo();
    }

    public MaillistBean(String itemHead, boolean isEmpty) {

        this.itemHead = itemHead;
        this.isEmpty = isEmpty;
    }
}
