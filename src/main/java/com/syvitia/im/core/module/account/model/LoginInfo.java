package com.syvitia.im.core.module.account.model;

/**
 * The account last logged in: its name, login type, password MD5 and head image.
 */
public class LoginInfo {
    public String account;
    public int type;
    public String pwdMd5;
    public String head;
}
