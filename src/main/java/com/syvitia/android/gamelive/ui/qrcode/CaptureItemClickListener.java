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
    /**
     * Forwards the dialog's item click, with position and id, to CaptureActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> av, View view, int i, long l) {
        this.captureActivity.onMenuItemClick(av, view, i, l);
    }
}
