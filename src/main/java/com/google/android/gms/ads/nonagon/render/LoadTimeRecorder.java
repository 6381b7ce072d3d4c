/*
 * Collects per-adapter timing entries in a synchronized list filled by LoadTimingCallback using
 * this clock, and joins them with underscores into one summary string.
 */
package com.google.android.gms.ads.nonagon.render;

import android.text.TextUtils;

import com.google.android.gms.common.util.Clock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LoadTimeRecorder {
    final List<String> entries = Collections.synchronizedList(new ArrayList<>());
    final Clock clock;

    public LoadTimeRecorder(Clock clock) {
        this.clock = clock;
    }

    public final String getSummary() {
        return TextUtils.join("_", this.entries);
    }
}
