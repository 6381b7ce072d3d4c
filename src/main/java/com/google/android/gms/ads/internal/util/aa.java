// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the HTTP
// sender the ad code posts its reports with. There is no ad service to post to, so every request
// fails at once.
package com.google.android.gms.ads.internal.util;

import android.content.Context;

import com.google.android.gms.ads.internal.util.a.c;
import com.google.android.gms.ads.internal.util.a.n;

import java.io.IOException;

public class aa {
    public aa(Context context) {
    }

    public c<String> a(int method, String url, Object headers, byte[] body) {
        return n.g(new IOException("No ad service to send to."));
    }
}
