/*
 * Forwards each item click in an adapter view to the CaptureActivity given at construction,
 * passing on the same view, position and id unchanged.
 */
package com.syvitia.android.gamelive.ui.qrcode;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener
 *
 */
final class CaptureItemClickListener implements AdapterView.OnItemClickListener {
    private final CaptureActivity captureActivity;
    public CaptureItemClickListener(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }
    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        this.captureActivity.onMenuItemClick(av, view, position, id);
    }
}
