/*
 * Callback implementing b.c: when Ca fires, it builds an a.b from the owner's zzbsw.zzso context
 * and the view of the holder's cvF, then calls that object's a method with cvF itself.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.webview.b;

final class l implements b.c {
    private final zzak owner;
    private final com.google.android.gms.ads.internal.f.b webViewHolder;

    @Override
    public final void Ca() {
        zzak controller = this.owner;
        com.google.android.gms.ads.internal.f.b holder = this.webViewHolder;
        new com.google.android.gms.ads.internal.a.b(controller.zzbsw.zzso, holder.cvF.getView()).a(holder.cvF);
    }

    l(zzak owner, com.google.android.gms.ads.internal.f.b webViewHolder) {
        this.owner = owner;
        this.webViewHolder = webViewHolder;
    }
}
