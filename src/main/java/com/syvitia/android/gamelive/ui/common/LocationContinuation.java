/*
 * Builds the location label text after the background fill by joining the non-empty city, province
 * and country with ", ". For example, an empty city, province "Ontario" and country "Canada" give
 * "Ontario, Canada". If all three are empty, the label is disabled and shows the failure text.
 * Otherwise it is re-enabled, so a tap returns the location.
 */
package com.syvitia.android.gamelive.ui.common;

import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.pocketsocial.streamcraft.R;

final class LocationContinuation
implements Continuation {
    private final CitySelectActivity activity;

    public LocationContinuation(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object then(Task task) {
        String displayName = this.activity.location.strCity;
        if (!TextUtils.isEmpty(this.activity.location.strProvince)) {
            displayName = TextUtils.isEmpty(displayName) ? this.activity.location.strProvince : displayName + ", " + this.activity.location.strProvince;
        }
        if (!TextUtils.isEmpty(this.activity.location.strCountry)) {
            displayName = TextUtils.isEmpty(displayName) ? this.activity.location.strCountry : displayName + ", " + this.activity.location.strCountry;
        }
        if (TextUtils.isEmpty(displayName)) {
            this.activity.locationText.setEnabled(false);
            this.activity.locationText.setText(R.string.profile_me_location_failure_txt);
            return null;
        }
        this.activity.locationText.setEnabled(true);
        this.activity.locationText.setText((CharSequence)displayName);
        return null;
    }
}
