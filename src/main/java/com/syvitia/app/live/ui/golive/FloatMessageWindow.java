/*
 * Shows one chat or gift message in a draggable overlay window above other apps, but only when
 * overlay permission is granted. show inflates the layout once, fills it through bindView and
 * fillText, and adds it to the WindowManager; a show call made while the window is visible only
 * rebinds the text. Each bind restarts a five second timer that calls dismiss. onTouch moves the
 * window by rewriting the shared layoutParams. Close and thank taps go to FloatMessageCallback.
 * release, when the window is showing, dismisses it and drops the view so the next show inflates
 * again.
 */
package com.syvitia.app.live.ui.golive;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.framework.util.permission.overlay.PermissionUtil;
import com.syvitia.app.live.ui.live.adapter.ChatSpanBuilder;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public final class FloatMessageWindow implements View.OnTouchListener {
    /**
     * 336 dp converted to pixels once, when the class loads; caps the window width in both
     * orientations.
     */
    private static final int MAX_WIDTH_PX = DisplayUtil.dp2px(336.0F);

    private FloatMessageCallback callback;

    private View mView = null;
    private WindowManager windowManager = null;
    private Context mContext = null;
    /**
     * Bound to the looper of the thread that constructs this object, so construct it on a thread
     * that has one; it runs hideTask.
     */
    private Handler mHandler = new Handler(Looper.myLooper());

    /**
     * One params object is reused across shows and drags, so a drag's x and y carry into the next
     * show call that omits a position.
     */
    private WindowManager.LayoutParams layoutParams = null;

    private float xInScreen;
    private float yInScreen;
    private float xDownInScreen;
    private float yDownInScreen;
    private float yInView;
    private float xInView;

    /**
     * True between a successful addView in show and the next dismiss; gates both dismiss and
     * release.
     */
    public Boolean showing = false;

    /**
     * Set by show before binding and read by fillText to pick the layout: types 0 and 3 put the
     * sender before the content, and types 3 and 4 show the thank button.
     */
    private int msgType;
    private String name;
    public long userId;
    public String userName;

    private int statusBarHeight;
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;

    /**
     * Records whether ACTION_DOWN found the window's screen y different from layoutParams.y; when
     * it did, raw y values are shifted up by statusBarHeight to match layout coordinates.
     */
    private boolean offsetApply;

    private ChatSpanBuilder adapter;

    /**
     * Fires five seconds after the latest bindView; removing itself also clears any duplicate
     * still queued.
     */
    private Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
            mHandler.removeCallbacks(hideTask);
        }
    };

    public void setUser(long userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * Only stores state; no view or system service is touched until the first show.
     */
    public FloatMessageWindow(Context context, FloatMessageCallback callback) {
        layoutParams = new WindowManager.LayoutParams();

        this.callback = callback;

        mContext = context;
        statusBarHeight = DisplayUtil.getStatusBarHeight();

        // Used only to prepend the sender prefix for types 0 and 3.
        adapter = new ChatSpanBuilder(context, null, 0);
    }

    public void show(String user, long receiverId, String content, int type) {
        // Reuses the last stored position; a fresh LayoutParams starts both x and y at 0.
        show(user, receiverId, content, type, layoutParams.x, layoutParams.y);
    }

    public void show(String user, long receiverId, String content, int type, int x, int y) {
        name = user;

        // Stored before the permission checks, so the position sticks even when the call returns
        // early. While the window is already showing, the new position is not pushed to the window
        // manager.
        layoutParams.x = x;
        layoutParams.y = y;

        if (mContext == null) {
            return;
        }

        if (!PermissionUtil.hasFloatPermission(mContext)) {
            return;
        }

        msgType = type;

        // Already on screen: only the content is swapped and the hide timer restarted, keeping
        // size and position.
        if (mView != null && showing) {
            bindView(mView, user, receiverId, content);
            return;
        }

        // First show, or first show after release: the services are looked up and the layout
        // inflated once, and the view is reused on later shows.
        if (mView == null) {
            windowManager = (WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE);
            powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);

            // Created here and released in dismiss.
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower");
            mView = LayoutInflater.from(mContext).inflate(R.layout.layout_msg_flowwindow, null);

            if ( mView == null) {
                return;
            }
        }

        bindView(mView, user, receiverId, content);

        // PermissionUtil supplies the overlay window type for the running platform.
        layoutParams.type = PermissionUtil.getFloatWindowType(mContext);
        // NOT_FOCUSABLE with NOT_TOUCH_MODAL lets touches outside the window, and key input, reach
        // whatever is beneath it. KEEP_SCREEN_ON, TURN_SCREEN_ON and SHOW_WHEN_LOCKED keep the
        // window visible over a dim or locked screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        layoutParams.format = PixelFormat.TRANSLUCENT;

        // Despite its name, this holds the orientation constant.
        int currentUIVersion = mContext.getResources().getConfiguration().orientation;

        int containerWidth = DisplayUtil.getContainerWidth();

        // Example: a 1080 px container and 20 dp = 60 px at density 3 give 1020, which exceeds the
        // 1008 px cap, so the width is 1008. On a 1080 px screen, x = (1080 - 1008) / 2 = 36.
        if (currentUIVersion == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = (containerWidth - DisplayUtil.dp2px(20.0F)) > MAX_WIDTH_PX ? MAX_WIDTH_PX : (containerWidth - DisplayUtil.dp2px(20.0F));
            layoutParams.x = (DisplayUtil.getScreenWidth() - layoutParams.width) / 2;
        } else {
            // Landscape always uses the full cap. Both branches recentre x, so any x passed to
            // show is replaced here and only y is kept.
            layoutParams.width = MAX_WIDTH_PX;
            layoutParams.x = (DisplayUtil.getScreenWidth() - layoutParams.width) / 2;
        }
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Top-left gravity makes x and y plain offsets from the screen's top-left corner, which
        // onTouch relies on.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        windowManager.addView(mView,layoutParams);
        showing = true;
    }

    public void dismiss() {
        // Repeated or early calls return here without touching the window manager.
        if (!showing || mView == null) {
            return;
        }

        // Both calls share one try, so a failure in either is logged and showing still becomes
        // false.
        try {
            windowManager.removeView(mView);
            wakeLock.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showing = false;
    }

    public void release() {
        // When not showing, the inflated view is kept for reuse. When showing, dismissing and
        // nulling the view makes the next show inflate again.
        if (!showing) {
            return;
        }
        dismiss();
        mView = null;
    }

    /**
     * Builds the message text according to msgType and sets the thank button's visibility. An
     * unknown type, or empty content for types 1, 2 and 4, leaves the previous text in place.
     */
    private void fillText(TextView textView, TextView btnThank, String user, long receiverId, String content) {
        StringBuilder senString = new StringBuilder();
        ForegroundColorSpan gift = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_chat_gift_txt));
        ForegroundColorSpan msg = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_chat_context_txt));

        SpannableStringBuilder spannableContent = null;
        // Hidden first, so only types 3 and 4 end up showing it.
        btnThank.setVisibility(View.GONE);

        switch (msgType) {
            case 1: {
                if (!TextUtils.isEmpty(content)) {
                    senString.append(content);
                    spannableContent = new SpannableStringBuilder(senString.toString());
                }
                break;
            }

            case 0: {
                // A null user returns before any text is set, with the thank button already
                // hidden.
                if (user == null) {
                    return;
                }
                senString.append(user);
                senString.append(" ");
                senString.append(content);

                spannableContent = new SpannableStringBuilder();
                // userLen is the length of the prefix that appendPrefix wrote into the builder;
                // every later offset is shifted by it.
                int userLen = adapter.appendPrefix(mContext, spannableContent, 0L, 0L, receiverId);
                spannableContent.append(senString.toString());
                // Colours only the content after the sender and space. Example: prefix length 2,
                // user "Ann", content "hi": senString is "Ann hi" (length 6), so the span runs
                // from 2+3+1 = 6 to 2+6 = 8 and covers "hi".
                spannableContent.setSpan(msg, user.length() + userLen + 1, userLen + senString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }

            case 3: {
                if (user == null) {
                    return;
                }
                senString.append(user);
                senString.append(" ");
                senString.append(content);

                spannableContent = new SpannableStringBuilder();
                int userLen = adapter.appendPrefix(mContext, spannableContent, 0L, 0L, receiverId);
                spannableContent.append(senString.toString());
                // Same offsets as type 0, but with the gift colour, and the thank button is shown.
                spannableContent.setSpan(gift, user.length() + userLen + 1, userLen + senString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                btnThank.setVisibility(View.VISIBLE);
                break;
            }

            case 4: {
                if (!TextUtils.isEmpty(content)) {
                    senString.append(content);
                    spannableContent = new SpannableStringBuilder(senString.toString());
                }
                btnThank.setVisibility(View.VISIBLE);
                break;
            }

            case 2:
                if (!TextUtils.isEmpty(content)) {
                    senString.append(content);
                    spannableContent = new SpannableStringBuilder(senString.toString());
                }
                break;
        }
        if (spannableContent != null) {
            textView.setText(spannableContent);
        }
    }

    /**
     * Runs on every show, so the listeners are reassigned each time and every new message restarts
     * the hide timer.
     */
    private View bindView(View contentView, String user, long receiverId, String content) {
        TextView tvMsg = (TextView)contentView.findViewById(R.id.tv_msg);
        ImageView close = (ImageView)contentView.findViewById(R.id.iv_close);
        TextView btnThank = (TextView)contentView.findViewById(R.id.tv_thank);

        fillText(tvMsg, btnThank, user, receiverId, content);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        btnThank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the callback, even when callback is null.
                StatisticsAgent.getInstance().onEvent("06030301");
                if (callback != null) {
                    callback.onThank();
                }
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dismiss();
                        return true;

                    default:
                        return false;
                }
            }
        });
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnTouchListener(this);

        // Cancelling first keeps a single pending hide, so each message gets a full five seconds.
        mHandler.removeCallbacks(hideTask);
        mHandler.postDelayed(hideTask,5000L);

        return contentView;
    }

    /**
     * Drags the window: the finger's offset inside the view stays fixed while the window follows
     * the raw screen position. Returning true consumes every event this listener sees.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mView != null) {
                    int[] location = new int[2];
                    mView.getLocationOnScreen(location);
                    // If the window sits lower than its layout y, the raw y includes the status
                    // bar, so the status bar height is subtracted to stay in layout coordinates.
                    if (layoutParams.y != location[1]) {
                        offsetApply = true;
                    } else {
                        offsetApply = false;
                    }
                    // Offset of the finger within the view, held constant for the whole drag.
                    xInView = event.getX();
                    yInView = event.getY();
                    xDownInScreen = event.getRawX();
                    yDownInScreen = event.getRawY() - (offsetApply ? statusBarHeight : 0);
                    xInScreen = event.getRawX();
                    yInScreen = event.getRawY() - (offsetApply ? statusBarHeight : 0);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - (offsetApply ? statusBarHeight : 0);
                // Update window position based on the movement of the finger
                layoutParams.x = (int) (xInScreen - xInView);
                // Example: with yInView at 40 and an adjusted raw y of 300, the window's top moves
                // to 260; x works the same way.
                layoutParams.y = (int) (yInScreen - yInView);

                // Pushes the changed params so the window tracks the finger on every move event.
                windowManager.updateViewLayout(mView,layoutParams);
                break;

            default:
                break;

        }
        return true;
    }

    /**
     * Implemented by the owner. onClose fires from the close icon and onThank from the thank
     * button; neither of them dismisses the window here.
     */
    public interface FloatMessageCallback {
        void onClose();
        void onThank();
    }
}
