/*
 * Read-only view of the targeting inputs for a mediated ad request; the birthday, gender and
 * designed-for-families getters are deprecated.
 */
package com.google.android.gms.ads.mediation;

import android.location.Location;

import java.util.Date;
import java.util.Set;

public interface MediationAdRequest {
    @Deprecated
    Date getBirthday();

    @Deprecated
    int getGender();

    Set<String> getKeywords();

    Location getLocation();

    boolean isTesting();

    int getTagForChildDirectedTreatment();

    @Deprecated
    boolean isDesignedForFamilies();
}
