/*
 * Holds one parsed service rule: a mode defaulting to GENERAL, a list of URL prefixes and a
 * persistent file name. label and mode are package-visible so code in this package can set them.
 */
package com.syvitia.sdk.service.request;

import java.util.ArrayList;
import java.util.List;

public final class ServiceRule {
    String label;
    IGGSALRuleMode mode;
    private String persistentFileName;
    private List<String> prefixes;

    public ServiceRule(String persistentFileName) {
        this.persistentFileName = persistentFileName;
        this.prefixes = new ArrayList();
        this.mode = IGGSALRuleMode.GENERAL;
    }

    /**
     * Copies the entries, so later changes to the argument list do not affect the rule.
     */
    public final void setPrefixes(List<String> list) {
        this.prefixes.clear();
        this.prefixes.addAll(list);
    }

    @Override
    public final String toString() {
        return "mode:" + this.mode.name() + "\nprefixes:" + this.prefixes + "\npersistentFileName:" + this.persistentFileName + "\n";
    }
}
