/*
 * Lets the user edit a fan-club medal name and pick a medal skin from a paged goods list, then
 * submits both through the presenter. onCreate builds one RecyclerView: a header holds the name
 * editor, audit status and rename-card count, and the goods rows sit below it. Pull-to-refresh
 * asks the presenter for medal info, and that callback then reloads the first goods page;
 * load-more appends further goods. Name input is capped at 10 UTF-8 bytes by an InputFilter and a
 * TextWatcher that share currentNameBytes, and the normalized name is mirrored into previewText,
 * which is the text actually saved.
 */
package com.syvitia.app.live.ui.profile.privilege;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvitia.android.aidlbean.model.FanMedalInfo;
import com.syvitia.android.aidlbean.model.GoodsInfo;
import com.syvitia.android.aidlbean.response.GetMyFanClubMedalInfoResp;
import com.syvitia.android.aidlbean.response.SetMyFanClubMedalInfoResp;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.StringUtils;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.core.api2.FanMedalModule;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.profile.mall.MallActivity;
import com.syvitia.app.live.ui.profile.privilege.adapter.GoodsAdapter;
import com.syvitia.app.live.ui.profile.privilege.presenter.EmptyMedalCallback;
import com.syvitia.app.live.ui.profile.privilege.presenter.MedalPresenter;
import com.syvitia.app.live.ui.profile.privilege.presenter.MedalView;
import com.syvitia.app.live.ui.profile.privilege.model.GoodsInfoWrap;
import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class FansMedalSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the name the server last confirmed; the preview falls back to it when the edit field
     * is empty, and saving compares against it to decide whether a rename happened.
     */
    TextView                currentMedalNameText;
    private TextView        auditStatusText;
    private TextView        saveButton;
    /**
     * Shows the name and skin that will be saved; saveMedalName submits this text, not the raw
     * EditText content.
     */
    TextView                previewText;
    private View            auditStatusLayout;
    private ImageView       helpIcon;
    EditText                medalNameEdit;
    private TextView        nameLengthText;
    private TextView        nameExceedTipText;
    private TextView        renameCardCountText;
    private RecyclerView    recyclerView;
    /**
     * Owns the goods rows, and only one of its items has isSelected set after a click; wrapped by
     * adapter so the header view can sit above the rows.
     */
    GoodsAdapter            goodsListAdapter;
    private SpanSizeAdapter adapter;
    PullRefreshHelper       pullRefreshHelper;

    private PtrClassicFrameLayout pullRefreshLayout;

    /**
     * Last FanMedalInfo passed to updateMedalUI; may be null when the server sent none.
     */
    FanMedalInfo                  medalInfo;
    /**
     * 历史勋章状况。该状态由{@link #updateMedalUI(FanMedalInfo, int, String)}更新
     */
    int medalStatus = -1;
    /**
     * 更名卡数量
     */
    long renameCardCount = 0;
    /**
     * 开通粉丝勋章粉丝数
     */
    long fansCountLimit = 0;
    /**
     * true,更名需要消耗更名卡
     */
    boolean needCostRename;

    /**
     * @see GetMyFanClubMedalInfoResp#pcVerifyShowNickName
     */
    String verifyShowNickName;

    /**
     * Skin the server is known to hold, set from the first load and after a successful save; a
     * save is skipped when its pcRecordId matches the selection and the name is unchanged.
     */
    GoodsInfo savedGoodsInfo;
    /**
     * Skin currently chosen in the list, from a row click or from onGoodsLoaded; saveMedalName
     * returns early while it is still null.
     */
    GoodsInfo selectedGoodsInfo;

    /**
     * 当前名字字节数
     */
    int currentNameBytes = 0;

    /**
     * Plain launcher with no extras; all data is fetched after onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FansMedalSettingActivity.class);
        context.startActivity(intent);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_media_setting);
        titleBar.setTitle(getString(R.string.sc_fans_medal_txt_setting));
        titleBar.setBackClickFinish(this);

        previewText = (TextView)findViewById(R.id.tv_preview);
        saveButton = (TextView)findViewById(R.id.tv_save);
        saveButton.setOnClickListener(this);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);

        // Item index -1 in addItemDecoration appends the decoration after any existing ones.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MarginItemDecoration().setBottomMargin(1), -1);

        goodsListAdapter = new GoodsAdapter(this);
        goodsListAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // Reads the wrapper straight from the adapter's list so its flag and goodsInfo can
                // be changed in place.
                GoodsInfoWrap goodsInfoWrap = goodsListAdapter.items.get(position);
                // Clicking the row that is already selected does nothing, so the preview skin is
                // not reloaded.
                if (!goodsInfoWrap.isSelected) {
                    // update all
                    List<GoodsInfoWrap> items = goodsListAdapter.items;
                    // Rewrites every flag so exactly the clicked row stays selected, keeping
                    // single selection.
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).isSelected = i == position;
                    }
                    goodsListAdapter.notifyDataSetChanged();
                    selectedGoodsInfo = goodsInfoWrap.goodsInfo;
                    // Applies the new skin to the preview background; the name is untouched.
                    FansMedalSettingActivity.this.updateSelectedSkinUIAndData();
                }
            }

            @Override public boolean onItemLongClick(int position) {
                return false;
            }
        };
        adapter = new SpanSizeAdapter(goodsListAdapter);

        View header = LayoutInflater.from(this).inflate(R.layout.layout_fans_media_setting_header, recyclerView, false);
        // 帮助
        helpIcon = (ImageView)header.findViewById(R.id.iv_help);
        helpIcon.setOnClickListener(this);

        // 提示用户名字长度超过10字节
        nameExceedTipText = (TextView)header.findViewById(R.id.tv_medal_name_exceed_tip);

        // medal name
        medalNameEdit = (EditText)header.findViewById(R.id.et_medal_name);

        medalNameEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // 输入后
            @Override public void afterTextChanged(Editable s) {
                // Normalizes the text before measuring it: trims, removes full-width spaces and
                // collapses runs of ASCII spaces, so "  a   b " becomes "a b".
                String text = s.toString();
                String tempText = text.trim();
                if (!TextUtils.isEmpty(tempText)) {
                    StringTokenizer strTokens = new StringTokenizer(tempText.replaceAll("　", "").trim(), " ");
                    StringBuilder buffer = new StringBuilder();
                    if (strTokens.hasMoreTokens()) {
                        buffer.append(strTokens.nextToken());
                    }
                    while (strTokens.hasMoreTokens()) {
                        buffer.append(" ");
                        buffer.append(strTokens.nextToken());
                    }
                    tempText = buffer.toString();
                }
                // If encoding fails the count stays 0, so the counter shows 0/10 rather than
                // throwing.
                int bytesLength = 0;
                try {
                    bytesLength = tempText.getBytes("utf-8").length;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stores the clamped byte count that the input filter reads on the next keystroke.
                updateNameLength(bytesLength);
                // The preview never exceeds 10 bytes even when the field briefly does.
                String limitedName = truncateToBytes(tempText, 10);
                // An empty field shows the current confirmed name, so saving then counts as no
                // rename.
                if (TextUtils.isEmpty(limitedName)
                        && !TextUtils.isEmpty(currentMedalNameText.getText())) {
                    limitedName = currentMedalNameText.getText().toString();
                }
                previewText.setText(limitedName);
            }
        });
        // Together with the insertion action-mode callback below, this stops the select/paste
        // menu; returning false from onCreateActionMode keeps the mode from starting.
        medalNameEdit.setLongClickable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            medalNameEdit.setCustomInsertionActionModeCallback(new ActionMode.Callback() {
                @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override public void onDestroyActionMode(ActionMode mode) {

                }
            });
        }
        InputFilter specialCharFilter = new InputFilter() {
            @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rejects whitespace-only input (ASCII or full-width spaces) inserted at the very
                // start, so a name cannot begin with blanks.
                if (dstart == 0 && dend == 0 && TextUtils.isEmpty(source.toString().replaceAll("　", "").trim())) {
                    return "";
                }
                if (!TextUtils.isEmpty(source)) {
                    // Any chunk containing a forbidden word is dropped entirely rather than
                    // trimmed.
                    if (StringUtils.containsForbiddenWord(source.toString())) {
                        return "";
                    }
                }
                // 输入中判断
                if (dstart == dend) {
                    try {
                        // Pure insertion: accepted only if the stored byte count plus the new
                        // bytes stays within 10. Example: 8 bytes stored, typing a 3-byte CJK
                        // character gives 11 and is rejected, while typing "ab" gives 10 and is
                        // accepted.
                        int destBytesLength = source.toString().getBytes("utf-8").length;
                        if (currentNameBytes + destBytesLength > 10)
                            return "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 输入后判断
                else {
                    // An empty source is a deletion, which never grows the name, so it passes.
                    if (start == 0 && end == 0)
                        return source;
                    try {
                        // Compares character counts, not bytes; a replacement with fewer
                        // characters than the range it replaces is let through without measuring.
                        int needDeleteBytesLength = (end - start) - (dend - dstart);
                        if (needDeleteBytesLength < 0) // 替换文字比原有文字短，直接放行
                            return source;
                        String oldString = dest.toString();
                        String newString = source.toString();
                        // Estimates the new total as the stored count plus the byte difference
                        // between the whole source and the whole current text.
                        int newLength = newString.getBytes("utf-8").length - oldString.getBytes("utf-8").length + currentNameBytes;
                        if (newLength > 10) {
                            // Returning the replaced range unchanged cancels the replacement,
                            // leaving the field as it was.
                            return dest.subSequence(dstart, dend);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return source;
            }
        };
        // setFilters replaces any filters the layout declared, so this filter alone governs input.
        medalNameEdit.setFilters(new InputFilter[] { specialCharFilter });

        // 当前输入长度
        nameLengthText = (TextView)header.findViewById(R.id.tv_medal_name_length);
        // Must run after nameExceedTipText and nameLengthText are found, because it writes to
        // both; it shows "0/10" before any input.
        updateNameLength(0);

        // 审核状态
        auditStatusLayout = header.findViewById(R.id.layout_audit_status);
        currentMedalNameText = (TextView)header.findViewById(R.id.tv_current_medal_name);
        auditStatusText = (TextView)header.findViewById(R.id.tv_audit_status);
        // 更名卡
        renameCardCountText = (TextView)header.findViewById(R.id.tv_rename_card_count);
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);

        pullRefreshLayout = (PtrClassicFrameLayout)findViewById(R.id.pull_fl);
        pullRefreshHelper = new PullRefreshHelper(pullRefreshLayout);
        // Refresh loads medal info first; its callback, onFanClubMedalInfo, then requests the
        // first goods page, so goods always reload after medal data.
        pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a network the refresh still has to be closed through loadMoreFinished,
                // or the spinner would stay up.
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showNetworkError();
                    if (pullRefreshHelper != null) {
                        pullRefreshHelper.loadMoreFinished(true);
                    }
                }
                else {
                    ((MedalView) getPresenter()).loadFanClubMedalInfo();
                }
            }
        }, new LoadMoreHandler() {
            // Load-more appends a further goods page (refresh flag false) through onGoodsLoaded,
            // which then reports hasMore to the helper.
            @Override public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    if (pullRefreshHelper != null) {
                        pullRefreshHelper.loadMoreFinished(true);
                    }
                    return;
                }
                ((MedalView) getPresenter()).loadGoods(3, false);
            }
        }, goodsListAdapter);
        pullRefreshHelper.setLoadMoreEnabled(true);
        // 假装已经刷新完成吧
        pullRefreshHelper.startRefresh();
        // 加载必须参数
        ((MedalView) getPresenter()).refreshUserInfo();
    }

    /**
     * The tip appears only above 10 bytes, while the counter and currentNameBytes are clamped to
     * 10; 13 bytes shows the tip and "10/10".
     */
    final void updateNameLength(int bytesLength) {
        nameExceedTipText.setVisibility(bytesLength > 10 ? View.VISIBLE : View.GONE);
        currentNameBytes = Math.min(bytesLength, 10);
        nameLengthText.setText(String.format(Locale.US, "%d/%d", currentNameBytes, 10));
    }

    /**
     * 更新更名卡数量
     *
     * @param count 更名卡数量
     */
    final void setRenameCardCount(long count) {
        renameCardCountText.setText(String.valueOf(count));
    }

    /**
     * 更新审核状态
     *
     * @param status {@link GetMyFanClubMedalInfoResp#iStatus}
     */
    final void updateAuditStatus(int status) {
        // Called after every failed or cancelled save as well as on load, to put the panel back to
        // the stored medalStatus. Status 0 and 2 keep the panel visible with their own colour and
        // text, 1 hides it, and any other value (including the initial -1) clears the text and
        // hides it.
        Resources res = getResources();
        if (status == 0) {
            auditStatusText.setText(R.string.sc_medal_txt_review2);
            auditStatusText.setTextColor(res.getColor(R.color.text_color_t2));
            auditStatusLayout.setVisibility(View.VISIBLE);
        }
        else if (1 == status) {
            auditStatusText.setText(R.string.sc_medal_txt_review3);
            auditStatusText.setTextColor(res.getColor(R.color.text_color_t4));
            auditStatusLayout.setVisibility(View.GONE);
        }
        else if (2 == status) {
            auditStatusText.setText(R.string.sc_medal_txt_review4);
            auditStatusText.setTextColor(res.getColor(R.color.my_fan_club_medal_audit_reject));
            auditStatusLayout.setVisibility(View.VISIBLE);
        }
        else {
            auditStatusText.setText("");
            auditStatusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新选中皮肤
     */
    private void updateSelectedSkinUIAndData() {
        // Goods id 0 uses the bundled default skin resource; any other id loads a nine-patch image
        // from pcParam1. Requires selectedGoodsInfo to be non-null.
        if (selectedGoodsInfo.iGoodsId == 0) {
            previewText.setBackgroundResource(FanMedalModule.defaultMedalSkinRes);
        }
        else {
            // Clears the old skin so it is not shown while the new image loads.
            previewText.setBackgroundResource(0);
            // Captured so a load that finishes after the user picked another skin can be
            // recognised and dropped.
            final GoodsInfo requestedGoodsInfo = selectedGoodsInfo;
            ImageShow.getInstance().displayNinePatch(FansMedalSettingActivity.this, selectedGoodsInfo.pcParam1, 480, new RequestListener<NinePatchDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<NinePatchDrawable> target, boolean isFirstResource) {
                    // Returning false lets the Glide target handle the failure as usual.
                    return false;
                }

                @Override
                public boolean onResourceReady(NinePatchDrawable resource, Object model, Target<NinePatchDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning true tells Glide the listener consumed the result, so a stale
                    // image never reaches any target.
                    if (selectedGoodsInfo != requestedGoodsInfo) {
                        return true;
                    }
                    previewText.setBackgroundDrawable(resource);
                    return true;
                }
            });
        }
    }

    /**
     * Joins two messages with a newline, the second formatted with the fan count needed to open a
     * medal.
     */
    final void showNotYetOpenedTip() {
        showMessage(getString(R.string.sc_fans_txt_notyetopened) + "\n" + getString(R.string.sc_fans_txt_notyetopened100,
            String.valueOf(fansCountLimit)));
    }

    /**
     * 保存勋章称号
     *
     * @param ignoreRename 是否忽略更名卡消息
     */
    private void saveMedalName(boolean ignoreRename) {
        // Nothing is saved while pullRefreshLayout.isRefreshing() returns true.
        if (pullRefreshLayout.isRefreshing()) {
            return;
        }

        // Goods have not loaded yet, so there is no skin to submit.
        if (selectedGoodsInfo == null)
            return;

        // 粉丝数不够开通
        if (medalStatus == -1 && fansCountLimit > 0 && ((MedalView) getPresenter()).getFollowedUserCount() < fansCountLimit) {
            showNotYetOpenedTip();
            updateAuditStatus(medalStatus);
            return;
        }

        // The preview text is already normalized, cut to 10 bytes or replaced by the current name,
        // so this is exactly what gets submitted.
        final String medalName = previewText.getText().toString();
        final String currentMedalName = currentMedalNameText.getText().toString();
        final String previewMedalName = previewText.getText().toString();

        boolean renamed = true;
        // Not a rename while status is 0, because the editor is locked and shows the pending name,
        // or when the preview equals a non-empty current name; && binds tighter than ||.
        if (medalStatus == 0 || !TextUtils.isEmpty(currentMedalName) && currentMedalName.equals(previewMedalName)) {
            renamed = false;
        }
        // 更名
        if (renamed) {
            // 不允许忽略更名卡确认
            if (needCostRename && !ignoreRename) {
                // 更名卡为0
                if (renameCardCount <= 0) {
                    // With no cards left the user is offered the mall under request code 100;
                    // onActivityResult adds the cards bought there.
                    DialogUtil.showDialogWithTitle(FansMedalSettingActivity.this, getString(R.string.sc_medal_txt_rename), "",
                        R.string.wg_h5_txt_gonow, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MallActivity.startForResult(FansMedalSettingActivity.this, 100);
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                updateAuditStatus(medalStatus);
                                dialog.dismiss();
                            }
                        }).show();
                    return;
                }
                else {
                    DialogUtil.showDialogWithTitle(FansMedalSettingActivity.this, getString(R.string.sc_medal_txt_rename1), "",
                        R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Re-enters with ignoreRename true, which skips this dialog and
                                // reaches the empty-name check and submission below.
                                saveMedalName(true);
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                updateAuditStatus(medalStatus);
                                dialog.dismiss();
                            }
                        }).show();
                    return;
                }
            }
            else {
                // 保存时判断本地内容是否为空
                if (TextUtils.isEmpty(medalName)) {
                    showMessage(getString(R.string.sc_fans_txt_namesave1));
                    updateAuditStatus(medalStatus);
                    return;
                }
            }
        }

        // 判断是否皮肤发生变化
        // 未发生变化
        boolean invariableSkin = !renamed &&
                (savedGoodsInfo != null
                        && selectedGoodsInfo != null
                        && !TextUtils.isEmpty(savedGoodsInfo.pcRecordId)
                        && savedGoodsInfo.pcRecordId.equals(selectedGoodsInfo.pcRecordId));

        // 没有改变任何信息
        if (invariableSkin) {
            return;
        }

        // 提交修改
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.showNetworkError();
            return;
        }

        // The waiting dialog shown here is closed at the start of onFanClubMedalSet.
        showDefaultWaiting(true, false);
        MedalView presenter = (MedalView) getPresenter();
        // The last argument is true only when the name is unchanged.
        presenter.setFanClubMedalInfo(medalName, selectedGoodsInfo.iGoodsId, selectedGoodsInfo.pcRecordId, !renamed ? true : false);
    }

    /**
     * 显示内容
     */
    final void showMessage(String title) {
        // Single OK button with a null listener, so the dialog just closes.
        DialogUtil.showTitledDialog(this, title, "", R.string.btn_ok, null).show();
    }

    /**
     * 截取最大字节长度字符串
     *
     * @param src        字符串
     * @return 最大的字节长度字符串
     */
    static String truncateToBytes(String src, int bytesLimit) {
        // Strings of length 0 or 1 are returned unchanged. Otherwise the loop keeps the longest
        // prefix, starting at three characters, whose UTF-8 size is within 10 bytes, and stops at
        // the first prefix that is too large or when substring runs past the end and throws.
        // Example: "一二三四五" is 15 bytes, the three-character prefix is 9 bytes and the
        // four-character one is 12, so "一二三" is returned.
        int length = src.length();
        String temp;
        String result = src;
        if (length > 1) {
            int i = 2;
            // 最大stringLength不会超过10, 循环时间成本可控
            while (i < length + 1) {
                try {
                    temp = src.substring(0, ++i);
                    if (temp.getBytes("utf-8").length <= 10) {
                        result = temp;
                    }
                    else {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Save starts without ignoring the rename-card confirmation; help opens a browser at the
     * common medal URL for the current system language.
     */
    @Override public void onClick(View v) {
        if (v == saveButton) {
            saveMedalName(false);
        }
        else if (v == helpIcon) {
            String url = AppUrls.getCommonUrl("FANMEDAL", SystemConfig.getLanguage());
            LiveBridge.openBrowser(this, getString(R.string.sc_fans_txt_q61), url, true, false);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the mall opened from the no-cards dialog; the bought count is added
        // locally until the next server response overwrites renameCardCount.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            long buyCount = data.getLongExtra("extra_buy_rename_card_count", 0);
            renameCardCount += buyCount;
            setRenameCardCount(renameCardCount);
        }
    }

    @Override public final LifecycleHandler createPresenter() {
        return new MedalPresenter(new EmptyMedalCallback() {

            // Counters are refreshed on every response, but the medal name and status are redrawn
            // only on a refresh. The goods reload below runs even when resp is null.
            @Override public void onFanClubMedalInfo(boolean bRefresh, GetMyFanClubMedalInfoResp resp) {
                if (resp != null) {
                    verifyShowNickName = resp.pcVerifyShowNickName;
                    renameCardCount = resp.iLeftChangeCardCount;
                    needCostRename = resp.iNeedCostChangeCard == 1;
                    fansCountLimit = resp.iFansCountLimit;
                    setRenameCardCount(renameCardCount);
                    if (bRefresh) {
                        updateMedalUI(resp.tMyFanMedalInfo, resp.iStatus, resp.pcVerifyShowNickName);
                    }
                }
                // 刷新数据
                ((MedalView) getPresenter()).loadGoods(3, true);
            }

            @Override public void onFanClubMedalSet(int code, SetMyFanClubMedalInfoResp resp, boolean ignoreRenameCard) {
                showWaitingDialog(false);
                // 成功
                if (code == 0 && resp != null) {
                    // After a successful save the current selection becomes the saved skin, so
                    // saving again with no edits returns early.
                    savedGoodsInfo = selectedGoodsInfo;
                    renameCardCount = resp.iLeftChangeCardCount;
                    setRenameCardCount(renameCardCount);
                    needCostRename = resp.iNeedCostChangeCard == 1 ? true : false;
                    // Redraws the name, status and editor from the server's answer, which also
                    // resets the edit field.
                    updateMedalUI(resp.tMyFanMedalInfo, resp.iStatus, resp.pcVerifyShowNickName);
                    if (ignoreRenameCard) {
                        ToastUtil.showToastRes(R.string.me_privacy_tips_savesucces);
                    }
                    else {
                        showMessage(getString(R.string.sc_fans_txt_namesave));
                    }
                    return;
                }
                // 敏感词
                else if (code == -448) {
                    showMessage(getString(R.string.sc_medal_txt_illegalword));
                }
                // 输入错误
                else if (code == -482) {
                    showMessage(getString(R.string.sc_fans_txt_namesave2));
                }
                // 不可修改
                else if (code == -478) {
                    showMessage(getString(R.string.sc_medal_txt_noteditable));
                }
                // 已失效，请稍等刷新重试
                else if (code == -475) {
                    // The dialog's OK restarts the refresh so medal info and goods are fetched
                    // again before a retry.
                    DialogUtil.showTitledDialog(FansMedalSettingActivity.this, getString(R.string.sc_privilege_txt_invalid1), "",
                        R.string.btn_ok, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                pullRefreshHelper.startRefresh();
                                dialog.dismiss();
                            }
                        }).show();
                }
                // 粉丝数不够开通
                else if (code == -473) {
                    showNotYetOpenedTip();
                }
                else {
                    ErrorMessages.showErrorToast(code);
                }
                // 恢复状态
                updateAuditStatus(medalStatus);
            }

            @Override public void onGoodsLoaded(boolean success, List<GoodsInfoWrap> infoWraps, long totalCount, boolean bRefresh, boolean hasMore) {
                if (success) {
                    // An empty page clears the list only on a refresh; an empty load-more page
                    // leaves existing rows untouched.
                    if (infoWraps == null || infoWraps.isEmpty()) {
                        if (bRefresh) {
                            goodsListAdapter.clear();
                        }
                    }
                    else {
                        if (bRefresh) {
                            goodsListAdapter.setItems(infoWraps);
                        }
                        else {
                            goodsListAdapter.appendItemsAndNotify(infoWraps);
                        }

                        // The first item whose goodsInfo.iStatus is 2 becomes both the selection
                        // and the saved skin, but on load-more only if nothing was selected yet;
                        // the break keeps at most one such row per page.
                        for (GoodsInfoWrap infoWrap : infoWraps) {
                            if (infoWrap.goodsInfo.iStatus == 2) {
                                if (bRefresh || selectedGoodsInfo == null) {
                                    infoWrap.isSelected = true;
                                    selectedGoodsInfo = savedGoodsInfo = infoWrap.goodsInfo;
                                    updateSelectedSkinUIAndData();
                                    break;
                                }
                            }
                        }
                    }
                }
                // Runs on failure too, so the refresh or load-more indicator always finishes with
                // the reported hasMore.
                if (pullRefreshHelper != null) {
                    pullRefreshHelper.loadMoreFinished(hasMore);
                }
            }
        });
    }

    /**
     * 更新粉丝勋章界面和数据
     */
    private void updateMedalUI(FanMedalInfo medalInfo, int status, String containsName) {
        // medalStatus changes only here, which is what the audit resets and the rename checks
        // read.
        this.medalInfo = medalInfo;
        medalStatus = status;
        verifyShowNickName = containsName;
        updateAuditStatus(status);
        // A null medalInfo keeps the previously shown current name.
        if (medalInfo != null) {
            currentMedalNameText.setText(medalInfo.pcShowNickName);
        }
        // Status 0 locks the editor and shows the name awaiting review in both the field and the
        // preview.
        if (status == 0) {
            medalNameEdit.setEnabled(false);
            medalNameEdit.setText(containsName);
            previewText.setText(containsName);
        }
        else {
            medalNameEdit.setEnabled(true);
            // Clearing the field fires the TextWatcher, whose empty-text fallback already reads
            // the new current name set above; the next line sets the same text explicitly.
            medalNameEdit.setText("");
            previewText.setText(currentMedalNameText.getText());
        }
    }
}
