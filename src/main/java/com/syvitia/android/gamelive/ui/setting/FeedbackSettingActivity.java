/*
 * Feedback screen with two panels in one layout: a list of service categories fetched from the
 * server, and an input panel for the chosen category. The input panel has a text box, a character
 * counter, up to three attached pictures and a choice between two send options. onCreate starts
 * the category query, and the presenter's onCategoriesLoaded fills the list. A tap, or the type
 * passed to start, goes through selectCategory to showCategory, which builds the input panel once
 * and then calls loadDraft. goBack saves the text as a per-category draft and returns to the list,
 * while the title-bar right button switches between opening the FAQ and submitting through
 * FeedbackSubmitter.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.ServiceCategoryItem;
import com.syvitia.android.aidlbean.request.QueryServiceCategoryRequest;
import com.syvitia.android.gamelive.ui.browser.BrowserWebActivity;
import com.syvitia.android.gamelive.ui.photo.PhotoSelectLauncher;
import com.syvitia.android.gamelive.ui.setting.adapter.ImagePickerAdapter;
import com.syvitia.android.gamelive.ui.setting.adapter.ServiceCategoryAdapter;
import com.syvitia.android.gamelive.ui.setting.feedback.FeedbackSubmitter;
import com.syvitia.android.gamelive.ui.setting.presenter.CategoryLoadCallback;
import com.syvitia.android.gamelive.ui.setting.presenter.ServiceChatListener;
import com.syvitia.android.gamelive.ui.setting.presenter.ServicePresenter;
import com.syvitia.android.gamelive.ui.widget.NoScrollGridView;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.picker.ImagePicker;
import com.syvitia.app.framework.wl.ui.picker.PickedImage;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.account.FeedbackModule;
import com.syvitia.im.core.module.account.QueryServiceCategoryCallback;
import com.syvitia.im.core.module.account.DraftsTypeToken;
import com.syvitia.im.core.module.system.SystemConfig;
import com.pocketsocial.streamcraft.R;

import java.util.Arrays;

public class FeedbackSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only drives the remaining-characters label, which is updated just while the remaining count
     * is zero or more.
     */
    private final static int MAX_INPUT_COUNT = 400;
    public final static int FLAG_FEEDBACK = 3;
    private ListView typeListView;
    private ScrollView inputScrollView;
    private EditText inputEditText;
    private LinearLayout typeListLayout;
    private ImagePickerAdapter pictureAdapter;
    private NoScrollGridView pictureGridView;
    private TextView countText;

    private ImageView sendAllIcon;
    private ImageView sendProblemIcon;
    /**
     * False means the problem-only option; the two option rows in onClick flip it and keep exactly
     * one of the two check icons visible.
     */
    private boolean sendAllSelected;
    /**
     * Crop directory and size limits, copied from the ImagePicker singleton in onResume and passed
     * to the album picker.
     */
    private String photoDir;
    private int photoMaxWidth;
    private int photoMaxHeight;
    /**
     * Part of the category name after '@', or "bug" when there is none; sent along with the
     * feedback.
     */
    private String feedbackTag;
    /**
     * Mirror of the edit text kept by its TextWatcher; null until the watcher first runs, and
     * updateSendButton reads it.
     */
    private String inputText;
    private long categoryId;
    private ForegroundColorSpan countSpan;
    /**
     * Guards the one-time lookup and wiring of the input-panel views in showCategory; onResume
     * also skips its work until this is set.
     */
    private boolean viewsInitialized = false;
    /**
     * Set when started with a valid feedback type; back then finishes instead of returning to the
     * list, and onCategoriesLoaded reselects that type.
     */
    private boolean openedFromType = false;
    private Activity activity;
    ServiceCategoryAdapter typeAdapter;

    /**
     * onCreate only acts on values 1 to 3 and uses the value as a position in the category list,
     * not as a category id.
     */
    public static void start(Context context, int feedbackType) {
        Intent i = new Intent(context, FeedbackSettingActivity.class);
        i.putExtra("feedback_type", feedbackType);
        context.startActivity(i);
    }

    /**
     * No extra, so getIntExtra yields -1 and the screen opens on the category list.
     */
    protected static void launch(Context context) {
        Intent intent = new Intent(context, FeedbackSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_setting);

        activity = this;

        setTitle(R.string.feedback_txt_title_feedback);
        titleBar.setBackClickListener(this);

        titleBar.setRightTextResId(R.string.setting_txt_faq);
        titleBar.setRightTextColorRes(R.color.skin_title_bar_right_text_negative_selector);

        setupFaqButton();

        typeListView = (ListView) findViewById(R.id.lv_bugtypes);
        inputScrollView = (ScrollView) findViewById(R.id.sv_buginput);
        typeListLayout = (LinearLayout) findViewById(R.id.ll_bugtypes);

        typeAdapter = new ServiceCategoryAdapter(this);
        typeListView.setAdapter(typeAdapter);
        typeListView.setOnItemClickListener((parent, view, postion, id) -> selectCategory(postion));

        // The dialog stays up until onCategoriesLoaded hides it.
        showWaitingDialog(true);
        ServicePresenter presenter = (ServicePresenter) getPresenter();
        // Categories are requested for the current chat service's game id.
        String appPkgId = ChatCoreService.getInstance().getChatMsgSender().getChatServiceGameId();
        FeedbackModule feedbackModule = Bootstrap.getInstance().getFeedbackModule();
        CategoryLoadCallback loadCallback = new CategoryLoadCallback(presenter, presenter.getDelegateHelper());
        QueryServiceCategoryRequest request = new QueryServiceCategoryRequest();
        request.pcAppPkgId = appPkgId;
        ApiManager.getInstance().callApi(NetCmd.MM_QueryServiceCategory, request,
                new QueryServiceCategoryCallback(feedbackModule, loadCallback));

        int commType = getIntent().getIntExtra("feedback_type", -1);
        // Only 1, 2 and 3 preselect; the default -1 and 0 leave the list visible. If the list is
        // still empty here, the bounds check in selectCategory ignores the call, and
        // onCategoriesLoaded repeats it.
        if (0 < commType && commType < 4) {
            openedFromType = true;
            selectCategory(commType);
        }

    }

    /**
     * Opens the category at a list position unless another category is active on the service side:
     * when ServicePresenter reports a positive uid that differs from this category and has a known
     * name, a notice naming it is shown and the input panel stays closed.
     */
    public final void selectCategory(int position) {
        // Positions beyond the loaded list are ignored, e.g. a preselected type 3 while only two
        // categories are loaded.
        if (position >= typeAdapter.getCount()) {
            return;
        }
        ServiceCategoryItem serviceCategoryItem = typeAdapter.getItem(position);

        getPresenter();
        long serviceUid = ServicePresenter.getServiceUid();
        if (serviceUid != serviceCategoryItem.iCategoryId && serviceUid > 0) {
            String oldName = ((ServicePresenter) getPresenter()).getCategoryName(serviceUid);
            if (!TextUtils.isEmpty(oldName)) {
                // Only the title before '@' is shown, e.g. "Payment@pay" becomes "Payment".
                String[] names = oldName.split("@");
                oldName = names[0];
                Dialog dialog = DialogUtil.showDialogWithTitle(this,
                        getString(R.string.feedback_txt_typeselecttips, oldName, oldName),
                        getString(R.string.dlg_title_notice), R.string.btn_ok, 0, null, null);
                dialog.show();
            } else {
                // With no name for the active uid there is nothing to tell the user, so the chosen
                // category opens normally.
                showCategory(serviceCategoryItem.iCategoryId, serviceCategoryItem.tCategoryName.pcBuff, serviceCategoryItem.tCategoryDesc.pcBuff);
            }
        } else {
            showCategory(serviceCategoryItem.iCategoryId, serviceCategoryItem.tCategoryName.pcBuff, serviceCategoryItem.tCategoryDesc.pcBuff);
        }
    }

    /**
     * Called at start and again by goBack, because showCategory replaces this listener with the
     * submit handler.
     */
    private void setupFaqButton() {
        // The FAQ URL ends with the current language code.
        titleBar.setTitleRightTextBtnClickListener(v -> BrowserWebActivity.start(FeedbackSettingActivity.this, getString(R.string.setting_txt_faq),
                AppUrls.getFaqUrl() + SystemConfig.getLanguage(), true, false));
    }

    /**
     * Records the category, derives the title and tag, wires the panel views on first use, turns
     * the right button into Send and fills the text from a draft or the category description.
     */
    private void showCategory(long categoryId, String categoryName, String categoryDesc) {
        this.categoryId = categoryId;
        // Category names have the form "title@tag"
        if (!TextUtils.isEmpty(categoryName)) {
            String[] names = categoryName.split("@");
            // E.g. "Payment@pay" gives title "Payment" and tag "pay", while "Payment" alone gives
            // tag "bug".
            if (names.length > 1) {
                feedbackTag = names[1];
            } else {
                feedbackTag = "bug";
            }
            setTitle(names[0]);
        }

        if (!viewsInitialized) {
            inputEditText = (EditText) findViewById(R.id.et_input);

            findViewById(R.id.rl_sendproblem).setOnClickListener(this);
            findViewById(R.id.rl_sendall).setOnClickListener(this);
            findViewById(R.id.btn_delete).setOnClickListener(this);
            sendAllIcon = (ImageView) findViewById(R.id.iv_sendall);
            sendProblemIcon = (ImageView) findViewById(R.id.iv_sendproblem);

            // Drops pictures left in the shared picker by an earlier visit before the grid adapter
            // reads them.
            ImagePicker.getInstance().clearData();
            pictureGridView = (NoScrollGridView) findViewById(R.id.gv_pic);
            pictureAdapter = new ImagePickerAdapter(this);
            // A transparent selector so tapped cells show no highlight.
            pictureGridView.setSelector(new ColorDrawable(0));
            pictureGridView.setAdapter(pictureAdapter);
            pictureGridView.setOnItemClickListener((parent, view, position, id) -> {
                PickedImage pi = pictureAdapter.getPickerItem(position);
                // The last cell without a picture path is the add cell and opens the album with a
                // limit of three; any other cell opens the operator for that selected photo.
                if ((position == pictureAdapter.getCount() - 1) && ((pi == null) || TextUtils.isEmpty(pi.path))) {
                    PhotoSelectLauncher.startSelectAlbum(FeedbackSettingActivity.this,
                            7, true, true, 3,
                            photoDir, photoMaxWidth, photoMaxHeight, true, false);
                } else {
                    PhotoSelectLauncher.openSelectedPhotoOperator(activity, position,
                            7, false);
                }
            });

            countText = (TextView) findViewById(R.id.tv_count);
            countSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_color_t2));
            inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Also fired by setText in loadDraft and by btn_delete, so the counter and
                    // Send state follow programmatic changes too.
                    FeedbackSettingActivity.this.inputText = s.toString();
                    int textCount = inputText.length();
                    if (textCount > 0) {
                        // E.g. 25 characters give "375/400" with the span over 3 to 7, and 395
                        // characters give "5/400" with the span over 1 to 5; either way it covers
                        // the four characters "/400".
                        int availCount = MAX_INPUT_COUNT - textCount;
                        if (availCount >= 0) {
                            String leftCountStr = String.valueOf(availCount);
                            String countStr = leftCountStr + "/" + MAX_INPUT_COUNT;
                            SpannableString ss = new SpannableString(countStr);
                            ss.setSpan(countSpan, leftCountStr.length(), leftCountStr.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            countText.setText(ss);
                        }
                    } else {
                        String countStr = MAX_INPUT_COUNT + "/" + MAX_INPUT_COUNT;
                        SpannableString ss = new SpannableString(countStr);
                        // Fixed offsets fit "400/400", whose "/400" sits at 3 to 7.
                        ss.setSpan(countSpan, 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        countText.setText(ss);
                    }
                    updateSendButton();
                }
            });
            String countStr = MAX_INPUT_COUNT + "/" + MAX_INPUT_COUNT;
            SpannableString ss = new SpannableString(countStr);
            ss.setSpan(countSpan, 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countText.setText(ss);

            // Send starts disabled; updateSendButton below settles its state once loadDraft may
            // have filled the box.
            titleBar.setTitleRightEnable(false);
            viewsInitialized = true;
        }
        // Repeated on every category open because goBack restores the FAQ button.
        titleBar.setRightTextResId(R.string.common_txt_send);
        titleBar.setTitleRightTextBtnClickListener(this);
        updateSendButton();
        loadDraft(categoryId, categoryDesc);
    }

    /**
     * Send is enabled and recoloured only when the input holds at least one character.
     */
    private void updateSendButton() {
        if (inputText != null && inputText.length() > 0) {
            titleBar.setTitleRightEnable(true);
            titleBar.setRightTextColor(getResources().getColor(R.color.text_color_t3));
        } else {
            titleBar.setTitleRightEnable(false);
            titleBar.setRightTextColor(getResources().getColor(R.color.setting_faq_disable));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats from holding the key are ignored, so one press steps back only once.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            goBack();
        }
        return false;
    }

    /**
     * From the input panel, when the list is reachable, saves the text as this category's draft,
     * clears pictures and restores the list state of the title bar; otherwise finishes.
     */
    private void goBack() {
        if (typeListLayout.getVisibility() != View.VISIBLE && !openedFromType) {
            pictureAdapter.picker.clearData();
            pictureAdapter.notifyDataSetChanged();
            getPresenter();
            Bootstrap.getInstance().getFeedbackModule().saveDraft(categoryId, inputEditText.getText().toString());
            setTitle(R.string.feedback_txt_title_feedback);
            // Re-enabled because the FAQ button must work even if Send was left disabled.
            titleBar.setTitleRightEnable(true);
            titleBar.setRightTextResId(R.string.setting_txt_faq);
            titleBar.setRightTextColorRes(R.color.skin_title_bar_right_text_negative_selector);
            setupFaqButton();
            typeListLayout.setVisibility(View.VISIBLE);
            inputScrollView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == TitleBarView.RIGHT_TXT_BTN_ID) {
            // Send is disabled first so a second tap cannot submit twice; onServiceEnd turns it
            // back on after a failure.
            if (isLogined2()) {
                titleBar.setTitleRightEnable(false);
                ServicePresenter presenter = (ServicePresenter) getPresenter();
                FeedbackSubmitter.submit(presenter.getAppContext(), sendAllSelected, categoryId, feedbackTag,
                        inputEditText.getText().toString(), new ServiceChatListener(presenter));
                showProgress(getString(R.string.feedback_msg_submiting), true, true);
            }
        } else if (v.getId() == TitleBarView.BACK_LAYOUT_ID) {
            goBack();
        }
        // Runs for every click, including the title-bar ones, which match none of these ids.
        switch (v.getId()) {
            case R.id.rl_sendall:
                // Works like a radio pair: only a change of choice swaps which icon is visible.
                if (!sendAllSelected) {
                    sendAllSelected = true;
                    sendProblemIcon.setVisibility(View.INVISIBLE);
                    sendAllIcon.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_sendproblem:
                if (sendAllSelected) {
                    sendAllSelected = false;
                    sendAllIcon.setVisibility(View.INVISIBLE);
                    sendProblemIcon.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_delete:
                // Clearing triggers the TextWatcher, which resets the counter to 400/400 and
                // disables Send.
                inputEditText.setText("");
                break;
        }
    }

    /**
     * Shows the input panel and fills the text box; a saved draft takes precedence over the
     * category description.
     */
    private void loadDraft(long categoryId, String categoryDesc) {
        typeListLayout.setVisibility(View.GONE);
        inputScrollView.setVisibility(View.VISIBLE);
        getPresenter();
        FeedbackModule feedbackModule = Bootstrap.getInstance().getFeedbackModule();
        AccountInfo info = Bootstrap.getAccountInfo();
        String draft = null;
        if (info != null) {
            // All drafts of the signed-in user live in one JSON map under "draft_" plus the user
            // name, keyed by category id.
            String draftJson = feedbackModule.getPrefs().getString("draft_" + info.getUserName(), "");
            // Parsed only while the cached map is null, so later lookups reuse the same map.
            if (feedbackModule.drafts == null) {
                feedbackModule.drafts = new Gson().fromJson(draftJson, new DraftsTypeToken(feedbackModule).getType());
            }
            if (feedbackModule.drafts != null) {
                draft = feedbackModule.drafts.get(categoryId);
            }
        }
        // A null draft empties the box, so text from a previous category does not carry over.
        inputEditText.setText(draft);
        if (TextUtils.isEmpty(draft)) {
            if (!TextUtils.isEmpty(categoryDesc)) {
                // Description lines are separated by "[*$*]"
                String[] descs = categoryDesc.split("\\[\\*\\$\\*\\]");
                // A single part becomes only a hint; several parts become real text joined by
                // newlines, e.g. "A[*$*]B" fills the box with "A" and "B" on two lines, which also
                // enables Send.
                if (descs.length == 1) {
                    inputEditText.setHint(categoryDesc);
                } else {
                    StringBuilder description = new StringBuilder(descs[0]);
                    for (int i = 1; i < descs.length; i++) {
                        description.append("\n");
                        description.append(descs[i]);
                    }
                    inputEditText.setText(description.toString());
                }
            } else {
                inputEditText.setHint("");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing to refresh before showCategory has built the grid; returning from the picker
        // lands here with the new pictures.
        if (viewsInitialized) {
            // These crop settings feed the album launch in the grid's click listener.
            photoDir = ImagePicker.getInstance().cropPath;
            photoMaxWidth = ImagePicker.getInstance().cropX;
            photoMaxHeight = ImagePicker.getInstance().cropY;
            ImagePicker.getInstance().maxCount = 3;
            pictureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new ServicePresenter(new ServicePresenter.ServiceView() {
            @Override
            public void onServiceStart() {
                runOnUiThread(() -> {
                    showWaitingDialog(false);
                    ToastUtil.showToastRes(R.string.feedback_msg_success);
                    getPresenter();
                    FeedbackModule feedbackModule = Bootstrap.getInstance().getFeedbackModule();
                    AccountInfo info = Bootstrap.getAccountInfo();
                    if (info != null) {
                        feedbackModule.getPrefs().remove("draft_" + info.getUserName());
                        feedbackModule.getPrefs().commit();
                        feedbackModule.drafts = null;
                    }
                    finish();
                });
            }

            @Override
            public void onServiceEnd() {
                runOnUiThread(() -> {
                    showWaitingDialog(false);
                    ToastUtil.showToastRes(R.string.feedback_msg_fail);
                    titleBar.setTitleRightEnable(true);
                });
            }

            @Override
            public void onCategoriesLoaded(int retCode, ServiceCategoryItem[] categories) {
                showWaitingDialog(false);
                if (categories != null) {
                    typeAdapter.setItems(Arrays.asList(categories));
                    if (openedFromType) {
                        selectCategory(getIntent().getIntExtra("feedback_type", -1));
                    }
                }
                if (0 != retCode) {
                    ToastUtil.showToastRes(R.string.common_txt_neterror);
                }
            }
        });
    }
}
