/*
 * Declares one method yielding an IVideoController that may throw RemoteException.
 */
package com.google.android.gms.ads.nonagon.ad.video;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.IVideoController;

public interface VideoControllerSource {
    IVideoController getVideoController() throws RemoteException;
}
