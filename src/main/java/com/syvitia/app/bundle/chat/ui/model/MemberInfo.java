/*
 * Plain record of one member's name, nickname, avatar, sex, flag value and title.
 */
package com.syvitia.app.bundle.chat.ui.model;

public class MemberInfo {
    public String userName;
    public String nickName;
    public String avatar;
    public int sex;

    public long flag;
    public String memberTitle;
}
