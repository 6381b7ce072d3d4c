/*
 * A singleton observer that reacts to an app-config notification. It decodes the config's metaData
 * string with SteganoKeyDecoder into JSON, then lets each registered parser (UMS and PMS) build a
 * rule from it. Each non-null rule is stored under its type. A parser returning null leaves the
 * earlier rule for that type in place. A decode or parse error is printed, and rules stored before
 * the error remain.
 */
package com.syvitia.sdk.service.request;

import android.text.TextUtils;
import android.util.Log;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.NotificationCenter;
import com.syvitia.sdk.Notification2;
import com.syvitia.sdk.bean.IGGAppConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ServiceRuleManager implements NotificationCenter.Observer {
    private static ServiceRuleManager instance;
    private Map<IGGRuleType, RuleParser> ruleBuilders = new HashMap();
    private Map<IGGRuleType, ServiceRule> rules;

    private ServiceRuleManager() {
        this.ruleBuilders.put(IGGRuleType.UMS, new UmsRuleParser());
        this.ruleBuilders.put(IGGRuleType.PMS, new PmsRuleParser());
        this.rules = new HashMap();
    }

    /**
     * The synchronized method and the inner block both lock ServiceRuleManager.class, so
     * concurrent first calls still create a single instance.
     */
    public static synchronized ServiceRuleManager getInstance() {
        ServiceRuleManager serviceRuleManager;
        synchronized (ServiceRuleManager.class) {
            if (instance == null) {
                instance = new ServiceRuleManager();
            }
            serviceRuleManager = instance;
        }
        return serviceRuleManager;
    }

    @Override // com.syvitia.sdk.NotificationCenter.Observer
    public final void onNotification(Notification2 notification) {
        if (notification != null) {
            // The payload must be an IGGAppConfig; this cast sits outside the try block.
            String cdkey = ((IGGAppConfig) notification.payload).metaData;
            if (!TextUtils.isEmpty(cdkey)) {
                // decodeKey may return null or "", and either makes the JSONObject constructor
                // throw, which the catch below absorbs.
                String key = new SteganoKeyDecoder().decodeKey(IGGSDK.getInstance().application, cdkey);
                try {
                    JSONObject json = new JSONObject(key);
                    // HashMap key order is not fixed, but each type writes only its own entry, so
                    // the order does not change the result.
                    for (IGGRuleType type : this.ruleBuilders.keySet()) {
                        ServiceRule rule = this.ruleBuilders.get(type).parse(json);
                        if (rule == null) {
                            continue;
                        }
                        Log.i("URLBuilderManager", "IGGServiceRule-mode:" + rule.mode);
                        this.rules.put(type, rule);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
