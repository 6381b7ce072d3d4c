/*
 * Declares an abstract JobIntentService subclass that adds no members of its own.
 */
package com.syvitia.sdk.push;

import android.support.v4.app.JobIntentService;

public abstract class IGGGCMIntentService extends JobIntentService {
}
