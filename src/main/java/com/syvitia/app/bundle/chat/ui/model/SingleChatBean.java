/*
 * Plain holder for a one-to-one chat peer's user name, nickname, sex, small avatar URL and full
 * user info.
 */
package com.syvitia.app.bundle.chat.ui.model;

import com.syvitia.im.core.dao.model.UserInfo;

public class SingleChatBean {
    public int sex;
    public String nickName;
    public String smallHeadImgUrl;
    public String userName;
    public UserInfo userInfo;
}
