/*
 * Runnable that NativeAdController.DB queues on its executor; run passes a fixed wrong-template-id
 * message to bd.e.
 */
package com.google.android.gms.ads.nonagon.ad.nativead;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.bd;

final class TemplateErrorTask implements Runnable {
    private final NativeAdController controller;

    TemplateErrorTask(NativeAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            bd.e("Wrong native template id!");
        } catch (RemoteException e) {
            bd.b("RemoteException when notifyAdLoad is called", e);
        }
    }
}
