package com.syvitia.android.gamelive.ui.qrcode;

/**
 * Opens the scanner from the QR card when run.
 */
final class OpenScanRunnable implements Runnable {
    private final PersonQRCodeActivity activity;

    OpenScanRunnable(PersonQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PersonQRCodeActivity.openScanner(activity);
    }
}
