package com.syvitia.im.core.dao.model;

/**
 * Entity of table ACCOUNT_SETTING: one setting item (key and value) of a user.
 */
public class AccountSetting {

    private Long id;
    private String itemKey;
    private String userName;
    private String itemValue;

    public AccountSetting() {
    }

    public AccountSetting(Long id, String itemKey, String userName, String itemValue) {
        this.id = id;
        this.itemKey = itemKey;
        this.userName = userName;
        this.itemValue = itemValue;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}
