package com.syvitia.android.gamelive.ui.qrcode;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a pick in the QR card's title-bar menu on behalf of its activity.
 */
final class CancelLoginListener implements AdapterView.OnItemClickListener {
    private final PersonQRCodeActivity activity;

    CancelLoginListener(PersonQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PersonQRCodeActivity.onTitleMenuItemClick(activity, parent, view, position, id);
    }
}
