/*
 * Handles a click message for a native ad by taking the sender's view. If a mapper is present, it
 * either lets that mapper handle the click and reports it through cJd.cIB, or passes the sender to
 * q.access$3000 when the mapper overrides click handling.
 */
package com.google.android.gms.ads.internal;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.gmsg.c;
import com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper;
import com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper;
import com.google.android.gms.ads.internal.util.bd;
import com.google.android.gms.ads.internal.webview.a;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.Map;

final class v
    implements c
{
    private final INativeAppInstallAdMapper cJc;
    private final d_2 cJd;
    private final INativeContentAdMapper cJe;

    v(INativeAppInstallAdMapper inativeappinstalladmapper, d_2 adholder, INativeContentAdMapper inativecontentadmapper)
    {
        cJc = inativeappinstalladmapper;
        cJd = adholder;
        cJe = inativecontentadmapper;
    }

    @Override
    public final void onGmsg(Object obj, Map map)
    {
        obj = (a)obj;
        View view = ((a) (obj)).getView();
        // With no view there is nothing to wrap, so the message is ignored.
        if(view == null)
            return;
        try
        {
            // The app install mapper wins when both are set; the content mapper is tried only if
            // it is null.
            if(cJc != null)
            {
                if(!cJc.getOverrideClickHandling())
                {
                    cJc.handleClick(ObjectWrapper.wrap(view));
                    // Reported only after handleClick returns; if it throws, the click is not
                    // reported.
                    cJd.cIB.onAdClicked();
                    return;
                }
                q.access$3000(((a) (obj)));
                return;
            }
            if(cJe != null)
                if(!cJe.getOverrideClickHandling())
                {
                    cJe.handleClick(ObjectWrapper.wrap(view));
                    cJd.cIB.onAdClicked();
                    return;
                } else
                {
                    q.access$3000(((a) (obj)));
                    return;
                }
        }
        catch(RemoteException remoteexception)
        {
            // A RemoteException ends handling with no click reported.
            bd.d("Unable to call handleClick on mapper", remoteexception);
        }
        // Also reached when both mappers are null, doing nothing.
        return;
    }
}
