// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the remote
// listener of app events an ad sends; the in-tree files only hold it.
package com.google.android.gms.ads.internal.client;

public interface IAppEventListener extends android.os.IInterface {
}
