/*
 * Classifies user names by their suffix and picks the name to show for a contact. A remark looked
 * up through ContactTypeModule wins over the nickname or the supplied default.
 */
package com.syvitia.im.core.module.contact.util;

import android.text.TextUtils;

import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.contact.ContactTypeModule;
import com.syvitia.im.core.module.ModuleManager;

public final class ContactHelper {

    public static boolean isOfficialUser(UserInfo userInfo) {
        if (userInfo != null) {
            return isOfficialAccount(userInfo.getUserName());
        }
        return false;
    }

    /**
     * 0 other user, 2 official user, 4 public user, 5 service user
     */
    public static int getAccountType(String contactUserName) {
        // Suffixes are checked in the order public, official, service. For example, "a@official"
        // gives 2, "b@service" gives 5, and "c@official@public" gives 4. A null, empty or
        // unmatched name gives 0.
        if (!TextUtils.isEmpty(contactUserName)) {
            if (contactUserName.endsWith("@public")) {
                return 4;
            }
            if (contactUserName.endsWith("@official")) {
                return 2;
            }
            if (contactUserName.endsWith("@service")) {
                return 5;
            }
        }
        return 0;
    }

    /**
     * 判断是否官方用户
     */
    public static boolean isOfficialAccount(String contactUserName) {
        // True exactly when getAccountType would return 2.
        return (!TextUtils.isEmpty(contactUserName) && contactUserName.endsWith("@official"));
    }

    /**
     * 判断是否公众号
     */
    public static boolean isPublicAccount(String contactUserName) {
        return (!TextUtils.isEmpty(contactUserName) && contactUserName.endsWith("@public"));
    }

    /**
     * 判断是否服务账号
     */
    public static boolean isServiceAccount(String contactUserName) {
        return (!TextUtils.isEmpty(contactUserName) && contactUserName.endsWith("@service"));
    }

    public static String getDisplayName(UserInfo contact) {
        if (contact != null) {
            ModuleManager.getInstance().getContactTypeModule();
            // A non-empty remark wins. Otherwise the nickname is returned, and that may be null.
            String contactRemark = ContactTypeModule.getContactRemark(contact.getUserName());
            if (!TextUtils.isEmpty(contactRemark)) {
                return contactRemark;
            }
            return contact.getNickName();
        }
        // A null contact yields "" here, whereas getDisplayNameOr can return null.
        return "";
    }

    /**
     * Returns the remark for uiId if it is non-empty, otherwise defName as a String. With no
     * remark and a null defName the result is null.
     */
    public static String getDisplayNameOr(String uiId, CharSequence defName) {
        String showName = null;
        if (defName != null) {
            showName = defName.toString();
        }
        // An empty id skips the remark lookup and falls straight back to the default.
        if (TextUtils.isEmpty(uiId)) {
            return showName;
        }
        ModuleManager.getInstance().getContactTypeModule();
        String contactRemark = ContactTypeModule.getContactRemark(uiId);
        if (TextUtils.isEmpty(contactRemark)) {
            return showName;
        }
        return contactRemark;
    }
}
