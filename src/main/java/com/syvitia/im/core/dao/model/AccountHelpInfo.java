package com.syvitia.im.core.dao.model;

/**
 * Entity of table ACCOUNT_HELP_INFO: the session key, user id and login name of an account, keyed by
 * its user name. isLastLogin is 1 on the account that logged in last.
 */
public class AccountHelpInfo {

    private String userName;
    private String sessionKey;
    private Long userId;
    private String accountName;
    private String userPwd;
    private Integer isLastLogin;

    public AccountHelpInfo() {
    }

    public AccountHelpInfo(String userName, String sessionKey, Long userId, String accountName, String userPwd, Integer isLastLogin) {
        this.userName = userName;
        this.sessionKey = sessionKey;
        this.userId = userId;
        this.accountName = accountName;
        this.userPwd = userPwd;
        this.isLastLogin = isLastLogin;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public Integer getIsLastLogin() {
        return isLastLogin;
    }

    public void setIsLastLogin(Integer isLastLogin) {
        this.isLastLogin = isLastLogin;
    }
}
