/*
 * Shows the signed-in user's invitation screen: a pull-to-refresh list of invited members below a
 * header with gem and friend counts, the inviter's card or an invite-code entry box, and an email
 * prompt. onCreate builds the header and wires the list, and onResume starts an automatic refresh
 * while needsRefresh is set. Each refresh or load-more calls InvitePresenter.loadInviteStats, and
 * the results come back through the InviteListener built in createPresenter, which rewrites the
 * header and the adapter rows. Submitting a code calls setInvitor(code, 0), and a successful
 * lookup with inviteType 0 opens a confirmation dialog whose confirm button calls setInvitor(code,
 * 1). The typed code is saved through LivePrefs after each edit and restored from the
 * key_my_invite_code preference when the screen is created.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.InviteUser;
import com.syvitia.android.gamelive.ui.browser.BrowserWebActivity;
import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.android.gamelive.ui.setting.adapter.InviteMemberAdapter;
import com.syvitia.android.gamelive.ui.setting.dialog.CancelClickListener;
import com.syvitia.android.gamelive.ui.setting.dialog.DialogActions;
import com.syvitia.android.gamelive.ui.setting.dialog.ConfirmClickListener;
import com.syvitia.android.gamelive.ui.setting.presenter.InvitePresenter;
import com.syvitia.android.gamelive.ui.share.LiveShareActivity;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.im.core.module.invite.InviteModule;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.KeyboardUtils;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Handles the header's clicks through its own onClick and casts the presenter from getPresenter()
 * to InvitePresenter wherever it calls it.
 */
public class MyInviteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These header views are looked up in onCreate from the inflated header layout, and the
     * presenter callbacks below read and toggle them.
     */
    TextView integralNumText;
    TextView friendNumText;
    private TextView shareText;
    private TextView readRuleText;
    EditText inviteCodeEdit;
    TextView verifyButton;
    AvatarImageView avatarImage;
    OfficeTextView nameText;
    TextView inviteCodeText;
    RelativeLayout inputIdLayout;
    RelativeLayout introductionLayout;
    ImageView emailLine;
    LinearLayout emailLayout;
    private TextView emailVerifyText;
    TextView introductionTitle;
    TextView memberTitle;
    private RecyclerView recyclerView;
    /**
     * Holds the member rows; it is wrapped in RecyclerAdapterWithHF so that the header view sits
     * above them in the same list.
     */
    InviteMemberAdapter inviteAdapter;
    /**
     * Replaced on every onInviteStatsLoaded; the read-rule click does nothing while it is null or
     * empty.
     */
    String ruleUrl;

    /**
     * Set when stats arrive with inviteType 1 or when a bind succeeds; the introduction click
     * opens a profile only when this is non-empty.
     */
    String introUserName;

    PtrClassicFrameLayout refreshLayout;
    PullRefreshHelper pullRefreshHelper;

    private final String TAG = "MyInviteActivity";
    /**
     * Starts true so the first onResume refreshes; onActivityResult sets it again, so the next
     * onResume reloads once and then clears it.
     */
    private boolean needsRefresh = true;
    /**
     * Builds the list and header, restores the saved code, and attaches the text watcher and the
     * refresh handlers, in that order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite);
        setTitle(R.string.me_txt_myinvite);
        titleBar.setBackClickFinish(this);
        refreshLayout = findViewById(R.id.loadmore_my_invite);

        recyclerView = findViewById(R.id.layout_invite_me_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        inviteAdapter = new InviteMemberAdapter(this);
        inviteAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                InviteUser item = inviteAdapter.items.get(position);
                // Only when the adapter reports the tapped member as new is the read mark sent to
                // InviteModule; the profile opens in both cases.
                boolean isNewMsg = inviteAdapter.setSelectMember(item.pcUserName);
                if (isNewMsg) {
                    InviteModule.markReadByUser(item.pcUserName);
                }
                // 打开用户主页
                ProfileNavigator.openProfile(MyInviteActivity.this, item.pcUserName);
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };
        // The header is added to this wrapper further down, once all of its views have been looked
        // up and given listeners.
        RecyclerAdapterWithHF headTailAdapter = new RecyclerAdapterWithHF(inviteAdapter);
        recyclerView.setAdapter(headTailAdapter);
        View headerView = View.inflate(this, R.layout.layout_myinvite_head, null);
        integralNumText = headerView.findViewById(R.id.txt_my_invite_integral_num);
        friendNumText = headerView.findViewById(R.id.txt_my_invite_friend_num);
        shareText = headerView.findViewById(R.id.txt_my_invite_share);
        readRuleText = headerView.findViewById(R.id.txt_my_invite_read);
        inputIdLayout = headerView.findViewById(R.id.layout_invite_input_id);
        introductionLayout = headerView.findViewById(R.id.layout_invite_introduction);
        inviteCodeEdit = headerView.findViewById(R.id.edt_invite_me);
        verifyButton = headerView.findViewById(R.id.btn_invite_me_verify);
        avatarImage = headerView.findViewById(R.id.img_my_invite_avatar);
        nameText = headerView.findViewById(R.id.txt_my_invite_me_name);
        inviteCodeText = headerView.findViewById(R.id.txt_my_invite_me_code);
        emailLine = headerView.findViewById(R.id.line_invite_email);
        emailLayout = headerView.findViewById(R.id.layout_invite_email);
        emailVerifyText = headerView.findViewById(R.id.txt_my_invite_email_verify);
        introductionTitle = headerView.findViewById(R.id.txt_invite_introduc_title);
        memberTitle = headerView.findViewById(R.id.txt_my_invite_member_title);
        emailVerifyText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        readRuleText.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        introductionLayout.setOnClickListener(this);
        headTailAdapter.addHeader(headerView);

        // With the empty default nothing is entered, so hasInviteCode() is false and the verify
        // button starts disabled.
        String stringPref = LivePrefs.getStringPref(this, "key_my_invite_code", "");
        inviteCodeEdit.setText(stringPref);
        // The button is enabled only when the presenter reports the invite status flag and the
        // field has text; if the flag is false it stays disabled even with a saved code.
        if (((InvitePresenter) getPresenter()).hasInviteStatusFlag()) {
            verifyButton.setEnabled(hasInviteCode());
        }else{
            verifyButton.setEnabled(false);
        }

        KeyboardUtils.hideSoftInput(inviteCodeEdit);

        // The watcher is attached after the saved code has been set, so restoring it does not
        // write the preference again.
        inviteCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is saved on each edit; for example, typing only spaces stores
                // an empty code.
                String inviteCode = inviteCodeEdit.getText().toString().trim();
                LivePrefs.saveMyInviteCode(MyInviteActivity.this, inviteCode);
                // While the email prompt is visible, the button stays disabled even when a code is
                // typed.
                if (emailLayout.getVisibility() != View.VISIBLE){
                    verifyButton.setEnabled(hasInviteCode());
                }else{
                    verifyButton.setEnabled(false);
                }
            }
        });
        refreshLayout = findViewById(R.id.loadmore_my_invite);
        pullRefreshHelper = new PullRefreshHelper(refreshLayout);
        // A pull-down calls loadInviteStats(false) to reload from the start; load-more calls
        // loadInviteStats(true), and that result is appended in onInviteStatsLoaded.
        pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((InvitePresenter) getPresenter()).loadInviteStats(false);
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                ((InvitePresenter) getPresenter()).loadInviteStats(true);
            }
        }, inviteAdapter);
        pullRefreshHelper.setLoadMoreEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before autoRefresh, so later resumes do not reload until
        // onActivityResult sets it again.
        if (needsRefresh){
            needsRefresh = false;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    /**
     * Each case records a statistics event before acting, except the introduction card.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_my_invite_share:// 分享
                StatisticsAgent.getInstance().onEvent("04090101");
                // Passes the presenter's account link id and its inviteOpen flag to the share
                // screen.
                LiveShareActivity.startInviteShare(this, ((InvitePresenter) getPresenter()).getAccountLinkId(),
                        ((InvitePresenter) getPresenter()).inviteOpen);
                break;
            case R.id.txt_my_invite_read:// 规则阅读
                StatisticsAgent.getInstance().onEvent("04090102");
                if (!TextUtils.isEmpty(ruleUrl)) {
                    BrowserWebActivity.start(this, getString(R.string.me_invite_btn_reviewrule), ruleUrl, true, false);
                }
                break;
            case R.id.btn_invite_me_verify:// 验证填入的邀请码
                StatisticsAgent.getInstance().onEvent("04090201");
                // The checks run in order: an empty code shows a toast, no network shows a network
                // toast, and the user's own link id shows a dialog; only then is the keyboard
                // hidden and the request sent.
                String inviteCode = inviteCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(inviteCode)) {
                    ToastUtil.showToastRes(R.string.me_invite_txt_inputcodetips);
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showNetworkError();
                    return;
                }
                // The comparison uses the trimmed text, so " ABC " typed by a user whose link id
                // is "ABC" still shows the not-self dialog.
                if (inviteCode.equals(((InvitePresenter) getPresenter()).getAccountLinkId())) {
                    DialogUtil.showSimpleDialog(this, getString(R.string.me_invite_txt_notselftips),
                            R.string.common_btn_ok, null).show();
                    return;
                }
                if (inviteCodeEdit != null){
                    KeyboardUtils.hideSoftInput(inviteCodeEdit);
                }
                // The waiting dialog is closed in onSetInvitorResult or onSetInvitorError.
                this.showWaitingDialog(true);
                ((InvitePresenter) getPresenter()).setInvitor(inviteCode, 0);
                break;
            case R.id.layout_invite_introduction:// 打开介绍人个人资料
                if (!TextUtils.isEmpty(introUserName)) {
                    ProfileNavigator.openProfile(this, introUserName);
                }
                break;
            case R.id.txt_my_invite_email_verify:// 打开设置或验证邮箱页面
                StatisticsAgent.getInstance().onEvent("04090203");
                // With no account info or no bound email, the set-email screen opens; otherwise
                // the verify-email screen opens.
                AccountInfo loginInfo = ModuleManager.getInstance().getAccountService().getAccountInfo();
                String bindMail = loginInfo != null ? loginInfo.getBindEmail() : null;
                if (TextUtils.isEmpty(bindMail)) {
                    SettingNavigator.openSetEmail(this);
                } else {
                    SettingNavigator.openVerifyEmail(this);
                }
                break;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyInviteActivity.class);
        context.startActivity(intent);
    }

    /**
     * True only when the field exists and its trimmed text is non-empty; "  " gives false.
     */
    final boolean hasInviteCode(){
        return inviteCodeEdit != null && !TextUtils.isEmpty(inviteCodeEdit.getText().toString().trim());
    }

    /**
     * Does nothing but mark the screen for a reload; the reload itself happens in the following
     * onResume.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        needsRefresh = true;
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new InvitePresenter(new InvitePresenter.InviteListener() {
            @Override
            public void onInviteChanged() {
                // autoRefresh goes through onRefreshBegin, so this ends in loadInviteStats(false)
                // and a full redraw of the header and rows.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(int errCode) {
                // On failure, every header section except the two counts is hidden, and
                // loadMoreFinished(false) stops further load-more requests.
                MyInviteActivity.this.showWaitingDialog(false);
                ErrorMessages.showError(errCode);
                introductionLayout.setVisibility(View.GONE);
                inputIdLayout.setVisibility(View.GONE);
                introductionTitle.setVisibility(View.GONE);
                emailLine.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                memberTitle.setVisibility(View.GONE);
                if (pullRefreshHelper != null) {
                    pullRefreshHelper.loadMoreFinished(false);
                }
            }

            // Applies one page of results, then redraws the counts and chooses which header
            // sections to show from inviteType and emailLimitFlag.
            @Override
            public void onInviteStatsLoaded(int errCode, boolean more, int offset, int friendNumbers, int gems, int inviteType, InviteUser inviterBean, String inviteCode, List<InviteUser> memberlist, Set<String> selectdMember, boolean hasMore, String ruleUrl, long emailLimitFlag) {
                MyInviteActivity.this.ruleUrl = ruleUrl;
                MyInviteActivity.this.showWaitingDialog(false);
                if (pullRefreshHelper != null) {
                    // The helper learns whether more pages exist before the rows are applied.
                    pullRefreshHelper.loadMoreFinished(hasMore);
                }
                inviteAdapter.setSelectedUserNames(selectdMember);

                // For a load-more page, rows are appended when the list is non-null and either the
                // call succeeded or rows came back, so a failed call with rows still appends them.
                if (more) {
                    if (memberlist != null && (errCode == 0 || memberlist.size() != 0)) {
                        inviteAdapter.appendItems(memberlist);
                    }
                }else {
                    // On a refresh, rows are replaced only on success; after an error the previous
                    // rows stay. An empty success replaces them with a new empty list.
                    if (errCode == 0) {
                        if (memberlist == null || memberlist.size() == 0) {
                            List<InviteUser> emptyList = new ArrayList<>();
                            memberTitle.setVisibility(View.GONE);
                            inviteAdapter.setItems(emptyList);
                        }else {
                            memberTitle.setVisibility(View.VISIBLE);
                            inviteAdapter.setItems(memberlist);
                        }
                    }
                }

                // An error code is also passed to the helper, in addition to whatever rows were
                // applied above.
                if (errCode != 0) {
                    if (pullRefreshHelper != null) {
                        pullRefreshHelper.loadFailed(errCode);
                    }
                }

                // A negative count leaves the previous text untouched; gems of 5 shows the gems
                // label followed by " +5".
                if (gems >= 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(getString(R.string.me_invite_txt_gems))
                            .append(" +").append(String.valueOf(gems));
                    integralNumText.setText(stringBuilder.toString());
                }
                if (friendNumbers >= 0) {
                    friendNumText.setText(String.valueOf(friendNumbers));
                }

                introductionTitle.setVisibility(View.VISIBLE);
                // The member title is decided again here from the rows the adapter now holds and
                // overrides the visibility set above.
                memberTitle.setVisibility(View.GONE);

                // The email rows start hidden and are shown again only in the emailLimitFlag 1
                // branch when the presenter lacks the status flag.
                emailLine.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);

                if (inviteAdapter.items != null && inviteAdapter.items.size() > 0) {
                    memberTitle.setVisibility(View.VISIBLE);
                }
                // With inviteType 1 the inviter card replaces the input box; if inviterBean is
                // null, the card still shows with whatever text it held before.
                if (inviteType == 1) {// 显示介绍人信息，不再显示输入邀请人框
                    if (inviterBean != null) {
                        introUserName = inviterBean.pcUserName;
                        nameText.setText(inviterBean.pcNickName);
                        avatarImage.setAvatar(inviterBean.pcSmallImg);// 显示头像
                        inviteCodeText.setText(getString(R.string.me_txt_idinvitecode, inviteCode));
                    }
                    inputIdLayout.setVisibility(View.GONE);
                    introductionLayout.setVisibility(View.VISIBLE);
                } else {
                    // Here the verify button depends on the same presenter flag that onCreate
                    // checks, and it is disabled while the email prompt shows.
                    if (emailLimitFlag == 1) {// 显示输入邀请人框，不再显示介绍人信息
                        inputIdLayout.setVisibility(View.VISIBLE);
                        introductionLayout.setVisibility(View.GONE);
                        if (!((InvitePresenter) getPresenter()).hasInviteStatusFlag()) {
                            emailLine.setVisibility(View.VISIBLE);
                            emailLayout.setVisibility(View.VISIBLE);
                            verifyButton.setEnabled(false);
                        }else {
                            emailLine.setVisibility(View.GONE);
                            emailLayout.setVisibility(View.GONE);
                            verifyButton.setEnabled(hasInviteCode());
                        }
                    }else{
                        // In this case the introduction title shown above is hidden again, leaving
                        // only the counts and the member list.
                        introductionLayout.setVisibility(View.GONE);
                        inputIdLayout.setVisibility(View.GONE);
                        introductionTitle.setVisibility(View.GONE);
                        emailLine.setVisibility(View.GONE);
                        emailLayout.setVisibility(View.GONE);
                    }

                }

            }

            // The waiting dialog is dismissed first, and each listed error code gets its own
            // dialog.
            @Override
            public void onSetInvitorResult(int errCode, int inviteType, String inviteCode, InviteUser inviterBean, int emailCountryCode, String message) {
                MyInviteActivity.this.showWaitingDialog(false);
                if (errCode == -408) {// 邀请人不存在
                    String tips = MyInviteActivity.this.getString(R.string.me_invite_txt_notexisttips, inviteCode);
                    DialogUtil.showSimpleDialog(MyInviteActivity.this, tips, R.string.common_btn_ok, null).show();
                } else if (errCode == -409) {// 已是老用户
                    String tips = MyInviteActivity.this.getString(R.string.me_invite_txt_earlyusertips, inviteCode);
                    DialogUtil.showSimpleDialog(MyInviteActivity.this, tips, R.string.common_btn_ok, null).show();
                } else if (errCode == -413){// 同一台设备被邀请
                    String tips = MyInviteActivity.this.getString(R.string.me_invite_txt_devicerepeat);
                    DialogUtil.showSimpleDialog(MyInviteActivity.this, tips, R.string.common_btn_ok, null).show();
                } else if (errCode == 0) {
                    // A non-zero inviteType means the inviter is now bound, so the input box is
                    // swapped for the inviter card and the method returns.
                    if (inviteType != 0){// 绑定成功，显示介绍人信息
                        if (!TextUtils.isEmpty(message)) {
                            DialogUtil.showSimpleDialog(MyInviteActivity.this, message, R.string.common_btn_ok, null).show();
                        }
                        StatisticsAgent.getInstance().onEvent("04090202");
                        inputIdLayout.setVisibility(View.GONE);
                        nameText.setText(inviterBean.pcNickName);
                        introUserName = inviterBean.pcUserName;
                        avatarImage.setAvatar(inviterBean.pcSmallImg);
                        inviteCodeText.setText(MyInviteActivity.this.getString(R.string.me_txt_idinvitecode, inviteCode));
                        introductionLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    // With inviteType 0 the inviter is only looked up; the confirmation dialog
                    // opens only when a user name came back, and otherwise nothing further
                    // happens.
                    if (inviterBean != null && !TextUtils.isEmpty(inviterBean.pcUserName)) {// 弹出介绍人确认框
                        showIntroduceDialog(inviteCode, inviterBean.pcSmallImg, inviterBean.pcNickName);
                    }
                } else if(errCode == -414){// 利用相同的邮箱进行绑定
                    DialogUtil.showSimpleDialog(MyInviteActivity.this,
                            MyInviteActivity.this.getString(R.string.me_invite_txt_emailrepeat), R.string.btn_ok, null).show();
                } else {
                    // Any other code falls back to a toast.
                    ErrorMessages.showErrorToast(errCode);
                }
            }

            // Gives -414 the same dialog as the result path; any other code goes to
            // ErrorMessages.showError.
            @Override
            public void onSetInvitorError(int errCode) {
                MyInviteActivity.this.showWaitingDialog(false);
                if (errCode == -414) {
                    DialogUtil.showSimpleDialog(MyInviteActivity.this,
                            MyInviteActivity.this.getString(R.string.me_invite_txt_emailrepeat), R.string.btn_ok, null).show();
                } else {
                    ErrorMessages.showError(errCode);
                }
            }
        });
    }

    /**
     *  介绍人弹框通知对话框
     * @param inviteCode 用户输入的邀请码
     * @param avatarUrl 介绍人头像地址
     * @param nickName 介绍人昵称
     */
    private void showIntroduceDialog(String inviteCode, String avatarUrl, String nickName){
        // Confirm checks the network again and then sends setInvitor with 1, whose result arrives
        // again in onSetInvitorResult.
        DialogActions.DialogListener listener = new DialogActions.DialogListener() {
            @Override
            public void onConfirm() {
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showNetworkError();
                    return;
                }
                MyInviteActivity.this.showWaitingDialog(true);
                ((InvitePresenter) getPresenter()).setInvitor(inviteCode, 1);
            }

            @Override
            public void onCancel() {
                // Clearing the field fires the watcher, which stores an empty code and disables
                // the verify button.
                inviteCodeEdit.setText("");// 清空输入的内容
                // The focus and keyboard request is posted with an 80 ms delay rather than run
                // immediately.
                inviteCodeEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inviteCodeEdit.requestFocus();
                        KeyboardUtils.showSoftInput(inviteCodeEdit);// 显示键盘
                    }
                }, 80);
            }
        };
        Dialog introduceDialog = new Dialog(this, R.style.UnionDialogNormalStyle);
        View contentView = View.inflate(this, R.layout.dialog_invite_me_people, null);
        AvatarImageView mImg = (AvatarImageView) contentView.findViewById(R.id.img_dialog_invite_avatar);
        OfficeTextView name = (OfficeTextView) contentView.findViewById(R.id.txt_dialog_invite_name);
        TextView idText = (TextView) contentView.findViewById(R.id.txt_dialog_invite_id);

        mImg.setAvatar(avatarUrl);
        name.setText(nickName);
        idText.setText(this.getString(R.string.me_txt_idinvitecode, inviteCode));

        // Each button listener receives both the dialog and the DialogListener declared above.
        contentView.findViewById(R.id.dialog_invite_btn_neutral).setOnClickListener(new ConfirmClickListener(introduceDialog, listener));
        contentView.findViewById(R.id.dialog_invite_btn_cancel).setOnClickListener(new CancelClickListener(introduceDialog, listener));

        introduceDialog.setContentView(contentView);
        // Clearing FLAG_ALT_FOCUSABLE_IM makes the dialog window's input-method behaviour follow
        // its focusable state.
        introduceDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        introduceDialog.show();

        // The width is changed after show(), and the new attributes are passed both to
        // onWindowAttributesChanged and to setAttributes.
        Window dialogWindow = introduceDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.getScreenWidth();
        introduceDialog.onWindowAttributesChanged(lp);
        dialogWindow.setAttributes(lp);
    }
}
