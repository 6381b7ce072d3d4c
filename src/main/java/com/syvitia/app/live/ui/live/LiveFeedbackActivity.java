/*
 * Shows a report screen for a live stream: a single-choice list of fixed reasons plus a text box
 * that only the "other" reason (type 99) enables. Submitting passes the anchor uin, event id,
 * chosen reason type and typed text to the presenter's onPlayResult. The presenter answers through
 * setRoomOpen, which is posted to mHandler. There the screen toasts success or failure, and on
 * success it closes itself a second later. The hardware back key and the title-bar back button
 * both go through goBack, which asks for confirmation when text has been typed.
 */
package com.syvitia.app.live.ui.live;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.StringUtils;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.DividerItemDecoration;
import com.syvitia.app.live.model.LiveFeedbackItem;
import com.syvitia.app.live.ui.live.adapter.FeedbackAdapter;
import com.syvitia.app.live.ui.live.presenter.LiveStatusView;
import com.syvitia.app.live.ui.live.presenter.impl.ReportPresenter;
import com.syvitia.util.KeyboardUtils;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LiveFeedbackActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_ANCHOR_UIN = "extra_anchor_uin";
    private static final String EXTRA_EVENT_ID = "extra_event_id";
    /**
     * Cap on the typed text. The LengthFilter enforces it and the counter label shows it.
     */
    private static final int MAX_SIZE = 400;

    private long anchorUin;//举报主播uin
    private long eventId;

    private RecyclerView recyclerView;
    TextView tvSubmit;
    EditText etOther;
    private TextView tvInputChars;
    /**
     * Colours only the typed-count part of the "n/400" label.
     */
    private ForegroundColorSpan highlightSpan;
    private List<LiveFeedbackItem> feedbackItems;
    FeedbackAdapter adapter;
    /**
     * Pending delayed finish after a successful report. It is kept so onDestroy can remove it and
     * clear it once it runs.
     */
    Runnable finishRunnable;
    /**
     * Created on the main thread with the activity, so posted runnables touch views safely from
     * the presenter callback.
     */
    Handler mHandler = new Handler();

    public static void start(Context context, long anchorUin, long eventId) {
        Intent intent = new Intent(context, LiveFeedbackActivity.class);
        intent.putExtra(EXTRA_ANCHOR_UIN, anchorUin);
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_feedback);

        Intent intent = getIntent();
        // Missing extras fall back to 0, which is then sent as is.
        anchorUin = intent.getLongExtra(EXTRA_ANCHOR_UIN, 0);
        eventId = intent.getLongExtra(EXTRA_EVENT_ID, 0);
        if (titleBar != null) {
            titleBar.setTitleResId(R.string.wg_cs_account_button_feedback);
            titleBar.setBackClickListener(this);
        }

        highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_color_t1));

        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
        tvInputChars = (TextView) findViewById(R.id.tv_input_chars);
        updateCharCount(0);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 0, 1, getResources().getColor(R.color.general_color_0));
        itemDecoration.footerCount = 1;
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new FeedbackAdapter(this);
        // Keeps at most one row selected. Tapping the selected row clears it, and tapping any
        // other row selects only that row, clearing the rest.
        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LiveFeedbackItem model = adapter.items.get(position);
                if (model.isSelected) {
                    model.isSelected = false;
                } else {
                    List<LiveFeedbackItem> models = adapter.items;
                    for (int i = 0; i < models.size(); i++) {
                        models.get(i).isSelected = i == position;
                    }
                }
                adapter.notifyDataSetChanged();
                // The text box is editable only while "other" is selected. Choosing or clearing
                // any other reason wipes the typed text and locks the box.
                if (model.reasonType == 99) {
                    etOther.setEnabled(model.isSelected);
                } else {
                    etOther.setText("");
                    etOther.setEnabled(false);
                }
                // Submit follows the tapped row, which is valid because no other row can stay
                // selected.
                tvSubmit.setEnabled(model.isSelected);
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };
        recyclerView.setAdapter(adapter);

        // etOther is assigned here, after the click listener above refers to it. That is fine
        // because no tap can arrive before onCreate returns.
        etOther = (EditText) findViewById(R.id.et_other);
        etOther.setEnabled(false);
        // When the text box has content to scroll, the parent is told not to intercept touches, so
        // the box scrolls instead of the page. ACTION_UP hands control back. Returning false lets
        // the EditText still handle the event.
        etOther.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v == etOther) {
                    if (etOther.canScrollVertically(-1) || etOther.canScrollVertically(1)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        etOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCharCount(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The hint is hidden while the box has focus and restored when focus leaves.
        etOther.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etOther.setHint("");
                } else {
                    etOther.setHint(R.string.sc_feedback_txt_description2);
                }
            }
        });
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(MAX_SIZE);
        // Filters run in order. The first rejects a whole inserted chunk that contains a forbidden
        // word or is exactly one newline, by returning "". The length filter then trims the result
        // to MAX_SIZE.
        etOther.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (!TextUtils.isEmpty(source) && (StringUtils.containsForbiddenWord(source.toString()) || source.toString().equals("\n"))) {
                    return "";
                }
                return source;
            }
        }, lengthFilter});

        // The reasons are fixed here, with types 1 to 7 and 99 for "other". The type is what gets
        // sent, and 99 is the value the click and submit logic test for.
        feedbackItems = new ArrayList<>();
        //举报类型
        LiveFeedbackItem feedbackItem = new LiveFeedbackItem();
        feedbackItem.title = getString(R.string.sc_feedback_txt_type1);
        feedbackItem.reasonType = 1;
        feedbackItems.add(feedbackItem);

        feedbackItem = new LiveFeedbackItem();
        feedbackItem.title = getString(R.string.sc_feedback_txt_type2);
        feedbackItem.reasonType = 2;
        feedbackItems.add(feedbackItem);

        feedbackItem = new LiveFeedbackItem();
        feedbackItem.title = getString(R.string.sc_feedback_txt_type3);
        feedbackItem.reasonType = 3;
        feedbackItems.add(feedbackItem);

        feedbackItem = new LiveFeedbackItem();
        feedbackItem.title = getString(R.string.sc_feedback_txt_type4);
        feedbackItem.reasonType = 4;
        feedbackItems.add(feedbackItem);

        feedbackItem = new LiveFeedbackItem();
        feedbackItem.title = getString(R.string.sc_feedback_txt_type5);
        feedbackItem.reasonType = 5;
        feedbackItems.add(feedbackItem);

        feedbackItem = new LiveFeedbackItem();
        feedbackItem.title = getString(R.string.sc_feedback_txt_type6);
        feedbackItem.reasonType = 6;
        feedbackItems.add(feedbackItem);

        feedbackItem = new LiveFeedbackItem();
        feedbackItem.title = getString(R.string.sc_feedback_txt_type7);
        feedbackItem.reasonType = 7;
        feedbackItems.add(feedbackItem);

        feedbackItem = new LiveFeedbackItem();
        feedbackItem.title = getString(R.string.officialaccounts_report_txt_others);
        feedbackItem.reasonType = 99;
        feedbackItems.add(feedbackItem);

        adapter.setItems(feedbackItems);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed finish so it cannot run after destruction.
        if (finishRunnable != null) {
            mHandler.removeCallbacks(finishRunnable);
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new ReportPresenter(new LiveStatusView.LiveStatusListener() {
            @Override
            public void setRoomOpen(final boolean roomOpen) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback may arrive after the user has already left, so nothing is
                        // shown then.
                        if (isFinishing()) {
                            return;
                        }
                        showWaitingDialog(false);
                        if (roomOpen) {
                            ToastUtil.showToastRes(R.string.sc_feedback_txt_success);
                            finishRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Cleared first so onDestroy does not try to remove a runnable
                                    // that already ran.
                                    finishRunnable = null;
                                    if (isFinishing()) {
                                        return;
                                    }
                                    finish();
                                }
                            };
                            mHandler.postDelayed(finishRunnable, 1000L);
                        } else {
                            ToastUtil.showToastRes(R.string.sc_feedback_txt_failure);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds "count/max" and colours the count digits. A length of 12 gives "12/400" with the
     * first two characters highlighted.
     */
    final void updateCharCount(int lenth) {
        String s = String.format(Locale.US, "%d/%d", lenth, MAX_SIZE);
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(highlightSpan, 0, String.valueOf(lenth).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInputChars.setText(spannableString);
    }

    private void goBack() {
        // Typed text is only lost after confirmation. OK dismisses and finishes, and the cancel
        // button has no listener.
        if (!TextUtils.isEmpty(etOther.getText().toString())) {
            DialogUtil.showDialogWithTitle(this, getString(R.string.sc_feedback_txt_determine), "",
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a held back key is handled, so holding it does not stack
        // dialogs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v == tvSubmit) {//確定
            KeyboardUtils.hideSoftInput(etOther);
            // Sends the first selected reason, and at most one can be selected. With nothing
            // selected no request is made.
            for (LiveFeedbackItem item : feedbackItems) {
                if (!item.isSelected) {
                    continue;
                }
                String content = etOther.getText().toString();
                // The "other" reason requires typed text. Other reasons send whatever the box
                // holds, which is empty after the click handler clears it.
                if (item.reasonType == 99 && TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(getString(R.string.sc_feedback_txt_description1));
                    return;
                }
                // The network is checked before the waiting state starts, so a failed check leaves
                // the screen usable.
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showNetworkError();
                    return;
                }
                showDefaultWaiting(true, false);
                ((LiveStatusView) getPresenter()).onPlayResult(anchorUin, eventId, item.reasonType, content);
                // Stops after one request.
                break;
            }
        } else if (v.getId() == TitleBarView.BACK_LAYOUT_ID) {//返回
            goBack();
        }
    }
}
