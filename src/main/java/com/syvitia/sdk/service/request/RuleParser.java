/*
 * Reads one service rule from JSON; the shown implementations return null when their key is
 * absent.
 */
package com.syvitia.sdk.service.request;

import org.json.JSONObject;

public interface RuleParser {
    ServiceRule parse(JSONObject jsonObject);
}
