package com.syvitia.app.bundle.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.NotificationCompat;

import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.app.bundle.chat.ui.model.SearchParam;
import com.syvitia.im.core.module.sticker.model.StickerBean;

import java.util.HashMap;

/**
 * ChatBundleFacade forwards to only part of this interface; dT, f, H, I, J, onInit, q,
 * createBundle and isReady have no wrapper there. Many methods share the names a and D and differ
 * only by parameter types.
 */
public interface ChatBundleDelegate {

    void dT(Context context);

    NotificationCompat.Builder e(Context context, String str, int i);

    NotificationCompat.Builder f(Context context, String str, int i);

    NotificationCompat.Builder a(Context context, String str, String str2, String str3, String str4, String str5, int i, boolean z, boolean z2);

    void dU(Context context);

    /**
     * dV and dU take a Context; the facade passes an Activity to them.
     */
    void dV(Context context);

    void o(Context context, String str, String str2);

    void Y(Context context, String str);

    void s(Activity activity);

    void t(Activity activity);

    Dialog a(Context context, SearchParam searchParam, DialogInterface.OnClickListener onClickListener);

    Dialog b(Context context, SearchParam searchParam, DialogInterface.OnClickListener onClickListener);

    void r(Activity activity);

    void u(Activity activity);

    void w(Activity activity);

    void y(Activity activity);

    /**
     * Reached through ChatBundleFacade.Yx().
     */
    void onRelease();

    void c(Activity activity, int i);

    void H(Activity activity);

    void I(Activity activity);

    void J(Activity activity);

    void X(Context context, String str);

    void b(Activity activity, String str);

    void B(Activity activity);

    void Z(Context context, String str);

    void D(Context context, int i);

    void C(Activity activity);

    void dX(Context context);

    void d(Activity activity, int i);

    void v(Activity activity);

    void x(Activity activity);

    void z(Activity activity);

    void A(Activity activity);

    void D(Activity activity);

    void E(Activity activity);

    void F(Activity activity);

    void G(Activity activity);

    void a(Activity activity, long j);

    void K(Activity activity);

    void L(Activity activity);

    void a(Context context, String str, String str2, HashMap<String, String> hashMap);

    void a(Activity activity, String str, int i, int i2);

    void a(int i, Activity activity, String str);

    void a(Activity activity, int i, String str, int i2, String str2, String str3, String str4, int i3, int i4, String str5, int i5, String str6, long j);

    void a(Context context, boolean z, long j, String str, String str2);

    void onInit();

    void q(Context context, boolean z);

    NotificationCompat.Builder a(Context context, long j, String str, int i, boolean z, boolean z2);

    NotificationCompat.Builder a(Context context, String str, int i, int i2, boolean z, boolean z2);

    void a(Activity activity, int i, String str, String str2, String str3);

    void a(Context context, StickerBean stickerBean);

    void a(Activity activity, int i, int i2);

    /**
     * ChatBundleFacade.Yv() returns this value, and returns true when no delegate is set.
     */
    boolean isEnabled();

    void a(Activity activity, ClipInfo clipInfo);

    NotificationCompat.Builder a(Context context, int i, boolean z, boolean z2);

    void a(Activity activity, String str, int i, boolean z, long j, boolean z2, String str2, boolean z3);

    NotificationCompat.Builder createBundle(Context context);

    boolean isReady(Context context);
}
