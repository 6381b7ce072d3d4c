/*
 * Single-method interface for objects that can hand out an IVideoController.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.internal.client.IVideoController;

public interface VideoControllerProvider {
    IVideoController getVideoController();
}
