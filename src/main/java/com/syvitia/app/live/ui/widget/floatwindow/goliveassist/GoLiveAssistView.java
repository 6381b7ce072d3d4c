/*
 * Drives the go-live assist panel shown in a float window, with Start, Close and Cancel buttons
 * and the presenter callbacks that follow a start attempt. Start hides the panel and runs
 * startLive, which copies the saved stream settings and checks camera and microphone permission.
 * The presenter reports back through the adapter built in the constructor. Clarity results are
 * posted as ClaritySwitchPromptTask, ClarityContinuePromptTask or StartStreamTask on the
 * main-thread handler, and these tasks read this class's package-private fields. A retry runs a
 * countdown guarded by aborted and the shared cancelToken, and dismissDialogs closes any wait or
 * loading dialog.
 */
package com.syvitia.app.live.ui.widget.floatwindow.goliveassist;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.live.core.im.bean.respones.ClarityResponse;
import com.syvitia.app.live.core.model.GoLiveLocalTemp;
import com.syvitia.app.live.ui.golive.GoLiveProfileEmptyActivity;
import com.syvitia.app.live.ui.golive.GoLiveStartActivity;
import com.syvitia.app.live.ui.golive.dialogs.MessageDialog;
import com.syvitia.app.live.ui.golive.model.ClarityManager;
import com.syvitia.app.live.ui.golive.model.GoLiveView;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter2;
import com.syvitia.app.live.ui.golive.push.PushRecordService;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import java.util.List;

import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

public final class GoLiveAssistView extends LinearLayout implements View.OnClickListener {

    Context mContext;
    GoLivePresenter2 presenter;
    String channelType;
    boolean isPublic = true;
    String title;
    String gameId;
    String gameThumbUrl;
    String gameName;

    /**
     * Without saved settings the start activity opens instead. With them, every field is copied
     * here so that the posted tasks and onTagsLoaded send the same values later. The saved copy is
     * cleared only after the permission check passes, so a refused start keeps it for the next
     * try.
     */
    void startLive() {
        GoLiveLocalTemp localTemp = presenter.getLocalTemp();

        if(localTemp != null){
            title = localTemp.title;
            // The isEmpty check skips a null title. Newlines become spaces, so "Hi\nall" is sent
            // as "Hi all".
            if (!TextUtils.isEmpty(title)) {
                title = title.replaceAll("\n", " ");
            }
            gameId = localTemp.gameId;
            gameThumbUrl = localTemp.gameThumbUrl;
            gameName = localTemp.gameName;
            // the saved orientation (1 landscape) is handed on as isPublic
            isPublic = localTemp.screenModel == 1;


            // A null saved name keeps the current value, which starts as fhd.
            if (localTemp.videoSelectName != null) {
                videoSelectName = localTemp.videoSelectName;
            }
            langId = localTemp.langId;
            langName = localTemp.langName;

            coverUrl = localTemp.coverUrl;
            midCoverUrl = localTemp.midCoverUrl;
            smallCoverUrl = localTemp.smallCoverUrl;

            channelType = presenter.getTitle();

            // Every permission is checked; a missing context counts as not granted
            PermissionManager permissionManager = PermissionManager.getInstance();
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            boolean granted = false;
            if (mContext != null) {
                granted = true;
                for (String permission : permissions) {
                    granted &= permissionManager.hasPermission(mContext, permission);
                }
            }

            if (!granted) {
                // The view is shown and re-enabled before the notice, and confirming the notice
                // removes the overlay.
                setVisibility(VISIBLE);
                setEnabled(true);
                DialogUtil.setOverlayWindowType(DialogUtil.showSimpleDialogRes(mContext, R.string.chat_videocall_msg_limitstips, R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        GoLiveFloatManager.getInstance().removeExtraView();
                    }
                })).show();
                return;
            }

            presenter.clearLocalTemp();
        }else{
            GoLiveStartActivity.start(mContext);
        }
    }

    /**
     * Clarity preset key. onTagsLoaded records sd, hd and fhd. custom is set when a clarity prompt
     * is confirmed, and getStrType maps it to a name.
     */
    String videoSelectName = "fhd";

    String langId;

    String langName;

    String coverUrl;

    String midCoverUrl;

    String smallCoverUrl;

    /**
     * Seconds shown in the retry wait dialog. onRetry resets it to 8 and each one-second tick
     * lowers it by one.
     */
    int countdown = 8;

    /**
     * The handler is bound to the main looper, so the clarity tasks posted to it create their
     * dialogs on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    MessageDialog waitDialog;

    /**
     * Set by the wait dialog's action and cleared by onRetry. The posted tasks check it and remove
     * the extra view instead of going on.
     */
    boolean aborted;

    Dialog clarityDialog;

    ProgressDialog loadingDialog;

    /**
     * Shared by the countdown and every prompt. Whoever stops the countdown cancels the token and
     * sets it to null, and each tick checks both the null case and a cancellation request.
     */
    CancellationTokenSource cancelToken;


    public GoLiveAssistView(Context context) {
        super(context);
        mContext = context;

        setOrientation(LinearLayout.VERTICAL);
        // Focus in touch mode lets the view receive the back key that onKeyDown handles.
        setFocusableInTouchMode(true);

        LayoutInflater.from(getContext()).inflate(R.layout.view_float_golive_assist_start_close, this);

        TextView startView = findViewById(R.id.tv_start);
        startView.setOnClickListener(this);

        TextView closeView = findViewById(R.id.tv_close);
        closeView.setOnClickListener(this);

        TextView cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);

        presenter = new GoLivePresenter2(new GoLiveView.GoLiveViewAdapter() {
            @Override
            public void onAutoSwitchChanged(final boolean switched) {
                // The countdown is stopped and its dialogs closed before the failure notice
                // appears. When switched is true, OK keeps the current clarity, which posts
                // StartStreamTask.
                if (cancelToken != null) {
                    cancelToken.cancel();
                    cancelToken = null;
                }

                dismissDialogs();

                final String TAG = "FGAI";
                LocalLogManager.getInstance().d(TAG, "show fail dialog");

                Dialog dialog = DialogUtil.showTitledDialogRes(mContext, R.string.sc_live_txt_4041, 0, R.string.btn_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (switched) {
                                    onKeepClarity();
                                }
                                dialog.dismiss();
                            }
                        });
                // Any dismissal, whether by OK or by cancel, shows and re-enables the view. Only
                // cancel also removes the overlay.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        setVisibility(VISIBLE);
                        setEnabled(true);
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        GoLiveFloatManager.getInstance().removeExtraView();
                    }
                });
                DialogUtil.setOverlayWindowType(dialog).show();
            }

            @Override
            public void onRetry() {
                // The view stays disabled until the user acts or a later callback re-enables it.
                // aborted is reset so that the new attempt is not treated as cancelled.
                setEnabled(false);
                countdown = 8;

                dismissDialogs();
                aborted = false;

                waitDialog = MessageDialog.create(mContext, mContext.getString(R.string.screenrec_setclarity_txt_waittsettips, String.valueOf(countdown)), new MessageDialog.ActionListener() {
                    @Override
                    public void onAction(Dialog dialog) {
                        // Aborting means that any task posted later removes the extra view.
                        // Private mode is set to false, and a cancelable loading dialog appears
                        // unless one already exists.
                        aborted = true;
                        if (cancelToken != null) {
                            cancelToken.cancel();
                            cancelToken = null;
                        }

                        presenter.setPrivate(false);
                        dialog.dismiss();
                        setEnabled(true);


                        if (loadingDialog == null) {
                            loadingDialog = new ProgressDialog(mContext);
                            loadingDialog.setCancelable(true);
                            loadingDialog.setCanceledOnTouchOutside(true);
                            loadingDialog.setMessage(mContext.getString(R.string.msg_waiting));
                            DialogUtil.setOverlayWindowType(loadingDialog).show();
                        }

                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clearing waitDialog makes any later tick do nothing, since the tick
                        // checks this field first.
                        waitDialog = null;
                    }
                });
                DialogUtil.setOverlayWindowType(waitDialog.dialog).show();
                // Ticks once a second; when the countdown runs out, private mode is applied
                Continuation<Void, Void> enforceSetPrivateAsTrue = new Continuation<Void, Void>() {
                    @Override
                    public Void then(Task<Void> task) throws Exception {
                        // Trace with countdown 8: the dialog first shows 8. Ticks at 1 to 8
                        // seconds show 8 down to 1 and leave countdown at 0. The tick at 9 seconds
                        // takes the else branch, shows a non-cancelable loading dialog, cancels
                        // the wait dialog and the token, and sets private to true.
                        if (waitDialog != null) {
                            if (countdown > 0 && cancelToken != null && !cancelToken.isCancellationRequested()) {
                                waitDialog.setMessage(mContext.getString(R.string.screenrec_setclarity_txt_waittsettips, String.valueOf(countdown)));
                                countdown--;

                                // Each tick schedules the next one with the same token, so
                                // cancelling it anywhere keeps further ticks from running.
                                Task.delay(1000).continueWith(this, Task.UI_THREAD_EXECUTOR, cancelToken.getToken());
                            } else {
                                if (loadingDialog == null) {
                                    loadingDialog = new ProgressDialog(mContext);
                                    loadingDialog.setCancelable(false);
                                    loadingDialog.setCanceledOnTouchOutside(false);
                                    loadingDialog.setMessage(mContext.getString(R.string.msg_waiting));
                                    DialogUtil.setOverlayWindowType(loadingDialog).show();
                                }
                                waitDialog.cancel();
                                if (cancelToken != null) {
                                    cancelToken.cancel();
                                    cancelToken = null;
                                }
                                presenter.setPrivate(true);
                            }
                        }


                        return null;
                    }
                };

                // The token is created before the first delay is scheduled because every tick
                // reads it to decide whether to go on.
                cancelToken = new CancellationTokenSource();
                Task.delay(1000).continueWith(enforceSetPrivateAsTrue, Task.UI_THREAD_EXECUTOR, cancelToken.getToken());
            }

            @Override
            public void onStreamError(int errCode, String extras, boolean strict) {
                // A nonzero code shows its error, and when strict is false the attempt ends by
                // re-enabling the view and removing the extra view. A code of 0 with strict false
                // runs startLive again. A code of 0 with strict true does nothing here.
                if (errCode != 0) {
                    ErrorMessages.showError(errCode);


                    if (!strict) {
                        setEnabled(true);
                        GoLiveFloatManager.getInstance().removeExtraView();
                        return;
                    }
                } else if(!strict){
                    startLive();
                }
            }

            @Override
            public void onBandwidthChanged(boolean noError, int networkType) {
                // When noError is false the attempt ends, and the network error is shown only for
                // a nonzero type. When it is true the user must confirm: OK disables recording and
                // Cancel removes the extra view. Back and outside touches can't cancel this
                // dialog.
                if (!noError) {
                    if (networkType != 0) {
                        ErrorMessages.showError(networkType);
                    }
                    setEnabled(true);
                    dismissDialogs();
                    GoLiveFloatManager.getInstance().removeExtraView();
                } else {
                    Dialog dialog = DialogUtil.showConfirmDialogRes(getContext(), R.string.gamelive_app_txt_enderrortips, R.string.dlg_title_notice, R.string.btn_ok, R.string.btn_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    presenter.setRecordEnabled(false);

                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    GoLiveFloatManager.getInstance().removeExtraView();
                                }
                            });
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    DialogUtil.setOverlayWindowType(dialog).show();
                }
            }

            @Override
            public void onKeepClarity() {
                mHandler.post(new StartStreamTask(GoLiveAssistView.this));
            }

            @Override
            public void onClaritySwitch(ClarityResponse firstClarity, ClarityResponse secondClarity) {
                // The clarities are passed in reverse order, so the task's firstClarity is this
                // callback's secondClarity, and that is the clarity the task applies on confirm.
                mHandler.post(new ClaritySwitchPromptTask(GoLiveAssistView.this, secondClarity, firstClarity));
            }

            @Override
            public void onClarityDowngrade(ClarityResponse firstClarity, ClarityResponse secondClarity) {
                mHandler.post(new ClarityContinuePromptTask(GoLiveAssistView.this, firstClarity, secondClarity));
            }

            @Override
            public String getCurrentClarityName() {
                return videoSelectName;
            }

            @Override
            public void onTagsLoaded(List<String> tags, long roomId) {
                // This is null when the presenter finds no clarity for the name, and then nothing
                // is launched. The statistics event is still sent for sd, hd and fhd, but not for
                // custom.
                ClarityResponse claritySelected = presenter.findClarityChecked(videoSelectName);


                int sdkMode = presenter.sdkMode;
                if (videoSelectName.equals("sd")) {
                    StatisticsAgent.getInstance().onEvent("06010201");
                } else if (videoSelectName.equals("hd")) {
                    StatisticsAgent.getInstance().onEvent("06010202");
                } else if (videoSelectName.equals("fhd")) {
                    StatisticsAgent.getInstance().onEvent("06010203");
                }
                if (claritySelected != null) {
                    StringBuilder tag = new StringBuilder();
                    // Tags are joined with semicolons and the trailing one is dropped, so ["a",
                    // "b"] gives "a;b". A null or empty list gives an empty string, and the size
                    // check keeps deleteCharAt from running on an empty builder.
                    if (tags != null && tags.size() > 0) {
                        for (String tagStr : tags) {
                            tag.append(tagStr);
                            tag.append(";");
                        }
                        tag.deleteCharAt(tag.length() - 1);
                    }

                    LocalLogManager.getInstance().d("FGAI", "onGetRoomInfo:width:" + claritySelected.resolution.width + " height:" + claritySelected.resolution.height);

                    // In this call the height is passed before the width.
                    GoLiveProfileEmptyActivity.start(
                            mContext,
                            roomId,
                            gameId,
                            title,
                            channelType,
                            isPublic ? 1 : 0,
                            claritySelected.resolution.height,
                            claritySelected.resolution.width,
                            claritySelected.fps,
                            claritySelected.bitrate,
                            tag.toString(), false, sdkMode);


                    PushRecordService.unusedFlag = true;
                }
            }
        }, mContext);

    }

    /**
     * The wait dialog is only dismissed here, because its onDismiss listener clears the field. The
     * loading dialog is set to null here so that the next null check builds a new one.
     */
    void dismissDialogs() {
        if (waitDialog != null && waitDialog.dialog != null && waitDialog.dialog.isShowing())
            waitDialog.dialog.dismiss();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * custom maps to the custom clarity's name. Any other key, such as fhd, is returned as it is.
     */
    String getStrType() {
        if (videoSelectName.equals("custom")) {
            return ClarityManager.getCustomClarity().name;
        }
        return videoSelectName;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back closes the extra view. Repeats and other keys go on to
        // LinearLayout.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            GoLiveFloatManager.getInstance().removeExtraView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
                // The panel is hidden before startLive runs, and startLive shows it again if
                // permission is missing.
                setVisibility(GONE);
                startLive();
                break;

            case R.id.tv_close:
                GoLiveFloatManager.getInstance().close();
                break;

            case R.id.tv_cancel:
                GoLiveFloatManager.getInstance().removeExtraView();
                break;

        }
    }
}
