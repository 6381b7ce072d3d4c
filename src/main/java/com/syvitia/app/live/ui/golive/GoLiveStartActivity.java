/*
 * Screen where a streamer sets up a live session before it starts: title, game, language, tag,
 * cover image, orientation and video clarity. onCreate binds the views, restores a saved draft
 * from the presenter and lets game or task values from the intent override it; sub-screens send
 * their choices back through onActivityResult. Continue runs tryStartLive, which validates the
 * input, normalizes the title, asks for camera and microphone permission and hands the settings to
 * the presenter. The presenter built in createPresenter answers through a GoLiveListener whose
 * callbacks show clarity prompts, error or bandwidth dialogs and, in onTagsLoaded, open the live
 * profile screen and finish. setContinueEnabled turns Continue off while a start attempt runs, and
 * failure and dismissal paths turn it back on.
 */
package com.syvitia.app.live.ui.golive;

import com.syvitia.app.framework.wl.GameIdUtil;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.app.live.ui.widget.FlowLayout;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.LanguageUtil;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.app.framework.util.StringUtils;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.permission.PermissionCallback;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.picker.ImagePicker;
import com.syvitia.app.framework.wl.ui.picker.PickedImage;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.core.im.bean.respones.ClarityResponse;
import com.syvitia.app.live.core.model.GoLiveLocalTemp;
import com.syvitia.app.live.core.model.LiveLangBean;
import com.syvitia.app.live.core.model.LiveSettingTag;
import com.syvitia.app.live.eventbus.model.GoLiveTagEvent;
import com.syvitia.app.live.ui.golive.dialogs.ClarityDialog;
import com.syvitia.app.live.ui.golive.dialogs.ConfirmClickListener;
import com.syvitia.app.live.ui.golive.dialogs.DismissClickListener;
import com.syvitia.app.live.ui.golive.dialogs.HighlightedTextDialog;
import com.syvitia.app.live.ui.golive.dialogs.MessageDialog;
import com.syvitia.app.live.ui.golive.model.GoLiveView;
import com.syvitia.app.live.ui.golive.model.LanguageView;
import com.syvitia.app.live.ui.golive.presenter.GoLiveListPresenter;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter2;
import com.syvitia.app.live.ui.golive.push.PushRecordService;
import com.syvitia.app.live.ui.widget.floatwindow.FloatWindowManager;
import com.syvitia.app.live.ui.widget.floatwindow.goliveassist.GoLiveFloatManager;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.StringTokenizer;

import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

/**
 * The activity is the click listener for every control it binds in onCreate, and onClick tells
 * them apart by view id.
 */
public class GoLiveStartActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Seconds left on the auto-clarity countdown. startClarityCountdown resets it to 8 before each
     * run, and each tick decrements it by one after updating the dialog text.
     */
    private int countdownSeconds = 5;
    /**
     * Cancellation source for the pending one-second delay, or null when no countdown is running.
     * cancelCountdown cancels and clears it, and each tick checks it before scheduling the next
     * one.
     */
    private CancellationTokenSource countdownTask;
    private EditText titleEditText;
    private ImageView cleanButton;
    private PressedImageButton closeButton;
    private TextView continueButton;
    private View gameContentLayout;
    private AvatarImageView gameAvatarView;
    private TextView gameNameView;
    private TextView gameLabelView;
    private LinearLayout imageLayout;
    private LinearLayout taskLayout;
    private TextView taskNameView;
    private TextView languageView;
    private TextView languageLabelView;
    /**
     * Setting tags shared statically. onSettingTagsLoaded stores the presenter's list here and
     * posts a GoLiveTagEvent, and onCreate clears and drops any list left over from an earlier
     * visit so it is not reused.
     */
    public static List<LiveSettingTag> selectedTags;
    private TextView tagView;
    private TextView tagLabelView;
    private TextView landscapeView;
    private TextView portraitView;
    private TextView facebookView;
    private ImageView loadBackgroundView;
    private TextView clarityInfoView;
    private TextView protocolView;
    private TextView customClarityView;
    private TextView autoClarityView;
    private FlowLayout tagFlowLayout;
    private View titleLineView;
    private GoLiveListPresenter presenterHelper;
    private LinearLayout coverLayout;
    private TextView uploadImageView;
    private AvatarImageView coverImageView;
    /**
     * Wrapper around the countdown dialog. Its onDismiss sets this field back to null, and a null
     * value also stops any further ticks.
     */
    private MessageDialog clarityCountdownDialog;
    /**
     * Latest clarity test dialog from onClarityPrompt, and below it the latest downgrade or switch
     * dialog. They are kept so dismissDialogs can close them before another dialog is shown.
     */
    Dialog clarityTestDialog;
    Dialog claritySwitchDialog;
    private Dialog customClarityDialog;
    /**
     * Current selections. They are filled from the saved draft, the intent extras and the
     * sub-screen results, and are passed to the presenter when the stream settings are sent.
     */
    String gameId;
    String gameThumbUrl;
    String gameName;
    String languageId;
    String languageName;
    String userId;
    String title;
    String taskId;
    String coverUrl;
    String midCoverUrl;
    String smallCoverUrl;
    /**
     * True while a cover image is set. It decides whether tapping the cover row asks to delete the
     * cover or opens the image picker.
     */
    boolean hasCover;
    private final int requestCode = 101;
    /**
     * Orientation choice, sent to the presenter and the live screen as 1 for landscape and 0 for
     * portrait. The constructor starts it as landscape, and the portrait and landscape buttons
     * flip it.
     */
    boolean landscapeMode;
    /**
     * Name of the chosen clarity preset, or "custom" for the user-defined clarity. It stays "fhd"
     * unless the draft holds another name or the user picks one.
     */
    String videoSelectName = "fhd";
    private String taskName;
    private String pendingText;
    /**
     * Preset chips and their clarities, built together in onClarityListLoaded with matching
     * indexes. Both arrays are sized to the full server list, so the slots after the last chip
     * stay null.
     */
    TextView[] clarityViews;
    ClarityResponse[] clarityResponses;
    /**
     * Tracks whether the title row is in its normal style. afterTextChanged uses it to restore
     * that style once, on the first non-empty text after a failed validation.
     */
    boolean titleHasText = true;
    /**
     * Set when the user cancels the countdown. onKeepClarity, onClarityDowngrade and
     * onClaritySwitch then only re-enable Continue and do not go on with the start.
     */
    boolean countdownCancelled;

    public GoLiveStartActivity() {
        landscapeMode = true;
    }

    public static void startWithThumb(Activity activity, String thumbPath, int mode) {
        Intent intent = new Intent(activity, GoLiveStartActivity.class);
        intent.putExtra("key_thumb", thumbPath);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Starts the screen without asking for a result. FLAG_ACTIVITY_NEW_TASK lets a context that is
     * not an Activity, such as an application or service context, launch it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GoLiveStartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for result code 100 with task and game extras. onCreate reads the task id
     * and name, non-empty game extras override the saved game, and the task name replaces the
     * title text.
     */
    public static void startWithTask(Activity activity, String thumb, int mode, String taskName, String taskId, String gameId, String gameThumbnail, String gameName) {
        Intent intent = new Intent(activity, GoLiveStartActivity.class);
        intent.putExtra("key_thumb", thumb);
        intent.putExtra("key_task_name", taskName);
        intent.putExtra("key_task_id", taskId);
        intent.putExtra("key_task_game_id", gameId);
        intent.putExtra("key_task_game_name", gameName);
        intent.putExtra("key_task_game_url", gameThumbnail);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golive_setting);
        if (FloatWindowManager.isVisible()) {
            FloatWindowManager.hide(this);
        }
        this.titleEditText = (EditText) findViewById(R.id.et_title);
        this.continueButton = (TextView) findViewById(R.id.tv_continue);
        this.uploadImageView = (TextView) findViewById(R.id.tv_up_image);
        this.taskLayout = (LinearLayout) findViewById(R.id.ll_select_task);
        this.imageLayout = (LinearLayout) findViewById(R.id.ll_select_image);
        this.coverLayout = (LinearLayout) findViewById(R.id.ll_select_cover);
        this.closeButton = (PressedImageButton) findViewById(R.id.iv_close);
        this.loadBackgroundView = (ImageView) findViewById(R.id.iv_live_load_bg);
        this.loadBackgroundView.setVisibility(View.GONE);
        this.cleanButton = (ImageView) findViewById(R.id.iv_clean);
        this.gameNameView = (TextView) findViewById(R.id.tv_select_game);
        this.languageView = (TextView) findViewById(R.id.tv_select_language);
        this.landscapeView = (TextView) findViewById(R.id.tv_landscape);
        this.portraitView = (TextView) findViewById(R.id.tv_portrait);
        this.facebookView = (TextView) findViewById(R.id.tv_facebook);
        this.clarityInfoView = (TextView) findViewById(R.id.tv_charity);
        this.gameAvatarView = (AvatarImageView) findViewById(R.id.iv_game_avatar);
        this.coverImageView = (AvatarImageView) findViewById(R.id.iv_image);
        this.protocolView = (TextView) findViewById(R.id.tv_go_live_protocol);
        this.customClarityView = (TextView) findViewById(R.id.tv_video_custom);
        this.autoClarityView = (TextView) findViewById(R.id.tv_auto);
        this.tagFlowLayout = (FlowLayout) findViewById(R.id.fl_tags);
        this.titleLineView = findViewById(R.id.view_et_title_line);
        this.gameContentLayout = findViewById(R.id.layout_select_game_content);
        this.gameLabelView = (TextView) findViewById(R.id.tv_select_game_label);
        this.languageLabelView = (TextView) findViewById(R.id.tv_select_language_label);
        findViewById(R.id.ll_select_tag).setOnClickListener(this);
        this.tagLabelView = (TextView) findViewById(R.id.tv_select_tag_label);
        this.tagView = (TextView) findViewById(R.id.tv_select_tag);
        this.continueButton.setOnClickListener(this);
        this.landscapeView.setOnClickListener(this);
        this.portraitView.setOnClickListener(this);
        this.facebookView.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.cleanButton.setOnClickListener(this);
        this.protocolView.setOnClickListener(this);
        this.customClarityView.setOnClickListener(this);
        this.autoClarityView.setOnClickListener(this);
        this.taskLayout.setOnClickListener(this);
        this.imageLayout.setOnClickListener(this);
        this.coverImageView.setOnClickListener(this);
        findViewById(R.id.ll_select_game).setOnClickListener(this);
        findViewById(R.id.ll_select_language).setOnClickListener(this);
        // Puts the title row back in its normal style as soon as text appears after a failed
        // validation, and keeps the clear button in step with whether the field is empty.
        this.titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
                if (!GoLiveStartActivity.this.titleHasText && !TextUtils.isEmpty(s.toString())) {
                    GoLiveStartActivity.this.setTitleState(true);
                }
                GoLiveStartActivity.this.updateCleanButton();
            }
        });
        this.titleEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an Enter key event is consumed, which stops a line
                // break being entered. IME actions arrive with a null event and pass through.
                if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                return true;
            }
        });
        // Long-press is turned off and both action-mode callbacks return false from
        // onCreateActionMode, so no selection or insertion menu (cut, copy, paste) can open on the
        // title field.
        this.titleEditText.setLongClickable(false);
        this.titleEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public final void onDestroyActionMode(ActionMode mode) {
            }
        });
        // setCustomInsertionActionModeCallback only exists from API 23, which is why this call
        // sits behind a version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.titleEditText.setCustomInsertionActionModeCallback(new ActionMode.Callback() {
                @Override
                public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public final void onDestroyActionMode(ActionMode mode) {
                }
            });
        }
        updateCleanButton();
        this.taskNameView = (TextView) findViewById(R.id.tv_select_task);
        this.taskLayout.setVisibility(View.GONE);
        // Drops the tag list from an earlier visit so this screen does not show stale setting
        // tags.
        if (selectedTags != null) {
            selectedTags.clear();
            selectedTags = null;
        }
        // A saved draft restores the title, game, clarity name, language and cover URLs. Without a
        // draft the language list is requested instead, so onLanguagesLoaded can choose a default
        // from the device locale.
        GoLiveLocalTemp temp = ((GoLiveView) getPresenter()).getLocalTemp();
        if (temp != null) {
            this.title = temp.title;
            if (!TextUtils.isEmpty(this.title)) {
                // Newlines become spaces, which keeps a restored title on one line to match the
                // field's Enter handling. For example, "a\nb" becomes "a b".
                this.title = this.title.replaceAll("\n", " ");
            }
            this.gameId = temp.gameId;
            this.gameThumbUrl = temp.gameThumbUrl;
            this.gameName = temp.gameName;
            showGame(temp.gameName, temp.gameThumbUrl);
            // A draft with a null clarity name keeps the "fhd" default instead of clearing the
            // selection.
            if (temp.videoSelectName != null) {
                this.videoSelectName = temp.videoSelectName;
            }
            this.languageId = temp.langId;
            this.languageName = temp.langName;
            this.coverUrl = temp.coverUrl;
            this.midCoverUrl = temp.midCoverUrl;
            this.smallCoverUrl = temp.smallCoverUrl;
            if (!TextUtils.isEmpty(this.languageName)) {
                showLanguage(this.languageName);
            }
        } else {
            this.presenterHelper.refreshLanguages();
        }
        // The cursor is moved to the end of the restored title so typing continues after it.
        if (!TextUtils.isEmpty(this.title)) {
            this.titleEditText.setText(this.title);
            this.titleEditText.setSelection(this.titleEditText.getText().length());
        }
        this.pendingText = null;
        // userId is taken from the presenter's getTitle(). The draft is then saved again and the
        // presenter's start dialog is hidden.
        this.userId = ((GoLiveView) getPresenter()).getTitle();
        ((GoLiveView) getPresenter()).saveLocalTemp();
        ((GoLiveView) getPresenter()).hideStartDialog();
        // The intent extras from startWithTask are applied after the draft, so non-empty game
        // values from a task win over the saved game. Empty or missing extras leave the draft
        // values in place.
        this.taskId = getIntent().getStringExtra("key_task_id");
        this.taskName = getIntent().getStringExtra("key_task_name");
        String gameId = getIntent().getStringExtra("key_task_game_id");
        String gameName = getIntent().getStringExtra("key_task_game_name");
        String gameThumbUrl = getIntent().getStringExtra("key_task_game_url");
        if (!TextUtils.isEmpty(gameId)) {
            this.gameId = gameId;
        }
        if (!TextUtils.isEmpty(gameName)) {
            this.gameName = gameName;
        }
        if (!TextUtils.isEmpty(gameThumbUrl)) {
            this.gameThumbUrl = gameThumbUrl;
        }
        // The game row is redrawn only when both the name and the thumbnail URL are known.
        if (!(TextUtils.isEmpty(this.gameThumbUrl) || TextUtils.isEmpty(this.gameName))) {
            showGame(this.gameName, this.gameThumbUrl);
        }
        // A task name replaces whatever title the draft restored.
        if (!TextUtils.isEmpty(this.taskName)) {
            this.titleEditText.setText(this.taskName);
            this.titleEditText.setSelection(this.titleEditText.getText().length());
        }
        // setFilters replaces every filter already on the field, so this becomes its only filter.
        // Any inserted chunk containing a forbidden word is dropped whole, because the filter
        // returns "", instead of being trimmed.
        EditText editText = this.titleEditText;
        InputFilter[] inputFilterArr = new InputFilter[1];
        // Rejects any typed or pasted text that contains emoji
        inputFilterArr[0] = new InputFilter() {
            @Override
            public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (TextUtils.isEmpty(source) || !StringUtils.containsForbiddenWord(source.toString())) {
                    return source;
                }
                return "";
            }
        };
        editText.setFilters(inputFilterArr);
    }

    @Override
    public final void onFinish() {
        // The countdown is stopped before the dialogs are closed, so no pending tick runs against
        // a screen that is closing.
        super.onFinish();
        cancelCountdown();
        dismissDialogs();
    }

    /**
     * Closes whichever of the four dialogs is showing and skips any that are null or hidden.
     * Callers use it before showing a new dialog so only one is up at a time.
     */
    public final void dismissDialogs() {
        if (!(this.clarityCountdownDialog == null || this.clarityCountdownDialog.dialog == null)) {
            if (this.clarityCountdownDialog.dialog.isShowing()) {
                this.clarityCountdownDialog.dialog.dismiss();
            }
        }
        if (this.clarityTestDialog != null && this.clarityTestDialog.isShowing()) {
            this.clarityTestDialog.dismiss();
        }
        if (this.claritySwitchDialog != null && this.claritySwitchDialog.isShowing()) {
            this.claritySwitchDialog.dismiss();
        }
        if (this.customClarityDialog != null && this.customClarityDialog.isShowing()) {
            this.customClarityDialog.dismiss();
        }
    }

    /**
     * Begins a live attempt: it turns Continue off, stores a normalized title and asks for camera
     * and microphone permission. Continue comes back on if the login check fails or a permission
     * is denied.
     */
    final void prepareAndRequestPermissions() {
        setContinueEnabled(false);
        getPresenter();
        String title = this.titleEditText.getText().toString();
        if (!TextUtils.isEmpty(title)) {
            // Ideographic spaces are removed, the ends are trimmed, and runs of ordinary spaces
            // are collapsed by joining the tokens with single spaces. For example, "  my   game  "
            // becomes "my game". Tabs are not delimiters, so tabs inside the title stay.
            StringTokenizer tokenizer = new StringTokenizer(title.replaceAll("　", "").trim(), " ");
            StringBuilder sb = new StringBuilder();
            if (tokenizer.hasMoreTokens()) {
                sb.append(tokenizer.nextToken());
            }
            while (tokenizer.hasMoreTokens()) {
                sb.append(" ");
                sb.append(tokenizer.nextToken());
            }
            title = sb.toString();
        }
        // The title is stored even when it is empty, so this.title always holds the field's value
        // from the latest attempt.
        this.title = title;
        // A portrait start is also recorded as a statistics event.
        if (!this.landscapeMode) {
            StatisticsAgent.getInstance().onEvent("08010101");
        }
        PermissionManager.getInstance().requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, new PermissionCallback() {
            @Override
            public final void onAllPermissionsGranted() {
                // Once both permissions are granted and the login holds, the waiting dialog is
                // shown and the saved draft is cleared. Otherwise Continue is re-enabled.
                if (GoLiveStartActivity.this.checkLoginOrPrompt(true)) {
                    GoLiveStartActivity.this.showWaitingDialog(true);
                    ((GoLiveView) GoLiveStartActivity.this.getPresenter()).clearLocalTemp();
                    return;
                }
                GoLiveStartActivity.this.setContinueEnabled(true);
            }

            @Override
            public final void onPermissionDenied(String permission) {
                GoLiveStartActivity.this.setContinueEnabled(true);
                // The limits dialog is only shown while the screen is not finishing, and its OK
                // button closes the screen.
                if (!GoLiveStartActivity.this.finished) {
                    DialogUtil.showSimpleDialogRes(GoLiveStartActivity.this, R.string.chat_videocall_msg_limitstips, R.string.btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            GoLiveStartActivity.this.finish();
                        }
                    }).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Below Lollipop a confirmation dialog appears first, and the start only runs after the
        // user presses OK.
        if (v.getId() == R.id.tv_continue) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                DialogUtil.showConfirmDialogRes(this, R.string.gamelive_app_txt_trycameratips, R.string.dlg_title_notice, R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        GoLiveStartActivity.this.tryStartLive();
                    }
                }, null).show();
                return;
            }
            tryStartLive();
        } else if (v.getId() == R.id.ll_select_game) {
            // The game, language and tag pickers send their choices back through onActivityResult.
            GoLiveSelectGameActivity.start(this);
        } else if (v.getId() == R.id.ll_select_language) {
            GoLiveLanguageActivity.start(this, this.languageId, this.languageName);
        } else if (v.getId() == R.id.ll_select_tag) {
            GoLiveTagActivity.start(this);
        } else if (v.getId() == R.id.ll_select_image) {
            // With a cover set, the row offers deletion, which clears the flag, hides the preview
            // and forgets coverUrl. Without a cover, the image picker is requested with code 191,
            // which onActivityResult handles.
            if (this.hasCover) {
                DialogUtil.showNoticeDialogRes(this, R.string.live_txt_deletecover01, R.string.btn_yes, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        GoLiveStartActivity.this.hasCover = false;
                        GoLiveStartActivity.this.coverImageView.setVisibility(View.GONE);
                        GoLiveStartActivity.this.uploadImageView.setText(R.string.live_txt_updatecover);
                        GoLiveStartActivity.this.coverUrl = null;
                        dialog.dismiss();
                    }
                }, null).show();
            } else if (GameIdUtil.activityCallbacks != null) {
                GameIdUtil.activityCallbacks.onActivityRequest(this, 191);
            }
        } else if (v.getId() == R.id.iv_image) {
            // The cover detail screen opens only when a cover URL exists.
            if (!TextUtils.isEmpty(this.coverUrl)) {
                GoLiveCoverDetailActivity.start(this, this.coverUrl);
            }
        } else if (v.getId() == R.id.tv_portrait) {
            // Portrait and landscape swap the selected and unselected styles between the two
            // buttons. Only landscapeMode changes here, and it is read later when the stream
            // settings are sent.
            this.portraitView.setBackgroundResource(R.drawable.bg_round_corners_video_clarity);
            this.portraitView.setTextColor(getResources().getColor(R.color.text_color_t4));
            this.landscapeView.setBackgroundResource(R.drawable.bg_round_corners_white2);
            this.landscapeView.setTextColor(getResources().getColor(R.color.color_golive_start_no_sel));
            this.landscapeMode = false;
        } else if (v.getId() == R.id.tv_landscape) {
            this.portraitView.setBackgroundResource(R.drawable.bg_round_corners_white2);
            this.portraitView.setTextColor(getResources().getColor(R.color.color_golive_start_no_sel));
            this.landscapeView.setBackgroundResource(R.drawable.bg_round_corners_video_clarity);
            this.landscapeView.setTextColor(getResources().getColor(R.color.text_color_t4));
            this.landscapeMode = true;
        } else if (v.getId() == R.id.iv_close) {
            finish();
        } else if (v.getId() == R.id.tv_go_live_protocol) {
            // Opens the community guidelines page in the app's current language.
            LiveBridge.openBrowser(this, getResources().getString(R.string.gamelive_app_title_liveprotocol), AppUrls.getCommonUrl("COMMUNITY_GUIDELINES", LanguageUtil.getCurrentLanguageKey(this)));
        } else if (v.getId() == R.id.tv_video_custom) {
            // The custom clarity dialog starts from the presenter's current custom clarity. On
            // confirm, selectedIndex is -1 so no index matches and every preset chip is
            // unselected, the custom option is highlighted, and the selection becomes "custom".
            ClarityDialog clarityDialog = new ClarityDialog(this, ((GoLiveView) getPresenter()).getCustomClarity(), new ClarityDialog.ClarityListener() {
                @Override
                public final void onConfirm(Dialog dialog, ClarityResponse clarity) {
                    int selectedIndex = -1;
                    for (int i = 0; GoLiveStartActivity.this.clarityViews != null && i < GoLiveStartActivity.this.clarityViews.length; i++) {
                        if (GoLiveStartActivity.this.clarityViews[i] != null) {
                            if (i == selectedIndex) {
                                GoLiveStartActivity.this.clarityViews[i].setBackgroundResource(R.drawable.bg_round_corners_video_clarity);
                                GoLiveStartActivity.this.clarityViews[i].setTextColor(GoLiveStartActivity.this.getResources().getColor(R.color.text_color_t4));
                            } else {
                                GoLiveStartActivity.this.clarityViews[i].setBackgroundResource(R.drawable.bg_round_corners_white2);
                                GoLiveStartActivity.this.clarityViews[i].setTextColor(GoLiveStartActivity.this.getResources().getColor(R.color.color_golive_start_no_sel));
                            }
                        }
                    }
                    GoLiveStartActivity.this.customClarityView.setBackgroundResource(R.drawable.bg_round_corners_video_clarity);
                    GoLiveStartActivity.this.customClarityView.setTextColor(GoLiveStartActivity.this.getResources().getColor(R.color.text_color_t4));
                    GoLiveStartActivity.this.videoSelectName = "custom";
                    dialog.dismiss();
                    // The chosen clarity is stored and shown only when it has a resolution. For
                    // example, 1280 by 720 at 2500 kbps and 30 fps shows as "1280*720   2500kbps
                    // 30fps".
                    if (clarity != null && clarity.resolution != null) {
                        ((GoLiveView) GoLiveStartActivity.this.getPresenter()).setClarity(clarity);
                        GoLiveStartActivity.this.clarityInfoView.setText(new StringBuilder().append(clarity.resolution.width).append("*").append(clarity.resolution.height).append("   ").append(clarity.bitrate).append("kbps   ").append(clarity.fps).append("fps").toString());
                    }
                }
            });
            if (clarityDialog.dialog != null) {
                clarityDialog.dialog.show();
            }
            // The dialog is stored even when it is null, so dismissDialogs can close it later.
            this.customClarityDialog = clarityDialog.dialog;
        } else if (v.getId() == R.id.tv_auto) {
            // Auto clarity needs a login and the presenter's isPrivateAllowed(false) check before
            // the countdown starts. Failing either returns without any change.
            StatisticsAgent.getInstance().onEvent("06010200");
            if (checkLoginOrPrompt(true)) {
                if (((GoLiveView) getPresenter()).isPrivateAllowed(false)) {
                    startClarityCountdown();
                } else {
                    return;
                }
            }
            return;
        } else if (v.getId() == R.id.iv_clean) {
            StatisticsAgent.getInstance().onEvent("06010204");
            // Clearing the text also hides the clear button.
            this.titleEditText.setText("");
            updateCleanButton();
        } else if (v.getId() == R.id.ll_select_task && checkLoginOrPrompt(true)) {
            // The task row also needs a login and a non-empty cover URL from the presenter before
            // the task screen opens.
            String coverUrl = ((GoLiveView) getPresenter()).getCoverUrl();
            if (!TextUtils.isEmpty(coverUrl)) {
                ChallengeTaskReadyActivity.start(this, coverUrl);
            }
        }
    }

    /**
     * Shows a cancellable countdown dialog and ticks once a second on the UI thread. At zero it
     * shows the waiting dialog and calls setPrivate(true), while cancelling calls
     * setPrivate(false). Worked count: the dialog opens showing 8, the ticks at 1 to 8 seconds
     * show 8 down to 1, and the tick at about 9 seconds finishes.
     */
    final void startClarityCountdown() {
        this.countdownSeconds = 8;
        // Any other dialog is closed first, so the countdown is the only dialog showing.
        dismissDialogs();
        // Reset so that a cancel from an earlier run does not block the callbacks of this one.
        this.countdownCancelled = false;
        this.clarityCountdownDialog = MessageDialog.create(this, getString(R.string.screenrec_setclarity_txt_waittsettips, new Object[]{String.valueOf(this.countdownSeconds)}), new MessageDialog.ActionListener() {
            @Override
            public final void onAction(Dialog dialog) {
                // Marks the cancel so presenter callbacks that arrive later only re-enable
                // Continue.
                GoLiveStartActivity.this.countdownCancelled = true;
                GoLiveStartActivity.this.cancelCountdown();
                ((GoLiveView) GoLiveStartActivity.this.getPresenter()).setPrivate(false);
                dialog.dismiss();
            }

            @Override
            public final void onDismiss(DialogInterface dialog) {
                // Clearing the reference ends the tick chain, because a tick does nothing while
                // the reference is null.
                GoLiveStartActivity.this.clarityCountdownDialog = null;
            }
        });
        // On a finishing screen nothing is shown and no tick is scheduled.
        if (!this.finished) {
            this.clarityCountdownDialog.show();
            // Ticks once per second, updating the countdown text until it reaches zero or is cancelled
            Continuation countdownCallback = new Continuation() {
                @Override
                public final Object then(Task task) throws Exception {
                    // If the dialog was already dismissed, the chain stops quietly without
                    // finishing the countdown.
                    if (GoLiveStartActivity.this.clarityCountdownDialog != null) {
                        // A null or cancelled source finishes the countdown the same way zero
                        // does. The else branch needs a live source to pass its token to the next
                        // delay.
                        if (GoLiveStartActivity.this.countdownSeconds <= 0 || GoLiveStartActivity.this.countdownTask == null || GoLiveStartActivity.this.countdownTask.isCancellationRequested()) {
                            GoLiveStartActivity.this.showWaitingDialog(true);
                            GoLiveStartActivity.this.clarityCountdownDialog.cancel();
                            GoLiveStartActivity.this.cancelCountdown();
                            GoLiveStartActivity.this.updateCleanButton();
                            ((GoLiveView) GoLiveStartActivity.this.getPresenter()).setPrivate(true);
                        } else {
                            MessageDialog countdownDialog = GoLiveStartActivity.this.clarityCountdownDialog;
                            GoLiveStartActivity goLiveStartActivity = GoLiveStartActivity.this;
                            countdownDialog.setMessage(goLiveStartActivity.getString(R.string.screenrec_setclarity_txt_waittsettips, new Object[]{String.valueOf(goLiveStartActivity.countdownSeconds)}));
                            // The value is decremented after the message is set, so the text
                            // counts down to 1 before the finishing tick.
                            GoLiveStartActivity.this.countdownSeconds = GoLiveStartActivity.this.countdownSeconds - 1;
                            Task.delay(1000L).continueWith(this, Task.UI_THREAD_EXECUTOR, GoLiveStartActivity.this.countdownTask.getToken());
                        }
                    }
                    return null;
                }
            };
            // The source is created before the first delay is scheduled, so the first tick can
            // find it and read its token.
            this.countdownTask = new CancellationTokenSource();
            Task.delay(1000L).continueWith(countdownCallback, Task.UI_THREAD_EXECUTOR, this.countdownTask.getToken());
        }
    }

    /**
     * Cancelling the token keeps the pending continueWith from running, because bolts cancels a
     * continuation whose token is already cancelled. Setting the field to null marks that no
     * countdown is active.
     */
    final void cancelCountdown() {
        if (this.countdownTask != null) {
            this.countdownTask.cancel();
            this.countdownTask = null;
        }
    }

    /**
     * All three required inputs are checked before reporting, so every missing one turns red at
     * once. Only after that is the title checked for real content.
     */
    private boolean validateInput() {
        boolean inputValid = true;
        if (this.languageView.getVisibility() == View.GONE) {
            setLanguageLabelState(false);
            inputValid = false;
        }
        if (this.gameContentLayout.getVisibility() == View.GONE) {
            setGameLabelState(false);
            inputValid = false;
        }
        String title = this.titleEditText.getText().toString();
        if (TextUtils.isEmpty(title)) {
            setTitleState(false);
            inputValid = false;
        }
        if (!inputValid) {
            ToastUtil.showToastRes(R.string.sc_stream_txt_imperfect);
            return false;
        }
        // A title made only of ideographic spaces passes the first check but is empty here, so the
        // fixed toast appears. The same happens to a title that StringUtils.replaceSpecialChars
        // strips down to nothing.
        title = title.replaceAll("　", "").trim();
        boolean isEmptyTitle = TextUtils.isEmpty(title) || StringUtils.replaceSpecialChars(title, "").isEmpty() || title.trim().isEmpty();
        if (!isEmptyTitle) {
            return true;
        }
        ToastUtil.showToast("直播标题不可只使用空格或表情");
        return false;
    }

    /**
     * prepareAndRequestPermissions runs first, so this.title already holds the normalized title
     * when the settings go to the presenter.
     */
    private void tryStartLive() {
        if (checkLoginOrPrompt(true) && validateInput()) {
            prepareAndRequestPermissions();
            ((GoLiveView) getPresenter()).setStreamInfoExtended(this.title, this.gameId, this.gameName, this.gameThumbUrl, this.videoSelectName, this.landscapeMode ? 1 : 0, this.languageId, this.languageName, this.coverUrl, this.midCoverUrl, this.smallCoverUrl);
        }
    }

    /**
     * Loads the thumbnail with a default game drawable. The content row becomes visible, and the
     * label valid, only for a non-empty name; validateInput reads that visibility as a chosen
     * game.
     */
    private void showGame(String gameName, String thumbUrl) {
        this.gameAvatarView.loadAvatarUrl(thumbUrl, R.drawable.bg_game_default_head);
        this.gameNameView.setText(gameName);
        if (!TextUtils.isEmpty(gameName)) {
            this.gameContentLayout.setVisibility(View.VISIBLE);
            setGameLabelState(true);
        }
    }

    /**
     * The normal style uses the regular title color and arrow, and the invalid style uses the
     * invalid color and a red arrow. setLanguageLabelState does the same for the language label.
     */
    private void setGameLabelState(boolean inputValid) {
        Resources resources = getResources();
        if (inputValid) {
            this.gameLabelView.setTextColor(resources.getColor(R.color.color_golive_setting_title));
            this.gameLabelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow, 0);
            return;
        }
        this.gameLabelView.setTextColor(resources.getColor(R.color.color_golive_setting_title_invalid));
        this.gameLabelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow_red, 0);
    }

    /**
     * validateInput treats the visible language view as proof that a language was chosen.
     */
    final void showLanguage(String languageName) {
        this.languageView.setVisibility(View.VISIBLE);
        this.languageView.setText(languageName);
        setLanguageLabelState(true);
    }

    private void setLanguageLabelState(boolean inputValid) {
        Resources resources = getResources();
        if (inputValid) {
            this.languageLabelView.setTextColor(resources.getColor(R.color.color_golive_setting_title));
            this.languageLabelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow, 0);
            return;
        }
        this.languageLabelView.setTextColor(resources.getColor(R.color.color_golive_setting_title_invalid));
        this.languageLabelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow_red, 0);
    }

    /**
     * The state is also recorded in titleHasText so the text watcher knows when to restore the
     * normal style.
     */
    final void setTitleState(boolean inputValid) {
        Resources resources = getResources();
        if (inputValid) {
            this.titleEditText.setHintTextColor(resources.getColor(R.color.color_golive_setting_title));
            this.titleLineView.setBackgroundResource(R.color.color_live_list_line2);
        } else {
            this.titleEditText.setHintTextColor(resources.getColor(R.color.color_golive_setting_title_invalid));
            this.titleLineView.setBackgroundResource(R.color.color_golive_setting_title_invalid);
        }
        this.titleHasText = inputValid;
    }

    /**
     * Applies results from the pickers and the image flow, and only for RESULT_OK. Every branch
     * except 192 checks for a null intent before reading it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String pickedPath;
        Logger.debug("GLSA", "GLSA onActivityResult:requestCode:" + requestCode + " resultCode:" + resultCode);
        // Only RESULT_OK results are handled. super still receives every result afterwards.
        if (resultCode == RESULT_OK) {
            // Game result: the id, thumbnail and name replace the current game, and the row is
            // redrawn.
            if (requestCode == 102) {
                if (data != null) {
                    this.gameId = data.getStringExtra("key_gameid");
                    this.gameThumbUrl = data.getStringExtra("key_gamethumb");
                    this.gameName = data.getStringExtra("key_gamename");
                    showGame(this.gameName, this.gameThumbUrl);
                    updateCleanButton();
                }
            } else if (requestCode == 105) {
                // Language result: the id is always replaced, but a missing name leaves the
                // language row as it was.
                if (data != null) {
                    this.languageId = data.getStringExtra("key_langid");
                    this.languageName = data.getStringExtra("key_lang_name");
                    if (!TextUtils.isEmpty(this.languageName)) {
                        showLanguage(this.languageName);
                    }
                    updateCleanButton();
                }
            } else if (requestCode == 103) {
                // Task result: the task row text changes only for a non-empty name, while the task
                // id is replaced either way.
                if (data != null) {
                    this.taskName = data.getStringExtra("key_task_name");
                    if (!TextUtils.isEmpty(this.taskName)) {
                        this.taskNameView.setText(this.taskName);
                    }
                    this.taskId = data.getStringExtra("key_task_id");
                }
            } else if (requestCode == 106) {
                if (data != null) {
                    // A missing tag id reads as -1. The tag view hides when the id or the name is
                    // missing, and the id is still passed to setRoomId even when it is -1.
                    long roomId = data.getLongExtra("key_tagid", -1);
                    String tagName = data.getStringExtra("key_tagname");
                    if (TextUtils.isEmpty(tagName) || roomId == -1) {
                        this.tagView.setVisibility(View.GONE);
                    } else {
                        this.tagView.setVisibility(View.VISIBLE);
                        this.tagView.setText(tagName);
                    }
                    ((GoLiveView) getPresenter()).setRoomId(roomId, true);
                }
            } else if (requestCode == 191) {
                // Picker result: the first item's path goes to the crop step with code 192 through
                // activityCallbacks.showMessage. Picker data is cleared on both branches so the
                // next pick starts empty.
                ImagePicker instance = ImagePicker.getInstance();
                if (instance.getCount() > 0) {
                    PickedImage picked = instance.getItem(0);
                    if (picked != null) {
                        pickedPath = picked.path;
                    } else {
                        pickedPath = "";
                    }
                    instance.clearData();
                    Logger.error("GLSA", "pick avatar: " + pickedPath);
                    if (TextUtils.isEmpty(pickedPath)) {
                        ToastUtil.showToastRes(R.string.profile_msg_get_photo);
                    } else {
                        Logger.error("GLSA", "crop avatar");
                        if (GameIdUtil.activityCallbacks != null) {
                            GameIdUtil.activityCallbacks.showMessage(this, 192, pickedPath);
                        }
                    }
                } else {
                    instance.clearData();
                }
            } else if (requestCode == 192) {
                // Crop result: a non-empty path that isTitleValid accepts shows the waiting
                // dialog, and onPublishResult later hides it and stores the cover URLs.
                String croppedPath = data.getStringExtra("key_ret_bmp_path");
                Logger.error("GLSA", "cropped avatar: " + croppedPath);
                if (!TextUtils.isEmpty(croppedPath) && ((GoLiveView) getPresenter()).isTitleValid(croppedPath)) {
                    showWaitingDialog(true);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Selects the clarity called clarityName: its option (or the custom option for "custom") is
     * highlighted and every other one cleared, the name becomes the selection, and the info line
     * shows the given clarity's resolution, bitrate and fps when it has a resolution.
     */
    final void changeClarity(String clarityName, ClarityResponse clarity) {
        if (clarityViews != null && clarityResponses != null) {
            for (int i = 0; i < clarityViews.length; i++) {
                if (clarityViews[i] == null || clarityResponses[i] == null) {
                    continue;
                }
                // clarityName must not be null, since equals is called on it. Presets match by
                // their name field, not by the description shown on the chip.
                if (clarityName.equals(clarityResponses[i].name)) {
                    clarityViews[i].setBackgroundResource(R.drawable.bg_round_corners_video_clarity);
                    clarityViews[i].setTextColor(getResources().getColor(R.color.text_color_t4));
                } else {
                    clarityViews[i].setBackgroundResource(R.drawable.bg_round_corners_white2);
                    clarityViews[i].setTextColor(getResources().getColor(R.color.color_golive_start_no_sel));
                }
            }
        }
        if (customClarityView != null) {
            if (clarityName.equals("custom")) {
                customClarityView.setBackgroundResource(R.drawable.bg_round_corners_video_clarity);
                customClarityView.setTextColor(getResources().getColor(R.color.text_color_t4));
            } else {
                customClarityView.setBackgroundResource(R.drawable.bg_round_corners_white2);
                customClarityView.setTextColor(getResources().getColor(R.color.color_golive_start_no_sel));
            }
        }
        videoSelectName = clarityName;
        if (clarity != null && clarity.resolution != null) {
            clarityInfoView.setText(new StringBuilder().append(clarity.resolution.width).append("*").append(clarity.resolution.height).append("   ").append(clarity.bitrate).append("kbps   ").append(clarity.fps).append("fps").toString());
        }
    }

    /**
     * The clear button is shown only while the title has text.
     */
    final void updateCleanButton() {
        boolean empty = TextUtils.isEmpty(this.titleEditText.getText());
        ImageView imageView = this.cleanButton;
        int i;
        if (empty) {
            i = View.GONE;
        } else {
            i = View.VISIBLE;
        }
        imageView.setVisibility(i);
    }

    /**
     * Continue and the floating assistant are turned on and off together.
     */
    final void setContinueEnabled(boolean enabled) {
        this.continueButton.setEnabled(enabled);
        GoLiveFloatManager.getInstance().setFloatEnabled(enabled);
    }

    /**
     * Builds two presenters. The GoLiveListPresenter handles languages and is registered through
     * addPresenter; the GoLivePresenter2 is returned as the main presenter and drives the start
     * flow through the listener below.
     */
    @Override
    public final LifecycleHandler createPresenter() {
        LanguageView.LanguageListener languageView = new LanguageView.LanguageListener() {
            @Override
            public final void onLanguageSelected(int position) {
            }

            @Override
            public final void onLanguagesLoaded(List<LiveLangBean> langs) {
                // A default is filled in only when no language is chosen yet, and the first entry
                // whose pcLang starts the device's server language code wins. For example, a code
                // "pt_BR" matches an entry whose pcLang is "pt".
                String lang = com.syvitia.im.core.util.LanguageUtil.toServerCode(com.syvitia.im.core.util.LanguageUtil.getCurrentLocale(), true);
                if (TextUtils.isEmpty(GoLiveStartActivity.this.languageId) && !TextUtils.isEmpty(lang) && langs != null && !langs.isEmpty()) {
                    for (LiveLangBean item : langs) {
                        if (!TextUtils.isEmpty(item.pcLang) && lang.startsWith(item.pcLang)) {
                            GoLiveStartActivity.this.languageId = item.pcLang;
                            GoLiveStartActivity.this.languageName = item.pcLangDesc;
                            GoLiveStartActivity.this.showLanguage(GoLiveStartActivity.this.languageName);
                            return;
                        }
                    }
                }
            }
        };
        this.presenterHelper = new GoLiveListPresenter(languageView);
        addPresenter(this.presenterHelper);
        GoLivePresenter2 goLivePresenter = new GoLivePresenter2(new GoLiveView.GoLiveListener() {
            @Override
            public final void onKeepClarity() {
                // Posts to the UI thread. A cancelled countdown only re-enables Continue;
                // otherwise the dialogs close, the default waiting view shows, and the settings go
                // out, with "custom" sent as the custom clarity's own name.
                GoLiveStartActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (GoLiveStartActivity.this.countdownCancelled) {
                            GoLiveStartActivity.this.setContinueEnabled(true);
                            return;
                        }
                        GoLiveStartActivity.this.dismissDialogs();
                        GoLiveStartActivity.this.showDefaultWaiting(true, false);
                        ((GoLiveView) GoLiveStartActivity.this.getPresenter()).setStreamInfo(GoLiveStartActivity.this.gameId, GoLiveStartActivity.this.title, GoLiveStartActivity.this.userId, GoLiveStartActivity.this.landscapeMode ? 1 : 0, GoLiveStartActivity.this.videoSelectName.equals("custom") ? ((GoLiveView) GoLiveStartActivity.this.getPresenter()).getCustomClarity().name : GoLiveStartActivity.this.videoSelectName, GoLiveStartActivity.this.taskId, GoLiveStartActivity.this.languageId, GoLiveStartActivity.this.coverUrl, GoLiveStartActivity.this.midCoverUrl, GoLiveStartActivity.this.smallCoverUrl);
                    }
                });
            }

            @Override
            public final void onStopLive() {
                GoLiveStartActivity.this.showWaitingDialog(false);
            }

            @Override
            public final void onStartLive() {
                // The info line shows the clarity the presenter finds under the current name, but
                // only when that clarity has a resolution.
                ClarityResponse clarity = ((GoLiveView) GoLiveStartActivity.this.getPresenter()).findClarity(GoLiveStartActivity.this.videoSelectName);
                if (clarity != null && clarity.resolution != null) {
                    GoLiveStartActivity.this.clarityInfoView.setText(new StringBuilder().append(clarity.resolution.width).append("*").append(clarity.resolution.height).append("   ").append(clarity.bitrate).append("kbps   ").append(clarity.fps).append("fps").toString());
                }
            }

            @Override
            public final void onSettingTagsLoaded(List<LiveSettingTag> tags) {
                GoLiveStartActivity.selectedTags = tags;
                // Posting the event tells subscribers that the static tag list is filled.
                EventBus.getDefault().post(new GoLiveTagEvent());
            }

            @Override
            public final void onTagsLoaded(final List<String> tags, final long roomId) {
                // Final step of a start. The checked clarity for the current name feeds the live
                // screen; if it is null, only the waiting dialog is hidden and the screen stays
                // open.
                GoLiveStartActivity.this.showWaitingDialog(false);
                final ClarityResponse clarity = ((GoLiveView) GoLiveStartActivity.this.getPresenter()).findClarityChecked(GoLiveStartActivity.this.videoSelectName);
                int privacyType = ((GoLiveView) GoLiveStartActivity.this.getPresenter()).getPrivacyType();
                // The presets sd, hd and fhd each log their own statistics event, and "custom"
                // logs none.
                if (GoLiveStartActivity.this.videoSelectName.equals("sd")) {
                    StatisticsAgent.getInstance().onEvent("06010201");
                } else if (GoLiveStartActivity.this.videoSelectName.equals("hd")) {
                    StatisticsAgent.getInstance().onEvent("06010202");
                } else if (GoLiveStartActivity.this.videoSelectName.equals("fhd")) {
                    StatisticsAgent.getInstance().onEvent("06010203");
                }
                if (clarity != null) {
                    StringBuilder sb = new StringBuilder();
                    // Tags are joined by appending ";" after each one and deleting the last
                    // character. For example, ["a","b"] gives "a;b", and an empty or null list
                    // gives "".
                    if (tags != null && tags.size() > 0) {
                        for (String s : tags) {
                            sb.append(s).append(";");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    LocalLogManager.getInstance().d("GLSA", "onGetRoomInfo:width:" + clarity.resolution.width + " height:" + clarity.resolution.height);
                    // Height is passed before width in this call, and the tag string, fps and
                    // bitrate come from the checked clarity.
                    GoLiveProfileActivity.startGoLive(GoLiveStartActivity.this, roomId, GoLiveStartActivity.this.gameId, GoLiveStartActivity.this.title, GoLiveStartActivity.this.userId, GoLiveStartActivity.this.landscapeMode ? 1 : 0, clarity.resolution.height, clarity.resolution.width, clarity.fps, clarity.bitrate, sb.toString(), false, privacyType);
                    PushRecordService.unusedFlag = true;
                    ((GoLiveView) GoLiveStartActivity.this.getPresenter()).onLiveStarted();
                    // RESULT_OK tells the caller that the live screen was opened before this
                    // screen finishes.
                    GoLiveStartActivity.this.setResult(RESULT_OK);
                    GoLiveStartActivity.this.finish();
                }
            }

            @Override
            public final void onAutoSwitchChanged(boolean isSend) {
                // Stops the countdown and shows a titled failure dialog; if isSend is true, OK
                // goes on through onKeepClarity. Continue comes back whenever the dialog is
                // dismissed, whichever way that happens.
                GoLiveStartActivity.this.cancelCountdown();
                GoLiveStartActivity.this.dismissDialogs();
                GoLiveStartActivity.this.showWaitingDialog(false);
                LocalLogManager.getInstance().d("GLSA", "show fail dialog");
                Dialog dialog = DialogUtil.showTitledDialogRes(GoLiveStartActivity.this, R.string.sc_live_txt_4041, 0, R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (isSend) {
                            onKeepClarity();
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialog) {
                        GoLiveStartActivity.this.setContinueEnabled(true);
                    }
                });
                // The dialog is built either way but is shown only on a screen that is not
                // finishing.
                if (!GoLiveStartActivity.this.finished) {
                    dialog.show();
                }
            }

            @Override
            public final void onBandwidthChanged(boolean isGood, int desc) {
                // isGood asks the user to confirm. OK shows the waiting dialog and calls
                // setRecordEnabled(false), Cancel closes the screen, and back presses or outside
                // taps cannot dismiss the dialog.
                if (isGood) {
                    GoLiveStartActivity.this.showWaitingDialog(false);
                    if (!GoLiveStartActivity.this.finished) {
                        Dialog confirmDialog = DialogUtil.showConfirmDialogRes(GoLiveStartActivity.this, R.string.gamelive_app_txt_enderrortips, R.string.dlg_title_notice, R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                GoLiveStartActivity.this.showWaitingDialog(true);
                                ((GoLiveView) GoLiveStartActivity.this.getPresenter()).setRecordEnabled(false);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                GoLiveStartActivity.this.finish();
                            }
                        });
                        confirmDialog.setCancelable(false);
                        confirmDialog.setCanceledOnTouchOutside(false);
                        confirmDialog.show();
                        return;
                    }
                    return;
                }
                // Otherwise the dialogs close, a non-zero error code is shown, and Continue comes
                // back.
                GoLiveStartActivity.this.dismissDialogs();
                GoLiveStartActivity.this.showWaitingDialog(false);
                if (desc != 0) {
                    ErrorMessages.showError(desc);
                }
                GoLiveStartActivity.this.setContinueEnabled(true);
            }

            @Override
            public final void onStreamError(int errorDesc, String result, boolean isDialogShowing) {
                // A non-zero code shows that error and re-enables Continue unless a dialog is
                // showing. A zero code starts prepareAndRequestPermissions again when no dialog is
                // showing.
                GoLiveStartActivity.this.showWaitingDialog(false);
                if (errorDesc != 0) {
                    ErrorMessages.showError(errorDesc);
                    if (!isDialogShowing) {
                        GoLiveStartActivity.this.setContinueEnabled(true);
                        return;
                    }
                    return;
                }
                if (!isDialogShowing) {
                    GoLiveStartActivity.this.prepareAndRequestPermissions();
                }
            }

            @Override
            public final void onSwitchAllowed(boolean isSetRequest) {
                // The auto clarity option is shown only while the presenter allows switching.
                if (isSetRequest) {
                    GoLiveStartActivity.this.autoClarityView.setVisibility(View.VISIBLE);
                } else {
                    GoLiveStartActivity.this.autoClarityView.setVisibility(View.GONE);
                }
            }

            @Override
            public final void onClarityPrompt(String offlineString, String code, final ClarityResponse newClarity, final ClarityResponse oldClarity) {
                // Stops the countdown and closes the dialogs before choosing what to show. The
                // code "slow", or a missing clarity or resolution name, only shows a toast;
                // otherwise a test dialog offers the recommended clarity.
                GoLiveStartActivity.this.cancelCountdown();
                GoLiveStartActivity.this.dismissDialogs();
                GoLiveStartActivity.this.showWaitingDialog(false);
                if (code.equals("slow")) {
                    LocalLogManager.getInstance().e("GLSA", "videoType is slow");
                    ToastUtil.showToastRes(R.string.sc_live_txt_unable);
                } else if (newClarity == null || oldClarity == null || TextUtils.isEmpty(newClarity.resolutionName) || TextUtils.isEmpty(oldClarity.resolutionName)) {
                    LocalLogManager.getInstance().e("GLSA", "clarity is null");
                    ToastUtil.showToastRes(R.string.sc_live_txt_unable);
                } else {
                    LocalLogManager.getInstance().d("GLSA", "show test dialog");
                    GoLiveStartActivity goLiveStartActivity = GoLiveStartActivity.this;
                    ClarityConfirmListener confirmListener = new ClarityConfirmListener(GoLiveStartActivity.this, newClarity, oldClarity, code);
                    View dialogView = View.inflate(goLiveStartActivity, R.layout.dialog_custom_live_test, null);
                    // The message is as wide as the screen minus 44 dp, wraps its content in
                    // height and has a 32 dp top margin. For example, a 1080 px screen at 3x
                    // density gives 1080 - 132 = 948 px.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(44.0f), -2);
                    TextView msgTextView = (TextView) dialogView.findViewById(R.id.dialog_msg);
                    params.setMargins(0, DisplayUtil.dp2px(32.0f), 0, 0);
                    msgTextView.setLayoutParams(params);
                    TextView cancelTextView = (TextView) dialogView.findViewById(R.id.dialog_btn_cancel);
                    TextView confirmTextView = (TextView) dialogView.findViewById(R.id.dialog_btn_neutral);
                    TextView confirmOkTextView = (TextView) dialogView.findViewById(R.id.dialog_btn_ok);
                    cancelTextView.setText(goLiveStartActivity.getString(R.string.btn_cancel));
                    confirmOkTextView.setText(goLiveStartActivity.getString(R.string.btn_ok));
                    cancelTextView.setVisibility(View.VISIBLE);
                    confirmTextView.setVisibility(View.GONE);
                    confirmOkTextView.setVisibility(View.VISIBLE);
                    String text = goLiveStartActivity.getString(R.string.screenrec_setclarity_txt_recomtips);
                    // For example, resolutionName "720P" with bitrate 1500 gives "720P  1500kbps".
                    // It is appended to the tip text and colored from text.length() to the end.
                    String resolution = new StringBuilder().append(newClarity.resolutionName).append("  ").append(newClarity.bitrate).append("kbps").toString();
                    if (TextUtils.isEmpty(resolution)) {
                        msgTextView.setText(text);
                    } else {
                        SpannableString spannableStr = new SpannableString(text + resolution);
                        spannableStr.setSpan(new ForegroundColorSpan(goLiveStartActivity.getResources().getColor(R.color.text_color_t4)), text.length(), text.length() + resolution.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msgTextView.setText(spannableStr);
                    }
                    // OK goes to the ClarityConfirmListener through ConfirmClickListener, and a
                    // tap on the dialog's root view dismisses the dialog.
                    Dialog dialog = DialogUtil.createViewDialog(goLiveStartActivity, dialogView, false);
                    confirmOkTextView.setOnClickListener(new ConfirmClickListener(confirmListener, dialog));
                    dialogView.setOnClickListener(new DismissClickListener(dialog));
                    // On a finishing screen no dialog is shown and clarityTestDialog is stored as
                    // null.
                    if (goLiveStartActivity instanceof Activity) {
                        if (((Activity) goLiveStartActivity).isFinishing()) {
                            dialog = null;
                        } else {
                            dialog.show();
                        }
                    } else {
                        dialog.show();
                    }
                    goLiveStartActivity.clarityTestDialog = dialog;
                }
            }

            @Override
            public final void onClarityDowngrade(final ClarityResponse oldC, final ClarityResponse newC) {
                GoLiveStartActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // A cancelled countdown only re-enables Continue; otherwise the countdown
                        // stops and all dialogs close before the downgrade dialog is shown.
                        if (GoLiveStartActivity.this.countdownCancelled) {
                            GoLiveStartActivity.this.setContinueEnabled(true);
                            return;
                        }
                        GoLiveStartActivity.this.cancelCountdown();
                        GoLiveStartActivity.this.dismissDialogs();
                        GoLiveStartActivity.this.showWaitingDialog(false);
                        // For example, 1920 by 1080 at 4000 kbps and 1280 by 720 at 2000 kbps give
                        // "1920*1080 4000kbps" and "1280*720 2000kbps", which the format string
                        // places and the dialog highlights.
                        String oldText = new StringBuilder().append(oldC.resolution.width).append("*").append(oldC.resolution.height).append(" ").append(oldC.bitrate).append("kbps").toString();
                        String newText = new StringBuilder().append(newC.resolution.width).append("*").append(newC.resolution.height).append(" ").append(newC.bitrate).append("kbps").toString();
                        GoLiveStartActivity.this.claritySwitchDialog = HighlightedTextDialog.showDialog(GoLiveStartActivity.this, String.format(GoLiveStartActivity.this.getResources().getString(R.string.sc_live_txt_notsupport1), new Object[]{oldText, newText}), oldText, newText, GoLiveStartActivity.this.getResources().getString(R.string.sc_live_txt_continue), new HighlightedTextDialog.Listener() {
                            @Override
                            public final void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                GoLiveStartActivity.this.updateCleanButton();
                                ((GoLiveView) GoLiveStartActivity.this.getPresenter()).setClarity(newC);
                                // The selection becomes "custom" before setStreamInfo, so the
                                // ternary below sends getCustomClarity().name after
                                // setClarity(newC) has stored the new clarity.
                                GoLiveStartActivity.this.videoSelectName = "custom";
                                ((GoLiveView) GoLiveStartActivity.this.getPresenter()).setStreamInfoExtended(GoLiveStartActivity.this.title, GoLiveStartActivity.this.gameId, GoLiveStartActivity.this.gameName, GoLiveStartActivity.this.gameThumbUrl, "custom", GoLiveStartActivity.this.landscapeMode ? 1 : 0, GoLiveStartActivity.this.languageId, GoLiveStartActivity.this.languageName, GoLiveStartActivity.this.coverUrl, GoLiveStartActivity.this.midCoverUrl, GoLiveStartActivity.this.smallCoverUrl);
                                GoLiveStartActivity.this.showWaitingDialog(true);
                                ((GoLiveView) GoLiveStartActivity.this.getPresenter()).setStreamInfo(GoLiveStartActivity.this.gameId, GoLiveStartActivity.this.title, GoLiveStartActivity.this.userId, GoLiveStartActivity.this.landscapeMode ? 1 : 0, GoLiveStartActivity.this.videoSelectName.equals("custom") ? ((GoLiveView) GoLiveStartActivity.this.getPresenter()).getCustomClarity().name : GoLiveStartActivity.this.videoSelectName, GoLiveStartActivity.this.taskId, GoLiveStartActivity.this.languageId, GoLiveStartActivity.this.coverUrl, GoLiveStartActivity.this.midCoverUrl, GoLiveStartActivity.this.smallCoverUrl);
                            }

                            @Override
                            public final void onOutsideClick(Dialog dialog) {
                                // Closing without confirming keeps the old selection and only
                                // makes Continue available again.
                                dialog.dismiss();
                                GoLiveStartActivity.this.updateCleanButton();
                                GoLiveStartActivity.this.setContinueEnabled(true);
                            }
                        });
                        GoLiveStartActivity.this.claritySwitchDialog.setCanceledOnTouchOutside(false);
                    }
                });
            }

            @Override
            public final void onClaritySwitch(final ClarityResponse oldC, final ClarityResponse newC) {
                GoLiveStartActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (GoLiveStartActivity.this.countdownCancelled) {
                            GoLiveStartActivity.this.setContinueEnabled(true);
                            return;
                        }
                        GoLiveStartActivity.this.cancelCountdown();
                        GoLiveStartActivity.this.dismissDialogs();
                        GoLiveStartActivity.this.showWaitingDialog(false);
                        // A missing new clarity ends here with a toast and Continue turned back
                        // on, before any text is built from it.
                        if (newC == null) {
                            GoLiveStartActivity.this.updateCleanButton();
                            GoLiveStartActivity.this.setContinueEnabled(true);
                            ToastUtil.showToastRes(R.string.sc_live_txt_unable);
                            return;
                        }
                        // Uses the sc_live_txt_notsupport2 message and the switch button text, and
                        // otherwise follows the same confirm and outside-tap flow as
                        // onClarityDowngrade.
                        String oldText = new StringBuilder().append(oldC.resolution.width).append("*").append(oldC.resolution.height).append(" ").append(oldC.bitrate).append("kbps").toString();
                        String newText = new StringBuilder().append(newC.resolution.width).append("*").append(newC.resolution.height).append(" ").append(newC.bitrate).append("kbps").toString();
                        GoLiveStartActivity.this.claritySwitchDialog = HighlightedTextDialog.showDialog(GoLiveStartActivity.this, String.format(GoLiveStartActivity.this.getResources().getString(R.string.sc_live_txt_notsupport2), new Object[]{oldText, newText}), oldText, newText, GoLiveStartActivity.this.getResources().getString(R.string.sc_live_txt_switch), new HighlightedTextDialog.Listener() {
                            @Override
                            public final void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                GoLiveStartActivity.this.updateCleanButton();
                                ((GoLiveView) GoLiveStartActivity.this.getPresenter()).setClarity(newC);
                                GoLiveStartActivity.this.videoSelectName = "custom";
                                ((GoLiveView) GoLiveStartActivity.this.getPresenter()).setStreamInfoExtended(GoLiveStartActivity.this.title, GoLiveStartActivity.this.gameId, GoLiveStartActivity.this.gameName, GoLiveStartActivity.this.gameThumbUrl, "custom", GoLiveStartActivity.this.landscapeMode ? 1 : 0, GoLiveStartActivity.this.languageId, GoLiveStartActivity.this.languageName, GoLiveStartActivity.this.coverUrl, GoLiveStartActivity.this.midCoverUrl, GoLiveStartActivity.this.smallCoverUrl);
                                GoLiveStartActivity.this.showWaitingDialog(true);
                                ((GoLiveView) GoLiveStartActivity.this.getPresenter()).setStreamInfo(GoLiveStartActivity.this.gameId, GoLiveStartActivity.this.title, GoLiveStartActivity.this.userId, GoLiveStartActivity.this.landscapeMode ? 1 : 0, GoLiveStartActivity.this.videoSelectName.equals("custom") ? ((GoLiveView) GoLiveStartActivity.this.getPresenter()).getCustomClarity().name : GoLiveStartActivity.this.videoSelectName, GoLiveStartActivity.this.taskId, GoLiveStartActivity.this.languageId, GoLiveStartActivity.this.coverUrl, GoLiveStartActivity.this.midCoverUrl, GoLiveStartActivity.this.smallCoverUrl);
                            }

                            @Override
                            public final void onOutsideClick(Dialog dialog) {
                                dialog.dismiss();
                                GoLiveStartActivity.this.updateCleanButton();
                                GoLiveStartActivity.this.setContinueEnabled(true);
                            }
                        });
                        GoLiveStartActivity.this.claritySwitchDialog.setCanceledOnTouchOutside(false);
                    }
                });
            }

            @Override
            public final void onRetry() {
                // Restarts the countdown, which resets it to 8 seconds and clears
                // countdownCancelled.
                GoLiveStartActivity.this.startClarityCountdown();
            }

            @Override
            public final String getCurrentClarityName() {
                // Lets the presenter read the current selection, including "custom".
                return GoLiveStartActivity.this.videoSelectName;
            }

            @Override
            public final void onPublishResult(boolean success, String result, String coverUrl, String midCoverUrl, String smallCoverUrl) {
                // After a cover upload, success shows the preview, switches the row to delete, and
                // stores all three URLs; failure shows the result text as a toast. Nothing changes
                // on a finishing screen.
                GoLiveStartActivity.this.showWaitingDialog(false);
                if (!GoLiveStartActivity.this.finished) {
                    if (success) {
                        GoLiveStartActivity.this.hasCover = true;
                        GoLiveStartActivity.this.coverImageView.setVisibility(View.VISIBLE);
                        GoLiveStartActivity.this.uploadImageView.setText(R.string.live_btn_deletecover);
                        GoLiveStartActivity.this.coverImageView.setAvatar(coverUrl);
                        GoLiveStartActivity.this.coverUrl = coverUrl;
                        GoLiveStartActivity.this.midCoverUrl = midCoverUrl;
                        GoLiveStartActivity.this.smallCoverUrl = smallCoverUrl;
                        return;
                    }
                    ToastUtil.showToast(result);
                }
            }

            @Override
            public final void onCategoryResult(boolean success, String coverUrl, String midCoverUrl, String smallCoverUrl) {
                // Success shows the cover row, with a preview when a cover URL came back and
                // without one otherwise. Failure hides the whole cover row.
                if (success) {
                    GoLiveStartActivity.this.imageLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(coverUrl)) {
                        GoLiveStartActivity.this.hasCover = true;
                        GoLiveStartActivity.this.coverImageView.setVisibility(View.VISIBLE);
                        GoLiveStartActivity.this.uploadImageView.setText(R.string.live_btn_deletecover);
                        GoLiveStartActivity.this.coverImageView.setAvatar(coverUrl);
                        GoLiveStartActivity.this.coverUrl = coverUrl;
                        GoLiveStartActivity.this.midCoverUrl = midCoverUrl;
                        GoLiveStartActivity.this.smallCoverUrl = smallCoverUrl;
                        return;
                    }
                    GoLiveStartActivity.this.hasCover = false;
                    GoLiveStartActivity.this.coverImageView.setVisibility(View.GONE);
                    GoLiveStartActivity.this.uploadImageView.setText(R.string.live_txt_updatecover);
                    return;
                }
                GoLiveStartActivity.this.imageLayout.setVisibility(View.GONE);
            }

            @Override
            public final void onClarityListLoaded(List<ClarityResponse> clarityList) {
                // A null or empty list leaves the existing chips untouched.
                if (clarityList != null && clarityList.size() > 0) {
                    GoLiveStartActivity.this.tagFlowLayout.removeAllViews();
                    int hPadding = DisplayUtil.dp2px(12.0f);
                    int vPadding = DisplayUtil.dp2px(4.0f);
                    // One MarginLayoutParams instance is shared by every chip, giving each a 15 dp
                    // right margin and a 6 dp bottom margin.
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, DisplayUtil.dp2px(15.0f), DisplayUtil.dp2px(6.0f));
                    // validCount counts only entries that have a description, and it serves as
                    // both the chip's tag and its array slot. For example, [A, B without a
                    // description, C] gives slot 0 = A, slot 1 = C and slot 2 = null.
                    int validCount = 0;
                    GoLiveStartActivity.this.clarityViews = new TextView[clarityList.size()];
                    GoLiveStartActivity.this.clarityResponses = new ClarityResponse[clarityList.size()];
                    for (final ClarityResponse clarity : clarityList) {
                        if (!(clarity == null || TextUtils.isEmpty(clarity.desc))) {
                            TextView tagView = new TextView(GoLiveStartActivity.this);
                            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                            tagView.setTextColor(GoLiveStartActivity.this.getResources().getColor(R.color.text_color_t1));
                            tagView.setGravity(Gravity.CENTER);
                            tagView.setPadding(hPadding, vPadding, hPadding, vPadding);
                            tagView.setLayoutParams(layoutParams);
                            tagView.setText(clarity.desc);
                            tagView.setBackgroundResource(R.drawable.bg_round_corners_white2);
                            tagView.setTextColor(GoLiveStartActivity.this.getResources().getColor(R.color.color_golive_start_no_sel));
                            tagView.setTag(Integer.valueOf(validCount));
                            tagView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    // The index comes from the chip's tag and matches its slot in
                                    // clarityViews. The clarity name comes from the entry captured
                                    // when the chip was built.
                                    int tagIndex = (Integer) v.getTag();
                                    GoLiveStartActivity.this.videoSelectName = clarity.name;
                                    // The info line uses findClarityChecked; a result without a
                                    // resolution leaves the old text in place.
                                    ClarityResponse checked = ((GoLiveView) GoLiveStartActivity.this.getPresenter()).findClarityChecked(GoLiveStartActivity.this.videoSelectName);
                                    if (!(checked == null || checked.resolution == null)) {
                                        GoLiveStartActivity.this.clarityInfoView.setText(new StringBuilder().append(checked.resolution.width).append("*").append(checked.resolution.height).append("   ").append(checked.bitrate).append("kbps   ").append(checked.fps).append("fps").toString());
                                    }
                                    for (int i = 0; i < GoLiveStartActivity.this.clarityViews.length; i++) {
                                        if (GoLiveStartActivity.this.clarityViews[i] != null) {
                                            if (i == tagIndex) {
                                                GoLiveStartActivity.this.clarityViews[i].setBackgroundResource(R.drawable.bg_round_corners_video_clarity);
                                                GoLiveStartActivity.this.clarityViews[i].setTextColor(GoLiveStartActivity.this.getResources().getColor(R.color.text_color_t4));
                                            } else {
                                                GoLiveStartActivity.this.clarityViews[i].setBackgroundResource(R.drawable.bg_round_corners_white2);
                                                GoLiveStartActivity.this.clarityViews[i].setTextColor(GoLiveStartActivity.this.getResources().getColor(R.color.color_golive_start_no_sel));
                                            }
                                        }
                                    }
                                    // Picking any preset always unselects the custom option.
                                    GoLiveStartActivity.this.customClarityView.setBackgroundResource(R.drawable.bg_round_corners_white2);
                                    GoLiveStartActivity.this.customClarityView.setTextColor(GoLiveStartActivity.this.getResources().getColor(R.color.color_golive_start_no_sel));
                                }
                            });
                            GoLiveStartActivity.this.tagFlowLayout.addView(tagView);
                            GoLiveStartActivity.this.clarityViews[validCount] = tagView;
                            GoLiveStartActivity.this.clarityResponses[validCount] = clarity;
                            validCount++;
                        }
                    }
                    // The custom option is added after the presets so it always sits last in the
                    // flow layout.
                    GoLiveStartActivity.this.tagFlowLayout.addView(GoLiveStartActivity.this.customClarityView);
                    GoLiveStartActivity.this.tagFlowLayout.postInvalidate();
                    // The default highlight is applied even when some entry had no description.
                    // changeClarity skips the null tail slots of both arrays.
                    String clarityName = GoLiveStartActivity.this.videoSelectName;
                    // Highlights the current selection, from the draft or the "fhd" default, and
                    // findClarity supplies the clarity for its info line.
                    GoLiveStartActivity.this.changeClarity(clarityName, ((GoLiveView) GoLiveStartActivity.this.getPresenter()).findClarity(clarityName));
                }
            }
        }, this);
        return goLivePresenter;
    }
}
