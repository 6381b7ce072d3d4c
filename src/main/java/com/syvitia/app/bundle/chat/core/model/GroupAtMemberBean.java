/*
 * Holds one group member's names, avatar, sex, pinyin and flag, and chooses the name to show:
 * remark first, then display name, then nickname. The ForLC getters return lowercased copies, or
 * null when the field is empty.
 */
package com.syvitia.app.bundle.chat.core.model;

import android.text.TextUtils;

public class GroupAtMemberBean {
    public String userName;
    public String remark;
    public String nickName;
    public String displayName;
    public String headUrl;
    public int sex;
    public String quanPin;
    public String accountId;

    public long flag;

    /**
     * accountId is not set by this constructor and stays null.
     */
    public GroupAtMemberBean(String userName, String remark, String nickName, String displayName, String headUrl, int sex, String quanPin, long flag) {
        this.userName = userName;
        this.nickName = nickName;
        this.remark = remark;
        this.displayName = displayName;
        this.headUrl = headUrl;
        this.sex = sex;
        this.quanPin = quanPin;
        this.flag = flag;
    }

    public GroupAtMemberBean() {
    }

    public String getDisplayName() {
        if (!TextUtils.isEmpty(remark)) {
            return remark;
        }
        // Example: with remark "", displayName "Al" and nickName "Alan" this returns "Al"; if
        // remark and displayName are both empty it returns nickName, even when that is null.
        return TextUtils.isEmpty(displayName) ? nickName : displayName;
    }

    public String getDisplayNameForLC() {
        if (!TextUtils.isEmpty(displayName)) {
            // toLowerCase uses the default locale, so results can depend on the device language.
            return displayName.toLowerCase();
        }
        return null;
    }

    public String getNickeName() {
        // Same order as getDisplayName, but without the remark step.
        return TextUtils.isEmpty(displayName) ? nickName : displayName;
    }

    public String getNickNameForLC() {
        if (!TextUtils.isEmpty(nickName)) {
            return nickName.toLowerCase();
        }
        return null;
    }

    public String getRemarkForLC() {
        if (!TextUtils.isEmpty(remark)) {
            return remark.toLowerCase();
        }
        return null;
    }
}
