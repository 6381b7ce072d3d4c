package com.syvitia.im.core.module.account.model;

/**
 * JSON reply of the report plugin: whether the report was taken and the server's message.
 */
public class ReportResponse {
    public boolean success;
    public String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
