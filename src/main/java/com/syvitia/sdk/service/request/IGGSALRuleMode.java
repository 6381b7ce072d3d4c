package com.syvitia.sdk.service.request;

/**
 * How a service rule picks its host: "general" or "pick-over".
 */
public enum IGGSALRuleMode {
    GENERAL,
    PICK_OVER
}
