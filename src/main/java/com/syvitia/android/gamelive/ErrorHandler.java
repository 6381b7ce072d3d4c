/*
 * Handles exceptions from bolts tasks whose failures nobody observed, once initCore registers it.
 * Each one is sent to ACRA as a silent report wrapped in CatchedException, and the trace is also
 * printed in debug builds.
 */
package com.syvitia.android.gamelive;

import org.acra.ACRA;

import bolts.Task;
import bolts.UnobservedTaskException;

import com.syvitia.app.common.model.CatchedException;
import com.syvitia.util.DebugFlags;

final class ErrorHandler implements Task.UnobservedExceptionHandler {
    public static final ErrorHandler instance = new ErrorHandler();

    @Override
    public void unobservedException(Task<?> task, UnobservedTaskException uncaught) {

        ACRA.getErrorReporter().handleSilentException(new CatchedException(uncaught));

        if (DebugFlags.isDebug) {
            uncaught.printStackTrace();
        }
    }
}
