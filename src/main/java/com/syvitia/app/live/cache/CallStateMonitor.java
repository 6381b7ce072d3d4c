/*
 * Passes system call-state changes on to any number of in-app listeners through one process-wide
 * instance. The first addListener asks TelephonyManager for call-state callbacks, and each later
 * call only appends to the list. removeListener cancels the system registration once the list is
 * empty again. Registration and cancellation use the same PhoneStateListener object, because
 * listen with LISTEN_NONE only stops callbacks for the object it is given.
 */
package com.syvitia.app.live.cache;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 直播中的通话监听类
 */
public class CallStateMonitor {

    /**
     * Receives the raw TelephonyManager CALL_STATE_* value, so implementations compare it against
     * those constants.
     */
    public interface CallStateListener {
        void onCallState(int state); //监听当前通话状态
    }

    private static volatile CallStateMonitor instance;

    private TelephonyManager telephonyManager; //系统电话通话状态处理类

    private LinkedList<CallStateListener> listeners = new LinkedList<CallStateListener>(); //通话监听对象 集合
    /**
     * Set when addListener throws. From then on addListener and removeListener return at once, so
     * monitoring stays off for the life of the process.
     */
    private boolean                       initFailed;                                     //初始化监听器是否失败

    //注册与注销使用同一个系统监听对象
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) { //系统来电监听回调
            super.onCallStateChanged(state, incomingNumber);

            //Call state
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK: { //摘机状态：正在通话或拨打电话
                    Log.i("PhoneStateListener", "[Call]out");
                    break;
                }
                case TelephonyManager.CALL_STATE_RINGING: { //响铃状态
                    Log.i("PhoneStateListener", "[Call]ringing");
                    break;
                }
                case TelephonyManager.CALL_STATE_IDLE: { //无操作状态
                    Log.i("PhoneStateListener", "[Call]end");
                    break;
                }
            }

            // Listeners are notified in the order they were added, and a listener added twice is
            // notified twice.
            Iterator<CallStateListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                CallStateListener listener = iterator.next();
                listener.onCallState(state);
            }
        }
    };

    public static CallStateMonitor getInstance() {
        if (instance == null) {
            synchronized (CallStateMonitor.class) {
                if (instance == null) {
                    instance = new CallStateMonitor();
                }
            }
        }

        return instance;
    }

    /** 添加通话监听 "注：集合为空时，会先开始"监听通话状态"，然后将"监听对象"加入集合" */
    public final void addListener(Context context, CallStateListener listener) {
        if (initFailed) {
            return;
        }
        
        try {
            // Only an empty list starts system registration. If getSystemService returns null
            // here, the listener is still stored, and later adds skip this block because the list
            // is no longer empty. No callbacks arrive until the list empties and a new first
            // listener is added.
            if (listeners.isEmpty()) {
                telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE); //监听来自Phone的电话状态
                }
            }

            listeners.add(listener);
        } catch (Exception e) {
            e.printStackTrace();
            initFailed = true;
        }
    }

    /** 移除通话监听对象 "注：将"监听对象"移出集合，集合为空时关闭"监听通话状态"" */
    public final void removeListener(CallStateListener listener) {
        if (initFailed) {
            return;
        }

        try {
            if (listeners.isEmpty()) {
                return;
            }

            // Removes one occurrence, so a listener added twice needs two removals before the
            // system listener is cancelled.
            listeners.remove(listener);
            if (listeners.isEmpty() && telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
