/*
 * Writes consent values into a bundle under two keys: the string as consent_string and the IAB
 * details as a nested iab_consent_info bundle.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

final class ConsentSignal implements BundleFiller {
    private final String consentString;
    private final Bundle iabConsentInfo;

    ConsentSignal(String consentString, Bundle iabConsentInfo) {
        this.consentString = consentString;
        this.iabConsentInfo = iabConsentInfo;
    }

    @Override
    public final void fill(Object object) {
        Bundle bundle = (Bundle) object;
        // Both values are written without checks, so a null is stored as the key's value.
        bundle.putString("consent_string", this.consentString);
        bundle.putBundle("iab_consent_info", this.iabConsentInfo);
    }
}
