package com.syvitia.android.gamelive.ui.qrcode;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

/**
 * Holds a parsed scan result for the scanner screen that produced it.
 */
public final class ResultHandler {

    private final Activity activity;
    private final ParsedResult parsedResult;

    ResultHandler(Activity activity, ParsedResult parsedResult) {
        this.activity = activity;
        this.parsedResult = parsedResult;
    }

    public final ParsedResult getParsedResult() {
        return parsedResult;
    }

    final Activity getActivity() {
        return activity;
    }
}
