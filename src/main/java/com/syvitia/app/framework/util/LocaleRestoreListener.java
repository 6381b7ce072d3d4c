/*
 * Sets the process-wide default Locale to the one given at construction whenever the attached
 * dialog is dismissed.
 */
package com.syvitia.app.framework.util;

import android.content.DialogInterface;

import java.util.Locale;

public final class LocaleRestoreListener implements DialogInterface.OnDismissListener {
    final Locale locale;

    public void onDismiss(DialogInterface dialog) {
        Locale.setDefault(locale);
    }

    public LocaleRestoreListener(Locale locale) {
        super();
        this.locale = locale;
    }
}
