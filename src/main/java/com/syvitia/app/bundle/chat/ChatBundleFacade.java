package com.syvitia.app.bundle.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.NotificationCompat;

import com.syvitia.app.bundle.chat.ui.model.SearchParam;

import java.util.HashMap;

/**
 * Static front for ChatBundleDelegate. Each call forwards to the delegate while it is set. Without
 * one, void calls do nothing and object-returning calls return null.
 */
public final class ChatBundleFacade {
    /**
     * Assigned from outside and null until then. Every method here checks it before use.
     */
    public static ChatBundleDelegate delegate;

    /**
     * Returns null with no delegate set, so callers must handle a null s.d.
     */
    public static NotificationCompat.Builder e(Context context, String str, int i) {
        if (delegate == null) {
            return null;
        }
        return delegate.e(context, str, i);
    }

    /**
     * Also returns null when no delegate is set.
     */
    public static NotificationCompat.Builder a(Context context, String str, String str2, String str3, String str4, String str5, int i, boolean z, boolean z2) {
        if (delegate == null) {
            return null;
        }
        return delegate.a(context, str, str2, str3, str4, str5, i, z, z2);
    }

    /**
     * Forwards to dV, not to a same-named method.
     */
    public static void ab(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.dV(activity);
    }

    public static void o(Context context, String str, String str2) {
        if (delegate == null) {
            return;
        }
        delegate.o(context, str, str2);
    }

    public static void a(Activity activity, String str, String str2, HashMap<String, String> hashMap) {
        if (delegate == null) {
            return;
        }
        delegate.a(activity, str, str2, hashMap);
    }

    /**
     * Forwards to dU.
     */
    public static void ac(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.dU(activity);
    }

    /**
     * Forwards to the delegate's Y.
     */
    public static void c(Activity activity, String str) {
        if (delegate == null) {
            return;
        }
        delegate.Y(activity, str);
    }

    public static void s(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.s(activity);
    }

    public static void t(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.t(activity);
    }

    /**
     * Maps to the delegate's a(). Returns null with no delegate, so callers must check before
     * showing the dialog.
     */
    public static Dialog c(Context context, SearchParam searchParam,
                           DialogInterface.OnClickListener onClickListener) {
        if (delegate == null) {
            return null;
        }
        return delegate.a(context, searchParam, onClickListener);
    }

    /**
     * Maps to the delegate's b(). Also null with no delegate.
     */
    public static Dialog d(Context context, SearchParam searchParam,
                           DialogInterface.OnClickListener onClickListener) {
        if (delegate == null) {
            return null;
        }
        return delegate.b(context, searchParam, onClickListener);
    }

    public static void r(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.r(activity);
    }

    public static void u(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.u(activity);
    }

    public static void w(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.w(activity);
    }

    public static void y(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.y(activity);
    }

    /**
     * Forwards to onRelease().
     */
    public static void Yx() {
        if (delegate == null) {
            return;
        }
        delegate.onRelease();
    }

    public static void c(Activity activity, int i) {
        if (delegate == null) {
            return;
        }
        delegate.c(activity, i);
    }

    /**
     * Forwards to the delegate's X.
     */
    public static void h(Activity activity, String str) {
        if (delegate == null) {
            return;
        }
        delegate.X(activity, str);
    }
    public static void b(Activity activity, String str) {
        if (delegate == null) {
            return;
        }
        delegate.b(activity, str);
    }

    /**
     * Forwards to the delegate's B.
     */
    public static void ad(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.B(activity);
    }

    public static void Z(Context context, String str) {
        if (delegate == null) {
            return;
        }
        delegate.Z(context, str);
    }

    public static void D(Context context, int i) {
        if (delegate == null) {
            return;
        }
        delegate.D(context, 0);
    }

    public static void C(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.C(activity);
    }

    public static void dX(Context context) {
        if (delegate == null) {
            return;
        }
        delegate.dX(context);
    }

    public static void d(Activity activity, int i) {
        if (delegate == null) {
            return;
        }
        delegate.d(activity, i);
    }

    public static void v(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.v(activity);
    }

    public static void x(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.x(activity);
    }

    public static void z(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.z(activity);
    }

    public static void A(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.A(activity);
    }

    public static void D(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.D(activity);
    }

    public static void E(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.E(activity);
    }

    public static void F(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.F(activity);
    }

    public static void G(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.G(activity);
    }

    public static void a(Activity activity, long j) {
        if (delegate == null) {
            return;
        }
        delegate.a(activity, j);
    }

    public static void K(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.K(activity);
    }

    public static void L(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.L(activity);
    }

    /**
     * With no delegate this returns true, unlike the other methods, which fall back to null or do
     * nothing.
     */
    public static boolean Yv() {
        if (delegate == null) {
            return true;
        }
        return delegate.isEnabled();
    }
}
