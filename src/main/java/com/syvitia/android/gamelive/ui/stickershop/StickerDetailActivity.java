/*
 * Shows the details of one sticker and the button that downloads or acquires it. The sticker is
 * looked up by an id taken from saved state or from the launching intent; both use the key
 * extrs_sticker_id. The action button chooses one of three things: start a direct download through
 * StickerDownloadHelper, ask StickerDownloadPresenter to open a mission (with a code chosen from
 * the sticker's source), or do nothing. Progress, completion and failure come back as EventBus
 * DownloadRequest events, received only between onResume and onPause. These events, and the
 * mission result with request code 205, update the stored state and refresh the button through
 * updateActionButton.
 */
package com.syvitia.android.gamelive.ui.stickershop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.gamelive.ui.stickershop.adapter.ExpressionAdapter;
import com.syvitia.android.gamelive.ui.stickershop.contract.ShopContract;
import com.syvitia.android.gamelive.ui.stickershop.contract.presenter.StickerDownloadPresenter;
import com.syvitia.android.gamelive.ui.stickershop.contract.presenter.StickerInfoPresenter;
import com.syvitia.android.gamelive.ui.stickershop.download.StickerDownloadHelper;
import com.syvitia.android.gamelive.ui.widget.NoScrollGridView;
import com.syvitia.app.framework.service.download.utils.DownloadRequest;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.im.core.module.sticker.model.StickerBean;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class StickerDetailActivity extends BaseActivity {
    /**
     * Saved in onSaveInstanceState, so a recreated activity loads the same sticker. Defaults to 0
     * when the intent has no extra.
     */
    private long stickerId;
    /**
     * Null when the id lookup fails. onCreate then stops early, and the event handler ignores all
     * events.
     */
    StickerBean sticker;

    ScrollView rootScroll;
    NoScrollGridView thumbGrid;
    ExpressionAdapter thumbAdapter;
    /**
     * Empty by default, so the thumbnail loop adds nothing when the sticker has no thumbs string.
     */
    String[] thumbUrls = new String[]{};

    private TextView nameText;
    private TextView priceText;
    private TextView conditionText;
    private TextView descText;
    private ImageView iconImage;

    private ImageView gifImage;

    private RelativeLayout takeOffLayout;

    private TextView downloadingText;
    private ProgressBar progressBar;
    private TextView actionButton;
    BaseActivity activity;

    private StickerDownloadPresenter downloadPresenter;
    /**
     * Set when a mission result with request code 205 reloads the sticker.
     */
    private boolean resultChanged;

    /**
     * Created on the thread that constructs the activity. It is used only to delay the focus
     * request in onCreate.
     */
    private Handler mHandler = new Handler();
    /**
     * Started for a result with request code 210, so the calling activity receives the result in
     * its onActivityResult.
     */
    protected static void start(Activity activity, long stickerId) {
        Intent intent = new Intent();
        intent.setClass(activity, StickerDetailActivity.class);
        intent.putExtra("extrs_sticker_id", stickerId);
        activity.startActivityForResult(intent, 210);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_detail);
        activity = this;

        titleBar.setBackClickFinish(this);

        if (savedInstanceState != null) {
            stickerId = savedInstanceState.getLong("extrs_sticker_id");
        } else {
            stickerId = getIntent().getLongExtra("extrs_sticker_id", 0);
        }

        sticker = StickerInfoPresenter.getStickerById(stickerId);
        // With no sticker, none of the views below are bound and the button gets no listener, so
        // the screen shows the bare layout.
        if (sticker == null) return;

        thumbGrid = (NoScrollGridView) findViewById(R.id.gv_stickers);
        thumbGrid.setFocusable(false);
        thumbGrid.setFocusableInTouchMode(false);
        nameText = (TextView) findViewById(R.id.tv_name);
        conditionText = (TextView) findViewById(R.id.tv_condition);
        priceText = (TextView) findViewById(R.id.tv_price);
        descText = (TextView) findViewById(R.id.tv_desc);
        gifImage = (ImageView) findViewById(R.id.iv_gif);
        downloadingText = (TextView) findViewById(R.id.tv_downloading);
        takeOffLayout = (RelativeLayout) findViewById(R.id.rl_takeofftime);
        actionButton = (TextView) findViewById(R.id.tv_opt);
        rootScroll = (ScrollView) findViewById(R.id.sv_root);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        iconImage = (ImageView) findViewById(R.id.iv_icon);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 5 is the downloaded state that updateActionButton shows as disabled, so a
                // tap then does nothing.
                if (sticker.getState() == 5) {
                    return;
                }

                // Stickers with status flag 1 are downloaded at once. They are marked state 3
                // (downloading) and that state is stored before the button is redrawn.
                if (sticker.hasStatus(1L)) {
                    StickerDownloadHelper.start(StickerDetailActivity.this, sticker);
                    sticker.setState(3);
                    StickerInfoPresenter.updateState(sticker.getStickId(), sticker.getState());
                    updateActionButton(sticker);
                } else if (!sticker.hasStatus(2L) && sticker.getState() == 2) {

                    String url = null;
                    // The attributes are parsed from the remark once and cached on the bean. The
                    // mission URL is read from the entry taskDetailDepict.
                    if (sticker.decalAttributes == null) {
                        sticker.decalAttributes = StickerBean.parseDecalAttributes(sticker.getRemark());
                    }
                    url = sticker.decalAttributes.get("taskDetailDepict");

                    switch (sticker.getSource()) {
                        case 1:
                            if (downloadPresenter.downloadSticker(activity, sticker, 2, url)) {
                                showProgress(activity.getString(R.string.msg_waiting), true, true);
                            }
                            break;
                        case 2:
                            if (downloadPresenter.downloadSticker(activity, sticker, 0, url)) {
                                showProgress(activity.getString(R.string.msg_waiting), true, true);
                            }
                            break;
                        case 3:
                            if (downloadPresenter.downloadSticker(activity, sticker, 1, url)) {
                                showProgress(activity.getString(R.string.msg_waiting), true, true);
                            }
                            break;
                    }
                } else {
                    StickerDownloadHelper.start(StickerDetailActivity.this, sticker);
                    sticker.setState(3);
                    StickerInfoPresenter.updateState(sticker.getStickId(), sticker.getState());
                    updateActionButton(sticker);
                }
            }
        });

        setTitle(sticker.getDisplayName());
        nameText.setText(sticker.getDisplayName());
        if (!TextUtils.isEmpty(sticker.getCondition())) {
            conditionText.setVisibility(View.VISIBLE);
            conditionText.setText(sticker.getCondition());
        }
        if (!TextUtils.isEmpty(sticker.getDesc())) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(sticker.getDesc());
        }
        // The price view starts hidden and is shown only for a non-zero price; for example, 0.99
        // shows as "$ 0.99" and 1.0 as "$ 1.0".
        double price = sticker.getPrice();
        priceText.setVisibility(View.GONE);

        if (price == 0) {
            priceText.setText(R.string.sticker_shop_free);
        } else {
            priceText.setVisibility(View.VISIBLE);
            priceText.setText("$ " + sticker.getPrice());
        }

        // Status flag 4 decides whether the gif badge is visible.
        if (!sticker.hasStatus(4L)) {
            gifImage.setVisibility(View.GONE);
        } else {
            gifImage.setVisibility(View.VISIBLE);
        }

        String limitTime = sticker.getLimitTime();
        // A limit time that is empty or exactly "0" hides the take-off block.
        if (TextUtils.isEmpty(limitTime) || limitTime.equals("0")) {
            takeOffLayout.setVisibility(View.GONE);
        } else {
            takeOffLayout.setVisibility(View.VISIBLE);
        }

        ImageShow.getInstance().displayImage(activity, sticker.getCoverMd5(), iconImage);

        // Splits the comma-separated thumbs string and prefixes each part with the icon URL
        // prefix. For example, "a.png,b.png" with prefix P gives [Pa.png, Pb.png]. Task.call runs
        // this on the calling thread; only the adapter setup is posted to the UI executor.
        Task.call(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                String iconPrefix = sticker.getPcEmojiIconUrlPrefix();
                List<String> thumbDatas = new ArrayList<String>();
                if (null != sticker.getThumbs()) {
                    thumbUrls = sticker.getThumbs().split(",");
                }
                for (int i = 0; i < thumbUrls.length; i++) {
                    thumbDatas.add(iconPrefix + thumbUrls[i]);
                }
                return thumbDatas;
            }
        }).continueWith(new Continuation<List<String>, Object>() {
            @Override
            public Object then(Task<List<String>> task) throws Exception {
                // The cast holds because the callable always returns an ArrayList.
                thumbAdapter = new ExpressionAdapter(StickerDetailActivity.this, (ArrayList<String>) task.getResult());
                thumbGrid.setAdapter(thumbAdapter);
                thumbAdapter.notifyDataSetChanged();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR, null);

        updateActionButton(sticker);

        // After 300 ms, focus moves to the scroll view. The thumbnail grid was made non-focusable,
        // so it does not take focus.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rootScroll.requestFocus();
            }
        }, 300);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the EventBus registration balanced.
        // Download events are handled only while the activity is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("extrs_sticker_id", stickerId);
    }

    /**
     * With status flag 2, the button follows the stored state: 3 shows the progress views, 5 shows
     * a disabled "downloaded" button, and any other state shows an enabled download button.
     * Without flag 2, source 0 shows a disabled download button and every other source shows an
     * enabled acquire button.
     */
    private void updateActionButton(StickerBean sticker) {
        if (sticker.hasStatus(2L)) {
            switch (sticker.getState()) {
                case 3:
                    actionButton.setVisibility(View.GONE);
                    downloadingText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    actionButton.setText(R.string.sticker_shop_downloaded);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setEnabled(false);
                    downloadingText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    break;
                default:
                    actionButton.setText(R.string.sticker_shop_download);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setEnabled(true);
                    downloadingText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    break;
            }
        } else if (sticker.getSource() == 0) {
            actionButton.setText(R.string.sticker_shop_download);
            actionButton.setEnabled(false);
        } else {
            actionButton.setText(R.string.sticker_btn_acquire);
            actionButton.setEnabled(true);

            // Writes to the field this.sticker, not the parameter, so the attributes are cached on
            // the sticker the click handler later reads.
            if (this.sticker.decalAttributes == null) {
                this.sticker.decalAttributes = StickerBean.parseDecalAttributes(this.sticker.getRemark());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with request code 205 is handled. The sticker is read again
        // from the store, because the mission screen may have changed its state.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 205:
                sticker = StickerInfoPresenter.getStickerById(stickerId);
                updateActionButton(sticker);
                resultChanged = true;
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadRequest downloadRequest) {
        // Events for a missing sticker, or for requests that are not sticker download tasks, are
        // ignored. Each case below also needs the request URL to match this sticker's URL.
        if (sticker == null || !StickerDownloadHelper.isDownloadTask(downloadRequest)) return;

        // Works because createPresenter returns a StickerInfoPresenter as this activity's
        // presenter.
        StickerInfoPresenter presenter = (StickerInfoPresenter) getPresenter();
        String url = downloadRequest.url;
        switch (downloadRequest.type) {
            // Type 0 is progress: it shows the progress bar and hides the action button.
            case 0: {
                if (url != null && url.equals(sticker.getUrl())) {
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    actionButton.setVisibility(View.GONE);
                    progressBar.setProgress((int) downloadRequest.totalBytes);
                }
                break;
            }

            // Type 1 marks the sticker as downloaded (state 5), stores that state and redraws the
            // button as disabled.
            case 1: {
                if (!TextUtils.isEmpty(url) && url.equals(sticker.getUrl())) {
                    sticker.setState(5);
                    presenter.updateState(stickerId, sticker.getState());

                    updateActionButton(sticker);
                }
                break;
            }

            // Type 9 puts the sticker back to state 2, stores that state, redraws the button and
            // shows a long toast naming the sticker.
            case 9: {
                if (url != null && url.equals(sticker.getUrl())) {
                    sticker.setState(2);
                    presenter.updateState(sticker.getStickId(), sticker.getState());
                    updateActionButton(sticker);

                    ToastUtil.showToastWithDuration(getString(R.string.stickers_download_fail_text, sticker.getDisplayName()), Toast.LENGTH_LONG);
                }
                break;
            }
        }
    }

    /**
     * Builds and registers the download presenter whose callbacks close the waiting dialog. Error
     * code 2 opens the mission screen for a result with the sticker id, and any other code opens
     * it without the id. The returned StickerInfoPresenter has empty callbacks.
     */
    @Override
    public final LifecycleHandler createPresenter() {
        downloadPresenter = new StickerDownloadPresenter(new StickerDownloadPresenter.DownloadView() {
            @Override
            public void onSuccess(long stickerId, SKBuiltinString_t[] path) {
                showWaitingDialog(false);
            }

            @Override
            public void onFailure(int errCode, String error) {
                showWaitingDialog(false);
                ErrorMessages.showErrorToast(errCode);
            }

            @Override
            public void onProgress(int errCode, String url, String path, long stickerId) {
                showWaitingDialog(false);
                if (errCode == 2) {
                    StickerMissionActivity.launchForResult(activity, errCode, url, path, stickerId);
                } else {
                    StickerMissionActivity.launch(activity, errCode, url, path);
                }
            }
        });
        addPresenter(downloadPresenter);

        return new StickerInfoPresenter(new ShopContract.Callback() {
            @Override
            public void onError(int errorCode, String errorString) {

            }

            @Override
            public void onDone() {

            }
        });
    }
}
