/*
 * Schedules a delayed re-authentication, waiting longer the more times it has been requested in a
 * row. The delay comes from a static counter shared by every caller, and reset() sets it back to
 * zero so the next call waits the shortest time again.
 */
package com.syvitia.im.core.module.account.sync;

import bolts.Continuation;
import bolts.Task;

import com.syvitia.im.core.module.ModuleManager;

public final class SyncBackoff {
  private static int attemptCount;

  public static void reset() {
    attemptCount = 0;
  }

  public static void scheduleSync() {
    int delaySec;
    // Tiers by consecutive call count: calls 1 to 5 wait 1 s, calls 6 to 10 wait 3 s, call 12
    // waits 9 s, and call 26 onward waits 155 s.
    attemptCount++;
    // the delay grows with the number of consecutive attempts
    if (attemptCount <= 5) {
      delaySec = 1;
    } else if (attemptCount <= 10) {
      delaySec = 3;
    } else if (attemptCount <= 15) {
      delaySec = 9;
    } else if (attemptCount <= 20) {
      delaySec = 27;
    } else if (attemptCount <= 25) {
      delaySec = 51;
    } else {
      delaySec = 155;
    }
    // Task.delay takes milliseconds. The continuation runs on the background executor and calls
    // the login module's reauth whether or not the delay task failed.
    Task.delay(delaySec * 1000).continueWith(new Continuation<Void, Object>() {
      @Override
      public final Object then(Task<Void> voidTask) throws Exception {
        ModuleManager.getInstance().getLoginModule().callServiceReauth();
        return null;
      }
    }, Task.BACKGROUND_EXECUTOR, null);
  }

}
