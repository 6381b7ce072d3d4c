/*
 * Fetches signals as an InputStream from a remote service. The first fetchSignals call records the
 * request, starts the connection and returns the shared future, and onConnected then makes one
 * streaming signal call. The requested, connected, request and future fields come from
 * StreamingFutureHolder and are guarded by mLock.
 */
package com.google.android.gms.ads.nonagon.load;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.AdServices;
import com.google.android.gms.ads.internal.request.NonagonRequestParcel;
import com.google.android.gms.ads.internal.request.RemoteServiceClient;
import com.google.android.gms.ads.internal.util.concurrent.ListenableExecutors;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;

import java.io.InputStream;

public final class SignalsClientTask extends StreamingFutureHolder {
	public SignalsClientTask(Context context) {
		Looper looper = AdServices.getScheduler().getLooper();
		this.remoteClient = new RemoteServiceClient(context, looper, this, this);
	}

	public final ListenableFuture<InputStream> fetchSignals(NonagonRequestParcel request) {
		synchronized(this.mLock) {
			// Later calls get back the first future, and their own request argument is ignored.
			if (this.requested) {
				return this.future;
			} else {
				this.requested = true;
				this.request = request;
				this.remoteClient.connect();
				this.future.addListener(this::onStreamReady, ListenableExecutors.directExecutor);
				return this.future;
			}
		}
	}

	@Override
	public final void onConnected(Bundle bundle) {
		synchronized(this.mLock) {
			// Stops a repeated connection callback from making a second streaming call.
			if (!this.connected) {
				this.connected = true;

				try {
					this.remoteClient.getService().getSignalStringStreaming(this.request, new NonagonStreamingListener(this));
				} catch (RemoteException | IllegalArgumentException e) {
					this.future.setException(new SignalsException(0));
				} catch (Throwable e) {
					AdServices.getClientStore().logError(e, "RemoteSignalsClientTask.onConnected");
					this.future.setException(new SignalsException(0));
				}
			}

		}
	}
}
