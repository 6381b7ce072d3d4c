/*
 * Shows a custom toast view and hides it after mDuration seconds by posting hideTask to a
 * main-looper Handler. show uses reflection on the Toast's internal TN object to set window
 * animations when animationRes is not -1. When mDuration is 0, it also calls TN's show method
 * directly, with no timed hide. The showing flag makes a second show a no-op until hide runs, and
 * hide cancels the toast and any pending hideTask. initView must run first: it supplies the view
 * that toast.show needs and the countdownView that updateCountdown changes.
 */
package com.syvitia.app.framework.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ExToast {

    private Context mContext;
    private Toast toast;
    /**
     * Seconds until hideTask runs: 2 by default and 3 after initView, so show posts it 3 × 1000 =
     * 3000 ms later; 0 selects the reflective show path and posts nothing.
     */
    private int mDuration = 2;
    private int animationRes = -1;
    private Object tnObject;
    private Method showMethod;
    private boolean showing = false;
    private ImageView countdownView;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by show and removed at the start of hide, so a manual hide also cancels the pending
     * timed one.
     */
    private Runnable hideTask = new Runnable() {
        @Override
        public final void run() {
            Logger.e("ExToast: hide runnable");
            hide();
            // On API 25 (N_MR1) this resumes toasts through ToastUtil, the counterpart of the
            // suppressToasts call in show.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                ToastUtil.resumeToasts();
            }
        }
    };
    private Field nextViewField;

    public ExToast(Context context) {
        mContext = ActivityContextUtil.getAppContext(context);
        this.toast = new Toast(mContext);
    }

    @SuppressLint({"InflateParams"})
    public final void initView() {
        View toastView = LayoutInflater.from(mContext).inflate(R.layout.layout_screenrecord_view, null);
        countdownView= (ImageView)toastView.findViewById(R.id.img_recording);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        mDuration = 3;
    }

    public final void show() {
        if (showing) {
            return;
        }
        Logger.e("ExToast: show()");
        Logger.e("ExToast: initTN");
        // reach the toast's internal TN object by reflection
        try {
            // Any reflection failure is only printed; with a nonzero mDuration, show still goes on
            // to the public toast.show call.
            Field mTNField = toast.getClass().getDeclaredField("mTN");
            mTNField.setAccessible(true);
            tnObject = mTNField.get(toast);
            Class<?> tnClass = tnObject.getClass();

            if (animationRes != -1) {
                Field mParamsField = tnClass.getDeclaredField("mParams");
                mParamsField.setAccessible(true);
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParamsField.get(tnObject);
                params.windowAnimations = animationRes;
            }
            // The TN show method takes an IBinder token from API 25 on and none before; the
            // toast's view is also copied into TN's mNextView field.
            if (mDuration == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    showMethod = tnClass.getDeclaredMethod("show", IBinder.class);
                } else {
                    showMethod = tnClass.getDeclaredMethod("show");
                }
                nextViewField = tnClass.getDeclaredField("mNextView");
                nextViewField.setAccessible(true);
                nextViewField.set(tnObject, toast.getView());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        ToastUtil.cancelCurrentToast();
        if(mDuration != 0) {
            Logger.e("ExToast: toast show");
            toast.show();
        } else {
            Method method = showMethod;
            Logger.e("ExToast: calTN()");
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                ToastUtil.suppressToasts();
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    method.invoke(tnObject, new Binder());
                } else {
                    method.invoke(tnObject);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        showing = true;
        int duration = mDuration;
        if (duration > 0) {
            handler.postDelayed(hideTask, duration * 1000);
        }
    }

    public final void hide() {
        handler.removeCallbacks(hideTask);
        if (!showing) {
            return;
        }
        Logger.e("ExToast: hide");
        toast.cancel();
        // nextViewField is non-null only after the reflective path ran, and then mNextView is
        // reset to null.
        if (nextViewField != null) {
            try {
                nextViewField.setAccessible(true);
                nextViewField.set(tnObject, null);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        Logger.e("ExToast: hide finish");
        showing = false;
    }
    public final void updateCountdown(int countdown, final int i) {
        // countdownView is assigned only in initView, so this is a no-op before it.
        if(countdownView==null){
            return;
        }
        // Values other than 3, 2 and 1 keep the current image but still attach the animation.
        switch (countdown){
            case 3:
                countdownView.setImageResource(R.drawable.recoding_countdown_3);
                break;
            case 2:
                countdownView.setImageResource(R.drawable.recoding_countdown_2);
                break;
            case 1:
                countdownView.setImageResource(R.drawable.recoding_countdown_1);
                break;
            default:
                break;
        }
        Logger.e("ExToast: countDown "+countdown);
        Animation animation= AnimationUtils.loadAnimation(mContext, R.anim.anim_toast_alpha);
        countdownView.setAnimation(animation);

    }
}
