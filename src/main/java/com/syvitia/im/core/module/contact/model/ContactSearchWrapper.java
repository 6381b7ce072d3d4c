/*
 * Plain data holder pairing matched UserInfo records with two counters and the search string.
 */
package com.syvitia.im.core.module.contact.model;

import com.syvitia.im.core.dao.model.UserInfo;

import java.util.ArrayList;

public class ContactSearchWrapper {
    public ArrayList<UserInfo> resultFriends;
    public int iConHitCount;
    public int iConSkip;
    public String searchStr;
}
