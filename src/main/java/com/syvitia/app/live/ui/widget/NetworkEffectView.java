/*
 * Shows an overlay over a live stream while it loads, with status text, an optional download-speed
 * readout, and buttons to reload or switch to the next entry in the resolution list. startCheck
 * runs startRunnable, which spins an icon, samples TrafficStats every second through speedRunnable
 * when debug info is on, and arms timeoutRunnable six seconds later. All runnables go through
 * mHandler on the main looper because they touch views, and hide() cancels all three. The int
 * state records the last screen (0 hidden, 1 loading, 2 checking, 3 status text, 4 timed out, 5
 * deleted) so that, after a configuration change re-inflates the layout, restoreState can redraw
 * it.
 */
package com.syvitia.app.live.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.RecvRtmpResolution;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Locale;

public class NetworkEffectView extends FrameLayout {

    private View netLayout;
    private TextView netTextView;
    private View divider;
    private TextView speedView;
    private TextView reloadView, changeResolutionView;
    private View landscapeView, portraitView;
    private ImageView loadingIcon;
    public ObjectAnimator loadingAnimator;
    private View deleteLayout;

    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Stored by showStatus so restoreState(3) redraws the reload button the same way.
     */
    private boolean reloadVisible;
    private ArrayList<RecvRtmpResolution> resolutions;
    /**
     * Position of the current entry in resolutions; it starts at 0 and keeps its old value when
     * setResolutions finds no match.
     */
    private int resolutionIndex;
    private NetworkEffectCallback callback;
    /**
     * Previous TrafficStats sample; speed below holds the last computed bytes per second.
     */
    private long lastRxBytes;
    private long speed;

    /**
     * Written by each show method and runnable; restoreState maps the same numbers back to them,
     * so a new screen needs a new case there.
     */
    public int state;

    public NetworkEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each orientation keeps its own instance of the same layout, and after removeAllViews a
        // cached instance is added back rather than inflated again; the lookups below bind to
        // whichever instance is attached.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (portraitView == null) {
                portraitView = inflater.inflate(R.layout.layout_net_anim, null);
            }
            addView(portraitView);
        } else {
            if (landscapeView == null) {
                landscapeView = inflater.inflate(R.layout.layout_net_anim, null);
            }
            addView(landscapeView);
        }


        netLayout = findViewById(R.id.ll_net);
        netTextView = (TextView) findViewById(R.id.tv_net);
        divider = findViewById(R.id.divider);
        speedView = (TextView) findViewById(R.id.tv_speed);
        reloadView = (TextView) findViewById(R.id.tv_reload);
        changeResolutionView = (TextView) findViewById(R.id.tv_change_rev);
        deleteLayout = findViewById(R.id.ll_delete);
        loadingIcon = (ImageView) findViewById(R.id.iv_loading);
        // A new animator is built on every initView call, which is why onConfigurationChanged ends
        // the old one first.
        loadingAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0.0f, 360.0f);
        loadingAnimator.setDuration(2000);//设置动画时间
        loadingAnimator.setInterpolator(new LinearInterpolator());//动画时间线性渐变
        loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);//无限循环
        loadingAnimator.setRepeatMode(ObjectAnimator.RESTART);//动画循环模式

        // The speed readout only appears while DebugFlags.hideDebugInfo is false.
        if (!DebugFlags.hideDebugInfo) {
            speedView.setVisibility(VISIBLE);
        } else {
            speedView.setVisibility(GONE);
        }

        reloadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.reload();
                    //点击重新加载统计
                    StatisticsAgent.getInstance().onEvent("01010191");
                }
            }
        });
        changeResolutionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the entry after the current one: with three entries and index 1, the
                // name at index 2 goes to the callback. At the last entry the tap does nothing,
                // and the index itself changes only through setResolutions.
                if (resolutionIndex >= 0 && resolutions != null) {
                    if (resolutionIndex < resolutions.size() - 1) {
                        RecvRtmpResolution resolution = resolutions.get(resolutionIndex + 1);
                        if (callback != null) {
                            callback.onResolutionChanged(resolution.pcResolutionName);
                            //点击切换清晰度统计
                            StatisticsAgent.getInstance().onEvent("01010190");
                        }
                    }
                } else {
                    Logger.e("NetworkEffectView", "error, no revList");
                }
            }
        });
    }


    public final void showLoading() {
        netLayout.setVisibility(VISIBLE);
        divider.setVisibility(GONE);
        netTextView.setVisibility(GONE);
        reloadView.setVisibility(GONE);
        changeResolutionView.setVisibility(GONE);
        loadingIcon.setVisibility(VISIBLE);
        speedView.setVisibility(GONE);
        // The guard keeps a running rotation from restarting at 0 degrees.
        if (!loadingAnimator.isRunning()) {
            loadingAnimator.start();
        }
        state = 1;
    }

    public final void showDeleted() {
        netLayout.setVisibility(VISIBLE);
        divider.setVisibility(GONE);
        netTextView.setVisibility(GONE);
        reloadView.setVisibility(GONE);
        changeResolutionView.setVisibility(GONE);
        loadingIcon.setVisibility(GONE);
        speedView.setVisibility(GONE);
        loadingAnimator.end();
        deleteLayout.setVisibility(VISIBLE);
        state = 5;
    }

    public final void showLoadState(boolean isReload) {
        showStatus(isReload, getContext().getString(R.string.sc_live_txt_load));
    }


    public final void startCheck(boolean isOnlyLoading) {
        // false runs the check immediately; true delays it by 2000 ms.
        if (!isOnlyLoading) {
            startRunnable.run();
        } else {
            mHandler.postDelayed(startRunnable, 2000);
        }
    }

    public Runnable speedRunnable = new Runnable() {
        @Override
        public void run() {
            long rxBytes = TrafficStats.getTotalRxBytes();// 获取接收的总字节数

            // A zero sample leaves both speed and the baseline unchanged.
            if (rxBytes != 0L) {
                long mobileRxType = rxBytes;
                // The delta over the one-second period is bytes per second: a baseline of
                // 5,000,000 and a sample of 5,300,000 give 300,000, shown as 293.0KB.
                speed = (mobileRxType - lastRxBytes) / 1;
                lastRxBytes = mobileRxType;
            }

            Logger.d("NetworkEffectView", "mobileRxType:" + rxBytes);

            speedView.setText(formatSpeed(speed));
            // Removing before posting leaves one queued copy after each run.
            mHandler.removeCallbacks(speedRunnable);
            mHandler.postDelayed(speedRunnable, 1000);
        }
    };

    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            state = 4;
            netLayout.setVisibility(VISIBLE);
            netTextView.setVisibility(VISIBLE);
            if (!loadingAnimator.isRunning()) {
                loadingAnimator.start();
            }


            // The change button appears only while a later entry exists: with three entries, index
            // 0 or 1 shows it, and index 2 or a null list shows the alternate text instead.
            if (resolutions != null && resolutions.size() != resolutionIndex + 1) {
                changeResolutionView.setVisibility(VISIBLE);
                netTextView.setText(R.string.sc_live_txt_definition);
                reloadView.setVisibility(GONE);
                divider.setVisibility(VISIBLE);
            } else {
                reloadView.setVisibility(GONE);
                changeResolutionView.setVisibility(GONE);
                netTextView.setText(R.string.sc_live_txt_definition1);
                divider.setVisibility(VISIBLE);
            }
            mHandler.removeCallbacks(timeoutRunnable);
        }
    };

    /**
     * Cancelling all three runnables stops any delayed callback from reopening the overlay after
     * it hides.
     */
    public final void hide() {
        netLayout.setVisibility(GONE);
        mHandler.removeCallbacks(startRunnable);
        mHandler.removeCallbacks(speedRunnable);
        mHandler.removeCallbacks(timeoutRunnable);
        loadingAnimator.end();
        state = 0;
    }


    public final void setResolutions(String currentResolution, ArrayList<RecvRtmpResolution> resolutions) {
        this.resolutions = resolutions;
        if (currentResolution != null && this.resolutions != null) {
            // The first name equal to currentResolution wins; a null name leaves resolutionIndex
            // as it was.
            for (int i = 0; i < resolutions.size(); i++) {
                if (resolutions.get(i).pcResolutionName.equals(currentResolution)) {
                    resolutionIndex = i;
                    break;
                }
            }
        }
    }


    public void setCallback(NetworkEffectCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old animator is ended before initView replaces it, and the saved state then redraws
        // the new views.
        loadingAnimator.end();
        removeAllViews();
        initView(getContext(),null);
        restoreState(state);
    }

    public Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            netLayout.setVisibility(VISIBLE);
            netTextView.setVisibility(GONE);
            divider.setVisibility(GONE);

            if (!DebugFlags.hideDebugInfo) {
                speedView.setVisibility(VISIBLE);
                // The baseline is taken now so the first speed sample, one second later, covers
                // exactly that interval.
                lastRxBytes = TrafficStats.getTotalRxBytes();
                mHandler.postDelayed(speedRunnable, 1000);
            } else {
                speedView.setVisibility(GONE);
            }

            loadingIcon.setVisibility(VISIBLE);
            if (!loadingAnimator.isRunning()) {
                loadingAnimator.start();
            }
            reloadView.setVisibility(GONE);
            changeResolutionView.setVisibility(GONE);
            // Unless hide() runs within 6000 ms, timeoutRunnable switches to the timed-out screen.
            mHandler.postDelayed(timeoutRunnable, 6000);

            state = 2;
        }
    };

    public final void restoreState(int state) {
        switch (state) {
            case 0:
                hide();
                break;
            case 1:
                showLoading();
                break;
            // States 2 and 4 are posted to the handler rather than run inline; posting 2 restarts
            // speed sampling and the six-second timeout.
            case 2:
                mHandler.post(startRunnable);
                break;
            case 3:
                showLoadState(reloadVisible);
                break;
            case 4:
                mHandler.post(timeoutRunnable);
                break;
            case 5:
                showDeleted();
                break;
        }
    }

    private void showStatus(boolean isReload, String status) {
        netLayout.setVisibility(VISIBLE);
        netTextView.setText(status);
        netTextView.setVisibility(VISIBLE);
        reloadView.setVisibility(isReload ? VISIBLE : GONE);
        changeResolutionView.setVisibility(GONE);
        loadingIcon.setVisibility(GONE);
        divider.setVisibility(GONE);
        speedView.setVisibility(GONE);
        loadingAnimator.end();
        // State 3 and reloadVisible together let restoreState rebuild this screen, though the
        // status text reverts to the load message.
        state = 3;
        reloadVisible = isReload;
    }

    /**
     * 将每秒字节数格式化为可读文本
     */
    private static String formatSpeed(long bytes) {
        // Thresholds are strict, so exactly 1024 prints 1024B and exactly 1048576 prints 1024.0KB;
        // Locale.US keeps a dot as the decimal separator.
        if (bytes > 1048576L) {
            return String.format(Locale.US, "%.1fMB", bytes / 1048576.0f);
        }
        if (bytes > 1024L) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024.0f);
        }
        return String.format(Locale.US, "%dB", bytes);
    }

    public interface NetworkEffectCallback {
        void reload();

        void onResolutionChanged(String currentResolution);
    }
}
