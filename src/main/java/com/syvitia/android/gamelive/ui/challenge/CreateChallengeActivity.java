/*
 * Runs the screen for creating a challenge, or for editing one when an edit challenge id is found
 * in the saved state or the launch extras. Creation reads its limits and default period from a
 * ChallengeConf that is either passed in or stored later by onConfigLoaded. On submit it validates
 * the form and, after a confirm dialog, hands challengeBean and tagList to the presenter. Edit
 * mode loads the existing challenge, locks most fields and resubmits only content and tags. The
 * ChallengeEditListener callbacks close the waiting dialog and report results. Topic tags live in
 * the content field as tab-wrapped #name# runs, tracked by three parallel lists that the text
 * watcher keeps aligned while the selection watcher keeps the caret out of tags.
 */
package com.syvitia.android.gamelive.ui.challenge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ChallengeConf;
import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.aidlbean.model.ChallengeTag;
import com.syvitia.android.gamelive.ui.browser.BrowserWebActivity;
import com.syvitia.android.gamelive.ui.challenge.adapter.PicGridAdapter;
import com.syvitia.android.gamelive.ui.challenge.bean.ChallengeDraftBean;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeEditView;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeEditView.ChallengeEditListener;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeEditPresenter;
import com.syvitia.android.gamelive.ui.photo.PhotoSelectLauncher;
import com.syvitia.android.gamelive.ui.widget.NoScrollGridView;
import com.syvitia.app.bundle.chat.ui.download.ChatLinkChecker;
import com.syvitia.app.bundle.chat.ui.download.EmojiInputHelper;
import com.syvitia.app.bundle.chat.ui.widget.EmojiconEditText;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.picker.ImagePicker;
import com.syvitia.app.framework.wl.ui.picker.PickedImage;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.ui.golive.GoLiveSelectGameActivity;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.Logger;
import com.syvitia.widget.dialog.CustomListAdapter;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发起挑战;
 */
public class CreateChallengeActivity extends BaseActivity implements View.OnClickListener, ChallengeEditListener {
    private TextView gameNameView;
    TextView timeSelectView;

    private EditText targetInput;
    private EditText numInput;
    private EmojiconEditText contentInput;
    /**
     * Builder that receives inserted tags; it is reused when it already is the field's own
     * Editable, otherwise it becomes a fresh copy of the current text.
     */
    private SpannableStringBuilder spannedContent;
    private NoScrollGridView picGrid;

    /**
     * Crop directory and size are read from the ImagePicker singleton in onResume and passed to
     * the album launcher; they stay unset in edit mode, where onResume skips that refresh.
     */
    String picDir;
    int picWidth;
    int picHeight;
    private AvatarImageView avatarView;

    /**
     * Shows the picked images plus an add cell, unless showAddButton is turned off in edit mode;
     * the grid click handler treats an empty last cell as that add cell.
     */
    PicGridAdapter adapter;
    /**
     * Limits for creation: min and max order number, collect periods in seconds, the default
     * period, the min level and the wealth amount shown in the confirm dialog. It is not read from
     * the bundle in edit mode, so the number-help and period handlers return early there.
     */
    ChallengeConf challengeConf;
    /**
     * Form values for the create request: createTime holds the period in seconds, status the
     * parsed number, challengeId the content after replaceTopicTags, and coverUrl, description and
     * creatorName the game id, thumbnail and name from the game picker.
     */
    ChallengeDraftBean challengeBean;
    /**
     * Non-empty only in edit mode; isEditMode and onResume both key off it, and
     * onSaveInstanceState keeps it across recreation.
     */
    private String editChallengeId;

    /**
     * Latest plain content text written by the text watcher; after a tag removal it bounds where
     * the caret can be placed.
     */
    private String contentText = "";
    /**
     * tagList, tagNames and tagSpans are index-aligned and in text order: entry i is the i-th tag
     * in the content, its name and its [x, y) character range. The watchers act only while tagList
     * and tagSpans have equal sizes.
     */
    private List<ChallengeTag> tagList = new ArrayList<>();
    private List<String>       tagNames = new ArrayList<>();
    private ArrayList<Point> tagSpans = new ArrayList<>();

    /**
     * Opens the screen for a new challenge with the given config under request code 500, so the
     * caller's onActivityResult sees RESULT_OK after a successful publish.
     */
    protected static void start(Activity activity, ChallengeConf conf) {
        Intent intent = new Intent();
        intent.setClass(activity, CreateChallengeActivity.class);
        intent.putExtra("extrs_config", conf);
        activity.startActivityForResult(intent, 500);
    }

    /**
     * Wires the views and the picture grid, then picks the mode from saved state, falling back to
     * the launch extras on first start. ImagePicker is cleared first so images from an earlier
     * session do not show up in the grid.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_challenge);
        titleBar.setTitleResId(R.string.challenge_txt_launchachallenge);
        titleBar.setBackClickFinish(this);

        challengeBean = new ChallengeDraftBean();

        targetInput = (EditText)findViewById(R.id.et_challenge_target);
        contentInput = (EmojiconEditText)findViewById(R.id.et_challenge_content);
        numInput = (EditText)findViewById(R.id.et_challenge_num);
        timeSelectView = (TextView)findViewById(R.id.tv_challenge_time_select);
        gameNameView = (TextView)findViewById(R.id.tv_challenge_belong_game);
        picGrid = (NoScrollGridView)findViewById(R.id.gv_pic);
        avatarView = (AvatarImageView)findViewById(R.id.iv_avatar);

        ImagePicker.getInstance().clearData();
        adapter = new PicGridAdapter(this);
        picGrid.setSelector(new ColorDrawable(0));
        picGrid.setAdapter(adapter);

        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        editChallengeId = savedInstanceState.getString("extrs_edit_challengeid");
        if (isEditMode()) {
            // The waiting dialog stays until onChallengeLoaded or an error callback. Target,
            // number, period and game become read-only, the grid drops its add cell, and only
            // content and tags remain editable.
            showWaitingDialog(true);
            ((ChallengeEditView)getPresenter()).refreshTags();
            ((ChallengeEditView)getPresenter()).loadChallengeDetail(editChallengeId);
            targetInput.setEnabled(false);
            findViewById(R.id.et_challenge_num).setEnabled(false);
            findViewById(R.id.tv_challenge_time_select).setEnabled(false);
            findViewById(R.id.ll_select_game).setEnabled(false);
            ((TextView)findViewById(R.id.tv_submit)).setText(R.string.sc_challenge_txt_saveedit);
            titleBar.setTitleResId(R.string.challenge_txt_editlaunchachallenge);
            contentInput.requestFocus();
            adapter.showAddButton = false;
        } else {
            challengeConf = savedInstanceState.getParcelable("extrs_config");
            // Without a passed config, refreshTags is called, and the defaults are filled only
            // once onConfigLoaded stores a config.
            if (challengeConf == null) {
                ((ChallengeEditView)getPresenter()).refreshTags();
            } else {
                fillFromConfig();
            }
        }

        findViewById(R.id.iv_challenge_help).setOnClickListener(this);
        findViewById(R.id.iv_content_help).setOnClickListener(this);
        findViewById(R.id.iv_num_help).setOnClickListener(this);
        findViewById(R.id.iv_time_help).setOnClickListener(this);
        findViewById(R.id.tv_add_label).setOnClickListener(this);
        findViewById(R.id.ll_select_game).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.iv_selectPic_help).setOnClickListener(this);
        timeSelectView.setOnClickListener(this);

        // The text watcher keeps the tag lists aligned with the text; the selection watcher keeps
        // the caret from landing inside a tag.
        contentInput.addTextChangedListener(new TextChangeWatcher());
        contentInput.setOnSelectionChangedListener(new SelectionChangeWatcher());

        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                PickedImage picture = adapter.getPictureAt(position);
                // The last cell with no image path is the add cell: it opens the album with
                // request code 10, the limit of 9 and the crop directory and size read in
                // onResume. Any other cell opens the selected-photo screen for that position.
                if (position == adapter.getCount() - 1 && (picture == null || TextUtils.isEmpty(picture.path))) {
                    PhotoSelectLauncher.startSelectAlbum(CreateChallengeActivity.this, 10, true, true, 9,
                            picDir, picWidth, picHeight, true, false);
                } else {
                    PhotoSelectLauncher.openSelectedPhotoOperator(CreateChallengeActivity.this, 10, position, isEditMode());
                }
            }
        });
    }

    /**
     * Applies the config defaults: the period in seconds goes to challengeBean.createTime and to
     * the label, and the minimum number prefills the count. Example: a default of 604800 seconds
     * is formatted from 7.0 days.
     */
    private void fillFromConfig() {
        // 设置默认值;
        challengeBean.createTime = challengeConf.iDefaultCollectPeriod;
        timeSelectView.setText(getString(R.string.common_txt_days, formatDays(challengeConf.iDefaultCollectPeriod)));
        numInput.setText(String.valueOf(challengeConf.iMinOrderNum));
    }


    /**
     * Persists only the config and the edit id; onCreate reads both back and prefers the saved
     * bundle over the intent extras.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (challengeConf != null) {
            outState.putParcelable("extrs_config", challengeConf);
        }
        outState.putString("extrs_edit_challengeid", editChallengeId);
    }

    /**
     * In create mode, each return to the screen re-syncs the crop settings, the cap of 9 and the
     * picked items from the ImagePicker singleton; this is how images chosen in the album reach
     * the grid. Edit mode skips it, so the images set in onChallengeLoaded are not replaced.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (TextUtils.isEmpty(editChallengeId)) {
            picDir = ImagePicker.getInstance().cropPath;
            picWidth = ImagePicker.getInstance().cropX;
            picHeight = ImagePicker.getInstance().cropY;
            ImagePicker.getInstance().maxCount = 9;
            adapter.setPictures(ImagePicker.getInstance().items);
        }
    }

    /**
     * Clears the shared picker so its images do not carry over to the next screen that uses it,
     * then drops the tag lists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        ImagePicker.getInstance().clearData();
        if (tagList != null) {
            tagList.clear();
            tagList = null;
        }
        if (tagNames != null) {
            tagNames.clear();
            tagNames = null;
        }
    }

    /**
     * Dispatches every click target registered in onCreate. The number-help and period handlers
     * need challengeConf and do nothing without it.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_challenge_help
                || id == R.id.iv_content_help) {
            BrowserWebActivity.start(this, null,
                    AppUrls.getCommonUrl("challengesample", SystemConfig.getLanguage()), true, true);
        } else if (id == R.id.iv_num_help) {
            if (challengeConf == null) return;
            ToastUtil.showToast(getString(R.string.challenge_txt_minvalue, String.valueOf(challengeConf.iMinOrderNum)));
        } else if (id == R.id.iv_time_help) {
            ToastUtil.showToast(getString(R.string.challenge_txt_payattention));
        } else if (id == R.id.iv_selectPic_help) {
            ToastUtil.showToast(getString(R.string.challenge_txt_picturerequire2));
        } else if (id == R.id.tv_add_label) {
            StatisticsAgent.getInstance().onEvent("06050200");
            // At most 5 tags are allowed, counted by tagList.
            if (tagList.size() < 5) {
                ChallengeAddLabelActivity.launch(this);
            } else {
                ToastUtil.showToastRes(R.string.moments_tag_txt_five);
            }
        } else if (id == R.id.tv_challenge_time_select) {
            if (challengeConf == null) return;
            // Lists iCollectPeriodCount periods from piCollectPeriodList as day labels. The chosen
            // position indexes the same array, so the stored seconds match the label. Example:
            // entries 86400 and 259200 show as 1 and 3 days.
            final String [] days = new String[ConvertUtil.toInt(challengeConf.iCollectPeriodCount)];
            for (int i = 0; i < challengeConf.iCollectPeriodCount; i++) {
                days[i] = getString(R.string.common_txt_days, formatDays(challengeConf.piCollectPeriodList[i]));
            }

            DialogUtil.showListDialog(this, null,
                    new CustomListAdapter(this, days),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            challengeBean.createTime = challengeConf.piCollectPeriodList[position];
                            timeSelectView.setText(getString(R.string.common_txt_days, formatDays(challengeConf.piCollectPeriodList[position])));
                        }
                    }).show();
        } else if (id == R.id.ll_select_game) {
            GoLiveSelectGameActivity.start(this);
        } else if (id == R.id.tv_submit) {
            StatisticsAgent.getInstance().onEvent("06050106");
            // Checks run in order and stop at the first failure, each with its own toast. Edit
            // mode checks only that the content is non-blank. Create also requires a title, a
            // number within [iMinOrderNum, iMaxOrderNum] and a chosen game, whose id is held in
            // coverUrl.
            boolean pass = true;

            String content = contentInput.getText().toString();
            if (isEditMode()) {
                if (TextUtils.isEmpty(content.trim())) {
                    pass = false;
                    ToastUtil.showToastRes(R.string.challenge_txt_cantempty2);
                } else {
                    challengeBean.challengeId = ChatLinkChecker.replaceTopicTags(content);
                }
            } else {
                challengeBean.challengeName = targetInput.getText().toString();
                if (TextUtils.isEmpty(challengeBean.challengeName.trim())) {
                    pass = false;
                    ToastUtil.showToastRes(R.string.challenge_txt_cantempty1);
                } else if (TextUtils.isEmpty(content.trim())) {
                    pass = false;
                    ToastUtil.showToastRes(R.string.challenge_txt_cantempty2);
                } else {
                    challengeBean.challengeId = ChatLinkChecker.replaceTopicTags(content);
                    // Example: with min 10 and max 100, an entry of 5 or 150 fails the range check
                    // and 50 passes.
                    challengeBean.status = ConvertUtil.toInt(numInput.getText().toString());
                    if (challengeBean.status < challengeConf.iMinOrderNum
                            || challengeBean.status > challengeConf.iMaxOrderNum) {
                        pass = false;
                        ToastUtil.showToast(getString(R.string.challenge_txt_digitalrange,
                                String.valueOf(challengeConf.iMinOrderNum),
                                String.valueOf(challengeConf.iMaxOrderNum)));
                    } else if (TextUtils.isEmpty(challengeBean.coverUrl)) {
                        pass = false;
                        ToastUtil.showToastRes(R.string.challenge_txt_chooseplaygames);
                    }
                }
            }

            if (pass) {
                if (isEditMode()) {
                    showWaitingDialog(true);
                    // Edit mode submits at once, re-reading the content and running
                    // replaceTopicTags on it again instead of using challengeBean.
                    String submitContent = contentInput.getText().toString();
                    ((ChallengeEditView) getPresenter()).submitChallenge(editChallengeId, ChatLinkChecker.replaceTopicTags(submitContent), tagList);
                } else {
                    // Create mode first asks for confirmation and shows iWealthExperience. Only OK
                    // dismisses the dialog, shows the waiting dialog and passes the bean and tags
                    // to the presenter; cancel has no listener.
                    DialogUtil.showNoticeDialog(this, getString(R.string.challenge_txt_challengeconfirm, String.valueOf(challengeConf.iWealthExperience)),
                            R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                    showWaitingDialog(true);
                                    ((ChallengeEditView) getPresenter()).showChallengeDraft(challengeBean, tagList);
                                }
                            }, null).show();
                }
            }
        }
    }

    /**
     * Edit mode depends only on a non-empty editChallengeId, which is set once in onCreate.
     */
    final boolean isEditMode() {
        return !TextUtils.isEmpty(editChallengeId);
    }

    /**
     * Ignores every result except RESULT_OK. Request 102 carries the picked game's id, thumbnail
     * and name; request 600 carries one ChallengeTag to insert at the caret.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) return;

        if (requestCode == 102) {
            if (data != null) {
                // The game id becomes coverUrl, which the create validation requires before
                // submitting.
                challengeBean.coverUrl = data.getStringExtra("key_gameid");
                challengeBean.description = data.getStringExtra("key_gamethumb");
                challengeBean.creatorName = data.getStringExtra("key_gamename");

                avatarView.loadAvatarUrl(challengeBean.description, R.drawable.ic_challenge_game_small);
                gameNameView.setTextColor(getResources().getColor(R.color.text_color_t1));
                gameNameView.setText(challengeBean.creatorName);
            }
        } else if (requestCode == 600) {
            if (data == null) return;
            ChallengeTag tag = data.getParcelableExtra("result_tag_json");
            if (tag == null) return;

            contentInput.requestFocus();
            Editable text = contentInput.getText();
            // Reuses spannedContent and edits it in place when the field's text is a
            // SpannableStringBuilder; otherwise a copy of the current text is made. Either way the
            // field text is replaced at the end.
            if (spannedContent == null || !(text instanceof SpannableStringBuilder)) {
                spannedContent = new SpannableStringBuilder(text);
            } else {
                spannedContent = (SpannableStringBuilder)text;
            }

            // 选中标签;
            int index = contentInput.getSelectionStart();

            // The new tag's list position is the number of tags in the text before the caret,
            // which keeps tagNames and tagList in text order. Example: with tags A and B and the
            // caret between them, countTags gives 1 and the new tag goes in at index 1.
            // The current field text is counted, so it always covers the caret index.
            int tagIndex = ChatLinkChecker.countTopicTags(text.toString().substring(0, index));
            // The first two branches cover the two ends of the list and the third an interior
            // slot; all three amount to inserting at tagIndex.
            if (tagIndex == 0 && tagNames.size() != 0) {
                tagNames.add(0, tag.pcTagContent);
                tagList.add(0, tag);
            } else if (tagIndex == tagNames.size()){
                tagNames.add(tag.pcTagContent);
                tagList.add(tag);
            } else {
                tagNames.add(tagIndex, tag.pcTagContent);
                tagList.add(tagIndex, tag);
            }

            // The tag is written as tab, #, name, #, tab. Example: name abc with the caret at 4
            // gives a 7-character run over [4, 11), and the caret then moves to 11.
            String content = "\t#" + tag.pcTagContent + "#\t";
            spannedContent.insert(index, content);
            // This span is provisional: setText below fires the text watcher, whose
            // afterTextChanged clears tagSpans and rebuilds it from pattern matches in text order.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the tag color.
            tagSpans.add(new Point(index, index + content.length()));
            // 标签颜色;
            spannedContent.setSpan(new ForegroundColorSpan(
                            getResources().getColor(R.color.challenge_label_color)),
                    index, index + content.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentInput.setText(spannedContent);
            contentInput.setSelection(index + content.length());
        }
    }

    /**
     * Converts seconds to days as a float before formatting, so partial days are kept. Example:
     * 129600 seconds gives 1.5.
     */
    private static String formatDays(long second) {
        float days = second / 60f / 60f / 24f;
        return NumberFormatUtil.formatNumberSmart(days);
    }

    /**
     * Publishing finished: shows the success toast, sets RESULT_OK and closes the screen.
     */
    @Override
    public final void onSubmitStart() {
        showWaitingDialog(false);
        ToastUtil.showToastRes(R.string.wg_h5_txt_publishsuccess);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Code -430 reports the minimum level from challengeConf and -431 the challenge limit; any
     * other code goes to the shared error display. The screen stays open.
     */
    @Override
    public final void onSubmitError(int errCode) {
        showWaitingDialog(false);
        if (errCode == -430) {
            ToastUtil.showToast(getString(R.string.challenge_txt_needlevel2, String.valueOf(challengeConf.iMinLevel)));
        } else if (errCode == -431) {
            ToastUtil.showToastRes(R.string.challenge_txt_toomanychallenge);
        } else {
            ErrorMessages.showError(errCode);
        }
    }

    /**
     * Closes the waiting dialog and shows the network error string; unlike onSubmitStart it
     * neither sets a result nor finishes.
     */
    @Override
    public final void onSubmitSuccess() {
        showWaitingDialog(false);
        ToastUtil.showToastRes(R.string.nearby_travel_error_network);
    }

    /**
     * Stores the loaded config and fills the create-mode defaults from it; this is the path taken
     * when the launch carried no config.
     */
    @Override
    public final void onConfigLoaded(ChallengeConf challengeConf) {
        this.challengeConf = challengeConf;
        showWaitingDialog(false);
        fillFromConfig();
    }

    /**
     * Creation validation reads challengeConf, so without one the screen shows the error and
     * closes.
     */
    @Override
    public final void onConfigError(int errCode) {
        showWaitingDialog(false);
        ErrorMessages.showError(errCode);
        finish();
    }

    /**
     * Fills the locked edit form from the loaded record; a null record closes the screen. Tags are
     * rebuilt from ptTagList and the placeholders in the content, and the caret goes to the end of
     * the content.
     */
    @Override
    public final void onChallengeLoaded(ChallengeInfo info) {
        showWaitingDialog(false);
        if (info == null) {
            finish();
            return;
        }

        targetInput.setText(info.pcTitle);
        numInput.setText(String.valueOf(info.iReservationNum));
        timeSelectView.setText(getString(R.string.common_txt_days, formatDays(info.iCollectPeriod)));
        if (info.iTagCount > 0) {
            contentInput.setText(info.pcContent);
            tagNames.clear();
            tagList.clear();
            for (ChallengeTag tag : info.ptTagList) {
                tagList.add(tag);
                tagNames.add(tag.pcTagContent);
            }

            tagSpans.clear();
            String content = info.pcContent;
            int color = getResources().getColor(R.color.challenge_label_color);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // 将占位符替换为标签文本;
            Matcher placeholderMatcher = Pattern.compile("\u2465").matcher(content);
            // Each placeholder is swapped, first to last, for the next tag name wrapped in tab and
            // #; replaceFirst hits the first placeholder still left. quoteReplacement keeps $ or \
            // in a tag name from being read as a group reference. This assumes ptTagList holds one
            // tag per placeholder, in the same order. Example: X, placeholder, Y, placeholder with
            // tags A and B becomes X\t#A#\tY\t#B#\t.
            int tagIndex = 0;
            while (placeholderMatcher.find()) {
                String tagText = "\t#" + tagNames.get(tagIndex) + "#\t";
                tagIndex++;
                content = content.replaceFirst(placeholderMatcher.group(), Matcher.quoteReplacement(tagText));
            }
            // Spans come from topicTagPattern on the expanded text, so tagSpans lines up with
            // tagList only if the pattern matches each inserted run; the watchers check that both
            // sizes agree before acting.
            Matcher tagMatcher = Pattern.compile(ChatLinkChecker.topicTagPattern).matcher(content);
            while (tagMatcher.find()) {
                tagSpans.add(new Point(tagMatcher.start(), tagMatcher.end()));
            }
            builder.append(content);
            for (Point point : tagSpans) {
                builder.setSpan(new ForegroundColorSpan(color), point.x, point.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            contentInput.setText(builder);
        } else {
            contentInput.setText(info.pcContent);
        }

        contentInput.setSelection(contentInput.getText().length());

        avatarView.loadAvatarUrl(info.pcGameIcon, R.drawable.ic_challenge_game_small);
        gameNameView.setTextColor(getResources().getColor(R.color.text_color_t5));
        gameNameView.setText(info.pcGameName);

        // Loaded image URLs go into both the shared picker and the adapter. With no images, the
        // add-image row is hidden, as the grid has no add cell in edit mode.
        if (info.iImgCount > 0) {
            ArrayList<PickedImage> list = new ArrayList<>();
            for (int i = 0; i < info.iImgCount; i++) {
                PickedImage image = new PickedImage();
                image.path = info.ptImgList[i].pcBigImgUrl;
                list.add(image);
            }
            ImagePicker.getInstance().items.addAll(list);
            adapter.setPictures(list);
        } else {
            findViewById(R.id.rl_add_image).setVisibility(View.GONE);
        }
    }

    /**
     * Tag loading failed: the screen shows the error and closes.
     */
    @Override
    public final void onTagsError(int errCode) {
        showWaitingDialog(false);
        ErrorMessages.showError(errCode);
        finish();
    }

    /**
     * The edit was saved: the field text, tag runs included, goes back under
     * result_challenge_content with RESULT_OK.
     */
    @Override
    public final void onDraftSaved() {
        showWaitingDialog(false);
        ToastUtil.showToastRes(R.string.sc_challenge_txt_editsuccess);

        Intent intent = new Intent();
        intent.putExtra("result_challenge_content", contentInput.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Detail loading failed; unlike the config and tag errors, the screen stays open.
     */
    @Override
    public final void onDetailError(int errCode) {
        showWaitingDialog(false);
        ErrorMessages.showError(errCode);
    }

    /**
     * Every call site casts the presenter to ChallengeEditView, so what is returned here must
     * implement that interface.
     */
    @Override
    public final LifecycleHandler createPresenter() {
        return new ChallengeEditPresenter(this);
    }

    /**
     * 输入框监听；
     */
    final class TextChangeWatcher implements TextWatcher {
        /**
         * Snapshot of the text taken before each edit, so a removal that touches a tag can be
         * undone and replaced by removing the whole tag.
         */
        private CharSequence beforeText;
        private String removedText;
        private int changeStart;
        /**
         * Set while the watcher itself calls setText, so the nested callbacks skip their work.
         */
        private boolean suppressChange;
        /**
         * Start of the removed range, or -1 when the edit removed nothing; afterTextChanged uses
         * it to choose between tag deletion and plain input.
         */
        private int changedStart;

        /**
         * Only records the start offset; all tag handling happens in the before and after
         * callbacks.
         */
        @Override
        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            changeStart = start;
        }

        /**
         * Runs before every change, so a replacement that also removes characters is treated as a
         * removal. The copy must be taken here, because the Editable has already changed by the
         * time afterTextChanged runs.
         */
        @Override
        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            if (suppressChange) return;

            beforeText = new SpannableStringBuilder(charSequence);
            removedText = charSequence.toString().substring(start, start + count);
            if (!TextUtils.isEmpty(removedText)) {
                changedStart = start;
            } else {
                changedStart = -1;
            }

            String defInput = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            // For pure deletions (after is 0), the emoji helper gets the default input method id
            // and the field. Failures are only logged, so deleting text keeps working.
            if (after == 0) {
                try {
                    EmojiInputHelper.handleEmojiDeleteEmojicon(getApplication(), defInput, contentInput, this);
                } catch (Exception e) {
                    Logger.e("CreateChallengeActivity", e.getMessage());
                }
            }
        }

        /**
         * When a removal starts inside a tag's [x, y) range, the whole tag is dropped from all
         * three lists, and the pre-edit snapshot minus the tag becomes the text. The caret goes to
         * the tag's old start, clamped to the new length. Example: in hi, tag abc, ! the tag spans
         * [2, 9); a backspace at offset 8 leaves hi! with the caret at 2.
         */
        @Override
        public final void afterTextChanged(Editable editable) {
            if (suppressChange) return;

            String newString = editable.toString();
            if (changedStart != -1) {
                // Runs only when the lists agree in size, since removal by index would otherwise
                // drop the wrong tag.
                if (tagList.size() == tagSpans.size()) {
                    for (int index = 0; index < tagSpans.size(); index++) {
                        Point point = tagSpans.get(index);
                        if (changedStart >= point.x && changedStart < point.y) {
                            // 删除标签;
                            tagNames.remove(index);
                            tagList.remove(index);
                            tagSpans.remove(index);

                            if (beforeText instanceof SpannableStringBuilder) {
                                SpannableStringBuilder builder = (SpannableStringBuilder)beforeText;
                                contentText = builder.replace(point.x, point.y, "").toString();
                                suppressChange = true;
                                contentInput.setText(builder);
                                suppressChange = false;
                                if (point.x < contentText.length()) {
                                    contentInput.setSelection(point.x);
                                } else {
                                    contentInput.setSelection(contentText.length());
                                }
                            }
                            // Resetting the marker keeps the loop, which goes on over the
                            // shortened list, from removing a second tag.
                            changedStart = -1;
                        }
                    }
                }
            } else {
                // 输入;
                contentText = newString;
                // Emptying the field drops all tags; tagSpans is emptied by the rescan below.
                if (contentText.length() == 0) {
                    tagNames.clear();
                    tagList.clear();
                }
            }

            // Always rescans the field's current text instead of editable, because after a tag
            // removal setText has installed new text. The spans are rebuilt in text order from
            // topicTagPattern matches.
            Editable spannable = contentInput.getText();
            List<Point> mTags = tagSpans;
            Matcher mentionMatcher = Pattern.compile(ChatLinkChecker.topicTagPattern).matcher(spannable);
            mTags.clear();
            while (mentionMatcher.find()) {
                Point point = new Point(mentionMatcher.start(), mentionMatcher.end());
                mTags.add(point);
            }
        }
    }

    /**
     * 光标移动标签调整;
     */
    final class SelectionChangeWatcher implements EmojiconEditText.SelectionChangedListener {
        /**
         * Guards against the onSelectionChanged call caused by this watcher's own setSelection.
         */
        private boolean suppressSelection;

        /**
         * A caret strictly inside a tag jumps to the tag's end; a range with either end strictly
         * inside a tag is widened to the tag's edges. Boundaries count as outside, so the caret
         * can sit just before or after a tag. Example: for a tag at [2, 9), caret 5 moves to 9 and
         * the range [4, 12) becomes [2, 12).
         */
        @Override
        public final void onSelectionChanged(int selStart, int selEnd) {
            if (suppressSelection) return;
            if (tagList.size() == tagSpans.size()) {
                for (int i = 0; i < tagSpans.size(); i++) {
                    Point tag = tagSpans.get(i);
                    if (selStart == selEnd) {
                        if (selStart > tag.x && selStart < tag.y) {
                            // 如果光标落在了标签的范围，那么将光标移动到末尾
                            suppressSelection = true;
                            contentInput.setSelection(tag.y, tag.y);
                            suppressSelection = false;
                            return;
                        }
                    } else {
                        int newSelEnd = selEnd;
                        int newSelStart = selStart;
                        if (selEnd < tag.y && selEnd > tag.x) {
                            newSelEnd = tag.y;
                        }
                        if (selStart < tag.y && selStart > tag.x) {
                            newSelStart = tag.x;
                        }
                        if (newSelStart != selStart || newSelEnd != selEnd) {
                            suppressSelection = true;
                            contentInput.setSelection(newSelStart, newSelEnd);
                            suppressSelection = false;
                            // Carrying the widened bounds forward lets later tags in the loop
                            // widen the same selection further.
                            selStart = newSelStart;
                            selEnd = newSelEnd;
                        }
                    }
                }
            }
        }
    }
}
