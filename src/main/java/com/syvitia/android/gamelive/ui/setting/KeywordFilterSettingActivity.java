/*
 * Shows the user's blocked keywords in a pull-to-refresh list and lets them add keywords through
 * an input dialog or, in an edit mode, select and delete them. User actions reach the presenter
 * built in createPresenter through the TagView calls clearTags, setTagInput and showTags. The
 * presenter reports back through the callback's onTagsLoaded and onTagsChanged, which replace the
 * adapter items and then call refreshKeywordList and finishRefresh. The adapter's filterEnabled
 * flag is read as the edit-mode switch by the title button, exitActivity and refreshKeywordList.
 * The adapter's selectedWords collection is shared by item taps, select-all and delete.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.gamelive.ui.setting.adapter.KeywordFilterAdapter;
import com.syvitia.android.gamelive.ui.setting.contract.TagView;
import com.syvitia.android.gamelive.ui.setting.presenter.KeywordPresenter;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.StringUtils;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.KeyboardUtils;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class KeywordFilterSettingActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    TextView hintView;
    TextView addButton;
    TextView deleteButton;
    TextView selectAllButton;
    TitleBarView titleBar;
    private RelativeLayout contentLayout;
    private View optionLayout;
    /**
     * Inner list adapter holding only the keywords; the hint header lives in wrapperAdapter, so
     * the 50-keyword checks count keywords alone.
     */
    KeywordFilterAdapter adapter;
    PtrClassicFrameLayout pullLayout;
    CommonNoDataView noDataView;
    private PullRefreshHelper pullRefreshHelper;
    /**
     * Wraps adapter so that hintView scrolls with the list as its first row.
     */
    private RecyclerAdapterWithHF wrapperAdapter;

    /**
     * Launches the screen with a plain intent; onCreate reads no extras from it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, KeywordFilterSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword_filter);
        // Copies the base class's title bar into this class's own field, which the listeners below
        // and resetEditMode use.
        titleBar = super.titleBar;

        titleBar.setTitleResId(R.string.sc_title_block_keyword);
        titleBar.setTitleRightTextBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles edit mode on adapter.filterEnabled: leaving goes through resetEditMode
                // and brings back the add button, entering swaps in the delete and select-all
                // buttons.
                if (adapter.filterEnabled) {
                    titleBar.setRightTextResId(R.string.common_edit);
                    resetEditMode();
                    addButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                    selectAllButton.setVisibility(View.GONE);
                } else {
                    titleBar.setRightTextResId(R.string.btn_cancel);
                    addButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);
                    selectAllButton.setVisibility(View.VISIBLE);
                    adapter.setSelectionMode(true);
                    // Pull-to-refresh is switched off while selecting, so no reload starts during
                    // a selection; resetEditMode switches it back on.
                    pullLayout.setEnabled(false);
                    // Delete is enabled only when the adapter already reports a selection on
                    // entering edit mode.
                    if (adapter.hasSelection()) {
                        deleteButton.setEnabled(true);
                    } else {
                        deleteButton.setEnabled(false);
                    }
                }
            }
        });

        // The title bar's back arrow takes the same path as the system back key, so edit mode asks
        // for confirmation before closing.
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        contentLayout = (RelativeLayout) findViewById(com.syvitia.imageshow.R.id.content);
        optionLayout = findViewById(R.id.fl_opt);
        noDataView = (CommonNoDataView) findViewById(R.id.cndv_no_data);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        pullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_fl);
        addButton = (TextView) findViewById(R.id.tv_add);
        deleteButton = (TextView) findViewById(R.id.tv_delete);
        selectAllButton = (TextView) findViewById(R.id.tv_select);
        hintView = (TextView) findViewById(R.id.tv_hint);
        TextView noDataText = (TextView) noDataView.findViewById(R.id.tv_no_data);
        // The cast requires the no-data text's parent to be a LinearLayout; the 70 dp side margins
        // narrow the empty-state message.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) noDataText.getLayoutParams();
        layoutParams.leftMargin = DisplayUtil.dp2px(70.0F);
        layoutParams.rightMargin = DisplayUtil.dp2px(70.0F);
        noDataText.setLayoutParams(layoutParams);
        // Hint, delete and select-all start hidden; refreshKeywordList shows the hint once
        // keywords exist.
        hintView.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        noDataView.showNoData(R.drawable.ic_blacklist_background, getString(R.string.sc_msg_block_keyword_not_add));
        // The empty view is filled now but stays hidden until refreshKeywordList sees an empty
        // list.
        noDataView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KeywordFilterAdapter(this);
        // 提示文字作为列表头部显示
        contentLayout.removeView(hintView);
        // hintView had to be detached from contentLayout first, because Android lets a view have
        // only one parent and the wrapper adds it to the list as a header row.
        wrapperAdapter = new RecyclerAdapterWithHF(adapter);
        wrapperAdapter.addHeader(hintView);
        recyclerView.setAdapter(wrapperAdapter);
        pullRefreshHelper = new PullRefreshHelper(pullLayout);
        // A pull starts a reload through the presenter's clearTags, the same call onCreate makes
        // at the end; null is passed for load-more, so paging is not set up here.
        pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public final void onRefreshBegin(PtrFrameLayout frame) {
                ((TagView) getPresenter()).clearTags();
            }
        }, null, adapter);
        // The empty view fades with the pull gesture.
        pullRefreshHelper.setupAlphaWithSlide(noDataView);

        //注册点击事件监听
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);

        //注册item点击事件
        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }

            //编辑时根据选中状态更新删除和全选按钮
            @Override
            public void onItemClick(View view, int position) {
                // Keeps the buttons in step after each tap: with 3 keywords all selected the
                // button reads cancel-select-all, and unselecting one switches it back to
                // select-all while delete stays enabled; with nothing selected, delete is
                // disabled.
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
            }
        };
        ((TagView) getPresenter()).clearTags();
    }

    /**
     * Ends the refresh or load-more state: with no keywords it finishes with false and an empty
     * message, otherwise it passes hasMore through. Every caller in this class passes false, and
     * the null check covers a call made before onCreate has built the helper.
     */
    final void finishRefresh(boolean hasMore) {
        if (pullRefreshHelper != null) {
            if (adapter.getItemCount() == 0) {
                pullRefreshHelper.loadMoreFinishedWithMessage(false, "");
            } else {
                pullRefreshHelper.loadMoreFinished(hasMore);
            }
        }
    }

    /**
     * Leaves edit mode by turning off selection, emptying the selection, re-enabling
     * pull-to-refresh and restoring the add button and the edit label. It also makes the title
     * button visible, so a caller with an empty list must hide it again afterwards, as
     * refreshKeywordList does.
     */
    final void resetEditMode() {
        adapter.setSelectionMode(false);
        adapter.clearSelection();
        selectAllButton.setText(R.string.sc_btn_select_all);
        pullLayout.setEnabled(true);
        addButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        titleBar.setTitleRightTextVisibility(View.VISIBLE);
        titleBar.setRightTextResId(R.string.common_edit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add: {
                // Refuses a new keyword once 50 are listed, before any dialog opens;
                // refreshKeywordList greys the button at the same count.
                if (adapter.getItemCount() >= 50) {
                    ToastUtil.showToastRes(R.string.sc_txt_block_keyword_limit);
                    return;
                }
                // The positive handler hides the keyboard and trims the input. When nothing is
                // left it keeps the dialog open with a warning; otherwise it dismisses the dialog
                // and hands the word to the presenter's setTagInput.
                final Dialog dialog = DialogUtil.showInputDialog(this, null,
                        getString(R.string.sc_txt_block_keyword_add),
                        R.layout.dialog_input_keyfilter, R.string.btn_ok, R.string.btn_cancel,
                        false, 20, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                StatisticsAgent.getInstance().onEvent("04010507");
                                EditText editText = DialogUtil.findPasswordView(dialog);
                                KeyboardUtils.hideSoftInput(editText);
                                final String word = editText.getText().toString().trim();
                                if (TextUtils.isEmpty(word)) {
                                    ToastUtil.showToastRes(R.string.sc_msg_block_keyword_add_warn);
                                } else {
                                    dialog.dismiss();
                                    ((TagView) getPresenter()).setTagInput(word);
                                }
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                KeyboardUtils.hideSoftInput(DialogUtil.findPasswordView(dialog));
                                dialog.dismiss();
                            }
                        }
                );
                final EditText editText = DialogUtil.findPasswordView(dialog);
                editText.setSingleLine(false);
                // The keyboard request is delayed 100 ms so that it runs after the dialog has been
                // shown.
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftInput(editText);
                    }
                }, 100);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    //一次输入多个字符且含特殊字符时，用空格替换
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Only inserts of two or more characters at once, such as a paste, are
                        // checked. The test looks at the inserted span alone, but on a match the
                        // whole text has its special characters replaced by spaces.
                        if (count >= 2) {
                            if (StringUtils.containsForbiddenWord(s.subSequence(start, start + count).toString())) {
                                // The watcher is removed around setText so that its own change
                                // does not call onTextChanged again and loop.
                                editText.removeTextChangedListener(this);
                                String name = StringUtils.replaceSpecialChars(editText.getText().toString(), " ");
                                editText.setText(name);
                                editText.addTextChangedListener(this);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                // The keyboard's Done key repeats the positive button's check and submit, and
                // returns true to consume the action; other actions fall through with false.
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            final EditText editText = DialogUtil.findPasswordView(dialog);
                            final String word = editText.getText().toString().trim();
                            if (TextUtils.isEmpty(word)) {
                                ToastUtil.showToastRes(R.string.sc_msg_block_keyword_add_warn);
                            } else {
                                dialog.dismiss();
                                ((TagView) getPresenter()).setTagInput(word);
                            }
                            return true;
                        }
                        return false;
                    }
                });
                // With Done as the IME action and cancelling turned off for both outside touches
                // and back, the dialog closes through its buttons or the Done key.
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                break;
            }
            case R.id.tv_delete: {
                // After confirmation, the selected words go to the presenter's showTags as a new
                // ArrayList, a copy, so later changes to selectedWords do not alter what was
                // passed.
                DialogUtil.showNoticeDialogRes(this, R.string.sc_msg_block_keyword_delete, R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        StatisticsAgent.getInstance().onEvent("04010508");
                        ((TagView) getPresenter()).showTags(new ArrayList<>(adapter.selectedWords));
                    }
                }, null).show();
                break;
            }
            case R.id.tv_select: {
                // Select-all toggles. When everything is selected, it clears the selection and
                // disables delete. Otherwise it empties selectedWords, then adds every item, so an
                // already selected word is not added twice, and redraws the whole list.
                if (adapter.isAllSelected()) {
                    adapter.clearSelection();
                    selectAllButton.setText(R.string.sc_btn_select_all);
                    deleteButton.setEnabled(false);
                } else {
                    adapter.selectedWords.clear();
                    for (String word : adapter.items) {
                        adapter.selectedWords.add(word);
                    }
                    adapter.notifyDataSetChanged();
                    selectAllButton.setText(R.string.sc_btn_cancel_select_all);
                    deleteButton.setEnabled(true);
                }
                break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    /**
     * In edit mode a confirmation dialog comes before finish(), and only its OK button closes the
     * screen; outside edit mode the screen finishes at once.
     */
    final void exitActivity() {
        if (adapter.filterEnabled) {
            DialogUtil.showNoticeDialogRes(this,
                    R.string.sc_msg_block_keyword_delete_giveup, R.string.btn_ok,
                    R.string.btn_cancel, new DialogInterface.OnClickListener() {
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


    /**
     * Builds the presenter with the callback that is this screen's only route for keyword results;
     * onTagsLoaded passes its flag straight to refreshKeywordList as hideEdit.
     */
    @Override
    public final LifecycleHandler createPresenter() {
        return new KeywordPresenter(new TagView.TagCallback() {
            @Override
            public void onTagsLoaded(List<String> tags, boolean includeResetMode) {
                adapter.setItems(tags);
                refreshKeywordList(tags, includeResetMode);
            }

            @Override
            public void onTagsChanged(int status, List<String> newTags, boolean fromCache) {
                // A non-zero status leaves the current items and selection as they are, ends the
                // refresh and shows the error for that status.
                if (status != 0) {
                    finishRefresh(false);
                    ErrorMessages.showError(status);
                } else {
                    // Status 0 replaces the items and clears the selection but keeps edit mode
                    // unless the list is now empty, so refreshKeywordList then disables delete.
                    adapter.setItems(newTags);
                    adapter.clearSelection();
                    refreshKeywordList(newTags, newTags.isEmpty());
                    // For an empty list finishRefresh has already run inside refreshKeywordList
                    // and runs again here; for a non-empty list this is its only call.
                    finishRefresh(false);
                }
            }
        });
    }

    final void refreshKeywordList(List<String> tags, boolean hideEdit) {
        // At 50 keywords the add button takes the level-2 style and colour, and at 49 or fewer the
        // level-1 selector; the count matches the limit in onClick.
        if (tags.size() >= 50) {
            addButton.setTextColor(getResources().getColor(R.color.btn_level_2_text_color));
            addButton.setBackgroundResource(R.drawable.btn_general_level_2_selector);
        } else {
            addButton.setTextColor(getResources().getColor(R.color.btn_level_1_text_color_selector));
            addButton.setBackgroundResource(R.drawable.btn_general_level_1_selector);
        }
        // Edit mode is left first, so the checks below see filterEnabled as it stands after the
        // reset.
        if (hideEdit) {
            resetEditMode();
        }
        // An empty list shows the empty view, hides the hint header and the title's edit button,
        // and resets the select-all label.
        if (tags.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);
            finishRefresh(false);
            titleBar.setTitleRightTextVisibility(View.GONE);
            selectAllButton.setText(R.string.sc_btn_select_all);
        } else {
            hintView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            // With keywords present in edit mode, select-all and delete are re-synced to the
            // selection; outside edit mode the edit label and button are shown.
            if (adapter.filterEnabled) {
                if (adapter.isAllSelected()) {
                    selectAllButton.setText(R.string.sc_btn_cancel_select_all);
                } else {
                    selectAllButton.setText(R.string.sc_btn_select_all);
                }
                if (adapter.hasSelection()) {
                    deleteButton.setEnabled(true);
                } else {
                    deleteButton.setEnabled(false);
                }
            } else {
                titleBar.setRightTextResId(R.string.common_edit);
                titleBar.setTitleRightTextVisibility(View.VISIBLE);
            }
        }
    }
}
