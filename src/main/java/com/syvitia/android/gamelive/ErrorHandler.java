package com.syvitia.android.gamelive;

import org.acra.ACRA;

import bolts.h;

import com.syvitia.app.common.model.CatchedException;
import com.syvitia.util.DebugFlags;

final class ErrorHandler implements h {
    public static final ErrorHandler instance = new ErrorHandler();

    @Override
    public void a(Exception uncaught) {

        // Each exception is reported to ACRA wrapped as CatchedException. It is printed only in
        // debug builds.
        ACRA.getErrorReporter().n(new CatchedException(uncaught));

        if (DebugFlags.isDebug) {
            uncaught.printStackTrace();
        }
    }
}
