/*
 * Manages the user's custom sticker list: loading with pull-to-refresh and load-more, renaming a
 * tapped sticker, an edit mode with select-all and a delete button, and a debug picker that
 * updates a sticker by index. Requests go to the presenter from createPresenter, cast to
 * StickerView. Results come back through StickerView.StickerCallback, which resets the adapter and
 * the visibility of the empty view, hint, title button and option bar. Edit mode lives in
 * adapter.editMode. The title button, the back arrow, the back key and the item click handler all
 * branch on it. Loading starts at the end of onCreate with setStickerLoading(true).
 */
package com.syvitia.android.gamelive.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.StickerItem;
import com.syvitia.android.gamelive.ui.setting.adapter.EmojiAdapter;
import com.syvitia.android.gamelive.ui.setting.contract.StickerView;
import com.syvitia.android.gamelive.ui.setting.presenter.StickerPresenter;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.TextInputDialog;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.ui.sticker.adapter.StringEmojiAdapter;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubscribeEmojiSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the rename dialog from the item click handler, so that onStickerSelected can dismiss
     * it and drop the reference.
     */
    Dialog dialog;

    TextView selectAllButton;
    TextView deleteButton;
    TextView hintText;
    View optionLayout;
    private TextView addButton;

    TitleBarView titleBar;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    PtrClassicFrameLayout refreshLayout;
    private PullRefreshHelper pullRefreshHelper;
    EmojiAdapter adapter;
    CommonNoDataView noDataView;

    public static void start(Context context) {
        Intent intent = new Intent(context, SubscribeEmojiSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_setting);
        // Points this class's titleBar field, which hides the base class field, at the base
        // class's bar, so that the listeners and callbacks below all work on the same bar.
        titleBar = super.titleBar;
        titleBar.setTitleResId(R.string.sc_btn_emoticons_for_customize_setting);
        titleBar.setTitleRightTextBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles edit mode. Leaving goes through exitEditMode. Entering turns
                // pull-to-refresh off, shows the option bar, and enables delete only if a
                // selection already exists in the adapter.
                if (adapter.editMode) {
                    titleBar.setRightTextResId(R.string.common_edit);
                    exitEditMode();
                } else {
                    titleBar.setRightTextResId(R.string.btn_cancel);
                    adapter.setEditMode(true);
                    refreshLayout.setEnabled(false);
                    optionLayout.setVisibility(View.VISIBLE);
                    if (adapter.hasSelection()) {
                        deleteButton.setEnabled(true);
                    } else {
                        deleteButton.setEnabled(false);
                    }
                }
            }
        });
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        noDataView = (CommonNoDataView) findViewById(R.id.cndv_no_data);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_fl);
        selectAllButton = (TextView) findViewById(R.id.tv_select_all);
        deleteButton = (TextView) findViewById(R.id.tv_delete);
        hintText = (TextView) findViewById(R.id.tv_hint);
        optionLayout = findViewById(R.id.fl_opt);
        addButton = (TextView) findViewById(R.id.tv_add);

        // The option bar, hint, add button and empty view all start hidden; the first load
        // callback decides which of the hint and empty view to show. The add button is never made
        // visible anywhere in this class.
        optionLayout.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        noDataView.showNoData(R.drawable.ic_tip_no_data, getString(R.string.publishweb_common_txt_nodata));
        noDataView.setNoDataHint(R.string.sc_txt_emoticons_for_customize_app_setting1);
        noDataView.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EmojiAdapter(this);
        // The list shows the EmojiAdapter wrapped in RecyclerAdapterWithHF, while
        // pullRefreshHelper is given the unwrapped adapter.
        recyclerView.setAdapter(new RecyclerAdapterWithHF(adapter));

        pullRefreshHelper = new PullRefreshHelper(refreshLayout);
        // Pull refresh calls setStickerLoading(true) and load-more calls setStickerLoading(false);
        // onCreate uses the true form for the first load.
        pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((StickerView) getPresenter()).setStickerLoading(true);
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer frame) {
                ((StickerView) getPresenter()).setStickerLoading(false);
            }
        }, adapter);

        pullRefreshHelper.setupAlphaWithSlide(noDataView);

        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // In edit mode a tap only syncs the buttons with the adapter's selection after the tap.
        // Delete is enabled when anything is selected, and select-all reads cancel only when every
        // item is selected. Outside edit mode a tap opens the rename dialog.
        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (adapter.editMode) {
                    if (adapter.hasSelection()) {
                        deleteButton.setEnabled(true);
                        if (adapter.isAllSelected()) {
                            selectAllButton.setText(R.string.sc_btn_cancel_select_all);
                        } else {
                            selectAllButton.setText(R.string.sc_btn_select_all);
                        }
                    } else {
                        deleteButton.setEnabled(false);
                        selectAllButton.setText(R.string.sc_btn_select_all);
                    }
                } else {
                    // Guards against a position past the adapter's item count before items.get is
                    // called.
                    if (adapter.getItemCount() > position) {
                        final StickerItem item = adapter.items.get(position);
                        // Items whose iAuditStatus equals 3 get no rename dialog; the tap does
                        // nothing for them.
                        if (item.iAuditStatus != 3L) {
                            dialog = TextInputDialog.showEmoticonRenameInput(SubscribeEmojiSettingActivity.this, item.pcStickerName, 100, new TextInputDialog.InputConfirmCallback() {
                                @Override
                                public boolean onConfirm(int which, String inputText) {
                                    boolean canSubmit = true;
                                    // A name with a space fails first, with its own message, and
                                    // the pattern is never checked; other input is then matched
                                    // against the pattern, which has a different failure message.
                                    if (inputText.contains(" ")) {
                                        canSubmit = false;
                                        DialogUtil.showTitledDialogRes(
                                                SubscribeEmojiSettingActivity.this,
                                                R.string.sc_txt_emoticons_for_customize_app_modify_name_failure1,
                                                R.string.sc_livenotice_txt_operating_failure,
                                                R.string.btn_ok, null).show();
                                    } else {
                                        // Allows at most 10 characters drawn from digits, ASCII
                                        // letters, underscore and slash, and rejects names made
                                        // only of digits, only of letters, or only of underscores
                                        // and slashes. For example, "ab12" and "a_b" pass, while
                                        // "1234", "abcd", "__/" and any 11-character name fail.
                                        Pattern expression = Pattern.compile("^(?![\\d]+$)(?![a-zA-Z]+$)(?![_/]+$)[\\da-zA-Z_/]{0,10}$");
                                        Matcher matcher = expression.matcher(inputText);
                                        if (!matcher.matches()) {
                                            canSubmit = false;
                                            DialogUtil.showTitledDialogRes(
                                                    SubscribeEmojiSettingActivity.this,
                                                    R.string.sc_txt_emoticons_for_customize_app_modify_name_failure4,
                                                    R.string.sc_livenotice_txt_operating_failure,
                                                    R.string.btn_ok, null).show();
                                        }
                                    }
                                    if (canSubmit) {
                                        // The item captured when the row was tapped is the one renamed.
                                        item.pcStickerName = inputText;
                                        // The waiting dialog opened here is closed by
                                        // showWaitingDialog(false) in onStickersLoaded,
                                        // onStickersChanged or onStickerCleared.
                                        showWaitingDialog(true);
                                        ((StickerView) getPresenter()).addSticker(item);
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };
        ((StickerView) getPresenter()).setStickerLoading(true);
    }

    /**
     * An empty list, or findLastCompletelyVisibleItemPosition() below the last index, ends with an empty message. Otherwise plain
     * loadMoreFinished is used. For example, with 5 items and findLastCompletelyVisibleItemPosition() at 2, 2 < 4 takes the message
     * path.
     */
    final void setLoadingState(boolean isLoadMore) {
        if (pullRefreshHelper != null) {
            if (adapter.getItemCount() == 0) {
                pullRefreshHelper.loadMoreFinishedWithMessage(isLoadMore, "");
            } else if (layoutManager.findLastCompletelyVisibleItemPosition() < adapter.getItemCount() - 1) {// 是否能下拉加载
                pullRefreshHelper.loadMoreFinishedWithMessage(isLoadMore, "");
            } else {
                pullRefreshHelper.loadMoreFinished(isLoadMore);
            }
        }
    }

    /**
     * Leaves the selection untouched. onStickersLoaded clears it when isRefresh is true, and
     * onStickersChanged clears it after a successful result. It also puts back the title's Edit
     * text and visibility, which the empty-list branches hide again right after calling it.
     */
    final void exitEditMode() {
        adapter.setEditMode(false);
        refreshLayout.setEnabled(true);
        optionLayout.setVisibility(View.GONE);
        titleBar.setTitleRightTextVisibility(View.VISIBLE);
        titleBar.setRightTextResId(R.string.common_edit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // Builds a four-column grid of the presenter's sticker names; the adapter's
                // selectedPosition records which one is picked.
                RecyclerView mRecyclerview = (RecyclerView) View.inflate(this, R.layout.view_gift_recycle, null);
                mRecyclerview.setLayoutManager(new GridLayoutManager(this, 4));
                final StringEmojiAdapter mAdapter = new StringEmojiAdapter(this, ((StickerView) getPresenter()).getStickerNames());
                mRecyclerview.setAdapter(mAdapter);
                DialogUtil.showCustomViewDialog(this,
                        "选择图片", "debug模式", mRecyclerview,
                        R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // selectedPosition -1 means nothing is picked. Confirming then
                                // neither opens the second dialog nor dismisses this one here.
                                if (mAdapter.selectedPosition != -1) {
                                    // Opens a second dialog for text input, and its confirm button
                                    // sends the update.
                                    DialogUtil.showInputDialogRes(
                                            SubscribeEmojiSettingActivity.this,
                                            R.string.sc_web_news_txt_enter, 0,
                                            R.string.btn_ok, R.string.btn_cancel,
                                            false, 10, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The typed text is read from the view
                                                    // DialogUtil.findPasswordView finds in the input
                                                    // dialog.
                                                    EditText mTxt = DialogUtil.findPasswordView(dialog);
                                                    showWaitingDialog(true);
                                                    ((StickerView) getPresenter()).updateSticker(mTxt.getText().toString(), mAdapter.selectedPosition);
                                                    dialog.dismiss();
                                                }
                                            }, null);
                                    // This dismisses the picker dialog (the outer callback's
                                    // parameter), after the input dialog has been requested.
                                    dialog.dismiss();
                                }
                            }
                        }, null).show();
                break;
            case R.id.tv_select_all:
                // Select-all acts as a toggle driven by isAllSelected: it either selects every
                // item and enables delete, or clears the selection and disables delete.
                if (!adapter.isAllSelected()) {
                    adapter.selectAll();
                    selectAllButton.setText(R.string.sc_btn_cancel_select_all);
                    deleteButton.setEnabled(true);
                } else {
                    adapter.clearSelection();
                    selectAllButton.setText(R.string.sc_btn_select_all);
                    deleteButton.setEnabled(false);
                }
                break;
            case R.id.tv_delete:
                // Asks for confirmation before the selected items are handed to the presenter's
                // showStickers.
                DialogUtil.showNoticeDialogRes(SubscribeEmojiSettingActivity.this, R.string.sc_txt_emoticons_for_customize_app_verify3,
                        R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                StatisticsAgent.getInstance().onEvent("04010508");
                                ((StickerView) getPresenter()).showStickers(new ArrayList<StickerItem>(adapter.selectedItems));
                            }
                        }, null).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Shared by the title's back arrow and the back key. In edit mode it asks for confirmation
     * before finishing; otherwise it finishes at once.
     */
    final void confirmExit() {
        if (adapter.editMode) {
            DialogUtil.showNoticeDialogRes(
                    SubscribeEmojiSettingActivity.this,
                    R.string.sc_txt_emoticons_for_customize_app_verify2,
                    R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }, null).show();
        } else {
            finish();
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new StickerPresenter(new StickerView.StickerCallback() {
            @Override
            public void onStickersLoaded(List<StickerItem> items, boolean isRefresh) {
                showWaitingDialog(false);
                if (isRefresh) {
                    exitEditMode();
                    adapter.clearSelection();
                    selectAllButton.setText(R.string.sc_btn_select_all);
                }
                adapter.setItems(items);
                // An empty list always leaves edit mode, shows the empty view and hides the
                // title's Edit button, so edit mode cannot be entered while there is nothing to
                // edit.
                if (items.size() == 0) {
                    exitEditMode();
                    noDataView.setVisibility(View.VISIBLE);
                    hintText.setVisibility(View.GONE);
                    setLoadingState(false);
                    titleBar.setTitleRightTextVisibility(View.GONE);
                } else {
                    hintText.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    if (!adapter.editMode) {
                        titleBar.setRightTextResId(R.string.common_edit);
                        titleBar.setTitleRightTextVisibility(View.VISIBLE);
                    } else {
                        if (!adapter.isAllSelected()) {
                            selectAllButton.setText(R.string.sc_btn_select_all);
                        } else {
                            selectAllButton.setText(R.string.sc_btn_cancel_select_all);
                        }
                        if (adapter.hasSelection()) {
                            deleteButton.setEnabled(true);
                        } else {
                            deleteButton.setEnabled(false);
                        }
                    }
                    // Both branches of this callback pass false to setLoadingState, unlike
                    // onStickersChanged, which passes isLastPage on success.
                    setLoadingState(false);
                }
            }

            @Override
            public void onStickersChanged(int result, List<StickerItem> stickers, boolean isLastPage) {
                showWaitingDialog(false);
                if (result == 0) {
                    adapter.setItems(stickers);
                    adapter.clearSelection();
                    if (stickers.size() == 0) {
                        exitEditMode();
                        noDataView.setVisibility(View.VISIBLE);
                        hintText.setVisibility(View.GONE);
                        setLoadingState(false);
                        titleBar.setTitleRightTextVisibility(View.GONE);
                    } else {
                        hintText.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                        if (!adapter.editMode) {
                            titleBar.setRightTextResId(R.string.common_edit);
                            titleBar.setTitleRightTextVisibility(View.VISIBLE);
                        } else {
                            if (!adapter.isAllSelected()) {
                                selectAllButton.setText(R.string.sc_btn_select_all);
                            } else {
                                selectAllButton.setText(R.string.sc_btn_cancel_select_all);
                            }
                            if (adapter.hasSelection()) {
                                deleteButton.setEnabled(true);
                            } else {
                                deleteButton.setEnabled(false);
                            }
                        }
                    }
                    // isLastPage becomes the isLoadMore argument of setLoadingState.
                    setLoadingState(isLastPage);
                } else {
                    setLoadingState(false);
                    ErrorMessages.showError(result);
                }
            }

            @Override
            public void onStickerSelected() {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }

            @Override
            public void onStickerCleared() {
                showWaitingDialog(false);
            }
        });
    }

}
