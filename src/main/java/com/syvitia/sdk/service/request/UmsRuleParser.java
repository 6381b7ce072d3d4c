/*
 * Reads the CGI rule from a JSON object with the same layout as the payment rule. If "ums_rr" is
 * present, it builds a ServiceRule named "cgi_rule_config" and fills in its prefixes and mode;
 * otherwise it returns null. Errors while reading are printed, and the partly filled rule is
 * returned.
 */
package com.syvitia.sdk.service.request;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UmsRuleParser implements RuleParser {
    @Override
    public final ServiceRule parse(JSONObject jsonObject) {
        ServiceRule serviceRule = null;
        if(jsonObject.has("ums_rr")){
            Log.i("IGGCGIRuleParse", IGGRuleType.UMS.getName());
            try {
                // Created before any reading, so an exception later on, such as "ums_rr" not being
                // an object, still returns this rule with only its name set.
                serviceRule = new ServiceRule("cgi_rule_config");
                JSONObject ruleJSON = jsonObject.getJSONObject("ums_rr");
                JSONArray prefixesJSON = null;
                if(ruleJSON.has("prefixes")){
                    prefixesJSON = ruleJSON.getJSONArray("prefixes");
                }
                // Stays empty when "prefixes" is missing.
                List<String> prefixes = new ArrayList<String>();
                if (prefixesJSON != null) {
                    int count = prefixesJSON.length();
                    if(count > 0){
                        for(int index = 0; index < count; index++) {
                            prefixes.add(prefixesJSON.getString(index));
                        }
                    }
                }
                serviceRule.setPrefixes(prefixes);
                String modeString = null;
                if(ruleJSON.has("mode")){
                    modeString = ruleJSON.getString("mode");
                }
                // Only "general" and "pick-over" set a mode; an empty or unknown value leaves the
                // mode as the constructor set it.
                if(!TextUtils.isEmpty(modeString)){
                    if ("general".equals(modeString)) {
                        serviceRule.mode = IGGSALRuleMode.GENERAL;
                    }
                    if ("pick-over".equals(modeString)) {
                        serviceRule.mode = IGGSALRuleMode.PICK_OVER;
                    }
                }
                String label = null;
                if(ruleJSON.has("updated_at")){
                    label = ruleJSON.getString("updated_at");
                }
                if(!TextUtils.isEmpty(modeString)){
                    serviceRule.label = label;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i("IGGCGIRuleParse", IGGRuleType.UMS.getName() + "-rule:" + serviceRule);
        return serviceRule;
    }
}
