/*
 * Names the JSON keys under which the two service rules are read: "ums_rr" and "pms_rr".
 */
package com.syvitia.sdk.service.request;

public enum IGGRuleType {
    UMS("ums_rr"),
    PMS("pms_rr");
    private String name;

    private IGGRuleType(String name){
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
