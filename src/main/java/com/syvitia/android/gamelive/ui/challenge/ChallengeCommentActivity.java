/*
 * Hosts a text editor for five challenge actions, chosen by the comment_type extra (200 to 204)
 * that each static launcher also uses as its request code. onCreate reads the extras, sets a
 * 2000-character LengthFilter and fills in any existing content. A TextWatcher then keeps the
 * content field, the remaining-character counter and the publish button's enabled state in step
 * with the text. Tapping publish shows a waiting dialog and passes the ids and content to the
 * presenter method picked by commentType. The presenter answers through a result callback, which
 * hides the dialog and either returns the data with RESULT_OK and finishes, or shows an error
 * toast and leaves the editor open.
 */
package com.syvitia.android.gamelive.ui.challenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeCommentEditView;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeCommentEditPresenter;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.KeyboardUtils;
import com.pocketsocial.streamcraft.R;

/**
 * 评论界面
 */

public class ChallengeCommentActivity extends BaseActivity implements View.OnClickListener, ChallengeCommentEditView.ChallengeCommentEditListener {
    /**
     * Character limit shared by the LengthFilter and the counter; onCreate sets it to 2000 on both
     * of its branches.
     */
    private int maxLength = 2000;
    private TextView countText;
    /**
     * Colours only the "/max" part of the counter; it is created once in onCreate and reused by
     * every setCountText call.
     */
    private ForegroundColorSpan countColorSpan;

    private String challengeId; // 挑战id
    /**
     * Read with a default of 0, so it stays 0 for types 200, 202 and 204, whose launchers don't
     * pass it.
     */
    private long commentId; // 评论id
    private String timelineId; // 时间线id
    private int commentType; // 评论类型
    /**
     * Rewritten by the TextWatcher on every edit; it stays null when the intent has no
     * comment_content and nothing has been typed yet, and updatePublishButton treats that as
     * empty.
     */
    String content; // 评论内容
    EditText inputEditText;


    /**
     * 评论挑战
     */
    protected static void launchComment(Activity activity, String challengeId) {
        // Each launcher also uses its comment type as the request code, so the caller's
        // onActivityResult can tell which action returned RESULT_OK.
        Intent intent = new Intent(activity, ChallengeCommentActivity.class);
        intent.putExtra("challenge_id", challengeId);
        intent.putExtra("comment_type", 200);
        activity.startActivityForResult(intent, 200);
    }

    /**
     * 回复评论
     */
    protected static void launchReplyComment(Activity activity, String challengeId, long commentId) {
        // Type 201 carries the id of the comment being replied to.
        Intent intent = new Intent(activity, ChallengeCommentActivity.class);
        intent.putExtra("challenge_id", challengeId);
        intent.putExtra("comment_id", commentId);
        intent.putExtra("comment_type", 201);
        activity.startActivityForResult(intent, 201);
    }

    /**
     * 修改评论
     */
    protected static void launchEditComment(Activity activity, String challengeId, long commentId, String content) {
        // Only this launcher passes comment_content, so only an edit opens with the editor already
        // filled in.
        Intent intent = new Intent(activity, ChallengeCommentActivity.class);
        intent.putExtra("challenge_id", challengeId);
        intent.putExtra("comment_id", commentId);
        intent.putExtra("comment_type", 203);
        intent.putExtra("comment_content", content);
        activity.startActivityForResult(intent, 203);
    }

    /**
     * 评论时间线
     */
    protected static void launchTimelineComment(Activity activity, String challengeId, String timelineId) {
        // Timeline comments pass timeline_id instead of comment_id, which leaves commentId at 0.
        Intent intent = new Intent(activity, ChallengeCommentActivity.class);
        intent.putExtra("challenge_id", challengeId);
        intent.putExtra("timeline_id", timelineId);
        intent.putExtra("comment_type", 202);
        activity.startActivityForResult(intent, 202);
    }

    /**
     * 发表新动态
     */
    protected static void launchPublish(Activity activity, String challengeId) {
        // Type 204 makes onCreate change the title and the right button text and clear the hint.
        Intent intent = new Intent(activity, ChallengeCommentActivity.class);
        intent.putExtra("challenge_id", challengeId);
        intent.putExtra("comment_type", 204);
        activity.startActivityForResult(intent, 204);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_challenge_comment);

        setTitle(R.string.wg_h5_txt_comment);
        titleBar.setBackClickListener(this);
        titleBar.setRightTextResId(R.string.wg_h5_txt_publish);
        titleBar.setRightTextColorRes(R.color.skin_title_bar_right_text_negative_selector);
        titleBar.setTitleRightTextBtnClickListener(this);
        // Runs before content is read from the intent, so the button starts disabled; the prefill
        // step below enables it through the TextWatcher.
        updatePublishButton();

        countColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_color_t2));
        countText = (TextView) findViewById(R.id.tv_count);
        inputEditText = (EditText) findViewById(R.id.et_input);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        // Registered before the prefill calls setText, so prefilled text also passes through this
        // watcher.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // no-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps content equal to the editor text, so onClick sends exactly what is shown.
                // Example: typing 5 characters gives the counter "1995/2000" and an enabled
                // button.
                content = s.toString();
                int len = content.length();
                updateCount(len);
                updatePublishButton();
            }
        });

        // Defaults to 200, so an intent without comment_type behaves as a plain challenge comment.
        commentType = getIntent().getIntExtra("comment_type", 200);
        challengeId = getIntent().getStringExtra("challenge_id");
        commentId = getIntent().getLongExtra("comment_id", 0);
        timelineId = getIntent().getStringExtra("timeline_id");
        content = getIntent().getStringExtra("comment_content");

        // Both branches set the same 400-line and 2000-character limits; for type 204 only the
        // title, the right button text and the cleared hint differ.
        if (commentType == 204) {
            setTitle(R.string.wg_h5_btn_publishingdynamics);
            titleBar.setRightTextResId(R.string.btn_ok);
            inputEditText.setHint("");
            inputEditText.setMaxLines(400);
            maxLength = 2000;
            // setFilters replaces any filters the layout set on the EditText.
            inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            setTitle(R.string.wg_h5_txt_comment);
            titleBar.setRightTextResId(R.string.wg_h5_txt_publish);
            inputEditText.setMaxLines(400);
            maxLength = 2000;
            inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        // setText triggers the watcher, which already updates content, the counter and the button;
        // setSelection puts the cursor after the last character.
        if (!TextUtils.isEmpty(content)) {
            inputEditText.setText(content);
            int len = content.length();
            inputEditText.setSelection(len);
            updateCount(len);
        } else {
            // With no prefill the counter shows the full allowance, "2000/2000".
            setCountText(String.valueOf(maxLength), "/" + maxLength);
        }

        // Shows the soft keyboard on the editor 100 ms after the task is queued, not while
        // onCreate is still running.
        inputEditText.postDelayed(new Runnable() {

            @Override
            public void run() {
                KeyboardUtils.showSoftInput(inputEditText);
            }
        }, 100);
    }

    /**
     * 刷新评论界面上显示的剩余输入字数
     */
    final void updateCount(int len) {
        // Remaining is maxLength minus len. When len is 0 the counter shows the full allowance.
        // When len is above maxLength the counter is left as it was, and for typed input the
        // LengthFilter stops that from happening.
        if (len > 0) {
            if (maxLength >= len) {
                setCountText(String.valueOf(maxLength - len), "/" + maxLength);
            }
        } else {
            setCountText(String.valueOf(maxLength), "/" + maxLength);
        }
    }

    private void setCountText(final String remain, final String maxNum) {
        // The text is remain followed by maxNum, and the span covers only maxNum. Example: "1995"
        // and "/2000" give "1995/2000", with indices 4 to 9 coloured.
        SpannableString ss = new SpannableString(remain + maxNum);
        ss.setSpan(countColorSpan, remain.length(), remain.length() + maxNum.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countText.setText(ss);
    }

    /**
     * 刷新评论界面确定按钮的可点击状态
     */
    final void updatePublishButton() {
        // Null or zero-length content disables the publish button and greys its text; a single
        // character enables it.
        if (null != content && content.length() > 0) {
            titleBar.setTitleRightEnable(true);
            titleBar.setRightTextColor(getResources().getColor(R.color.text_color_t3));
        } else {
            titleBar.setTitleRightEnable(false);
            titleBar.setRightTextColor(getResources().getColor(R.color.setting_faq_disable));
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        // The right title-bar text button is the publish or confirm button; nothing is sent unless
        // isLogined2 returns true.
        if (viewId == TitleBarView.RIGHT_TXT_BTN_ID) {
            if (isLogined2()) {
                // The dialog stays up until the presenter calls one of the result callbacks, each
                // of which hides it.
                showWaitingDialog(true);
                // Only type 200 records a statistics event before sending; each type calls its own
                // presenter method with the ids it was launched with.
                if (commentType == 200) {
                    StatisticsAgent.getInstance().onEvent("06050110");
                    ((ChallengeCommentEditView) getPresenter()).addComment(challengeId, content);
                } else if (commentType == 201) {
                    ((ChallengeCommentEditView) getPresenter()).replyComment(challengeId, commentId, content);
                } else if (commentType == 202) {
                    ((ChallengeCommentEditView) getPresenter()).addTimeLineComment(challengeId, timelineId, content);
                } else if (commentType == 203) {
                    ((ChallengeCommentEditView) getPresenter()).modifyComment(challengeId, commentId, content);
                } else if (commentType == 204) {
                    ((ChallengeCommentEditView) getPresenter()).deleteComment(challengeId, content);
                }
            }
        } else if (viewId == R.id.btn_delete) {
            // Clearing the text fires the watcher, which empties content, resets the counter and
            // disables publish.
            inputEditText.setText("");
        } else if (viewId == TitleBarView.BACK_LAYOUT_ID) {
            goBack();
        }
    }

    private void goBack() {
        // The title-bar back button and the hardware back key both end here with RESULT_CANCELED,
        // so the caller can tell a cancel from a success.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 按返回键时的操作
            case KeyEvent.KEYCODE_BACK:
                // A repeat count of 0 means only the first key-down of a held back key finishes
                // the activity.
                if (event.getRepeatCount() == 0) {
                    goBack();
                }
                break;

            default:
                break;
        }
        // Returns false for every key, back included, without calling super.
        return false;
    }

    /**
     * Result 0 returns the challenge id and the new content to the launcher with RESULT_OK and
     * finishes. Any other code shows an error toast and keeps the editor and its text open for
     * another try.
     */
    @Override
    public final void onModifyCommentResult(int result, String challengeID, String commentContent) {
        showWaitingDialog(false);
        if (result == 0) {
            Intent intent = new Intent();
            intent.putExtra("challenge_id", challengeID);
            intent.putExtra("comment_content", commentContent);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ErrorMessages.showErrorToast(result);
        }
    }

    /**
     * Same pattern as onModifyCommentResult, and it also returns the id of the comment that was
     * replied to.
     */
    @Override
    public final void onReplyCommentResult(int result, String challengeID, long commentID,
                                     String commentContent) {
        showWaitingDialog(false);
        if (result == 0) {
            Intent intent = new Intent();
            intent.putExtra("challenge_id", challengeID);
            intent.putExtra("comment_id", commentID);
            intent.putExtra("comment_content", commentContent);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ErrorMessages.showErrorToast(result);
        }
    }

    /**
     * 挑战评论时间线结果
     */
    @Override
    public final void onTimeLineCommentResult(int result, String challengeID, String timelineID,
                                        String commentContent) {
        // On success it returns the challenge id, the timeline id and the content.
        showWaitingDialog(false);
        if (result == 0) {
            Intent intent = new Intent();
            intent.putExtra("challenge_id", challengeID);
            intent.putExtra("timeline_id", timelineID);
            intent.putExtra("comment_content", commentContent);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ErrorMessages.showErrorToast(result);
        }
    }

    /**
     * 发表动态
     */
    @Override
    public final void onDeleteCommentResult(int result, String challengeID, String commentContent) {
        // Unlike the other result callbacks, success also shows a publish-success toast before
        // returning RESULT_OK.
        showWaitingDialog(false);
        if (result == 0) {
            Intent intent = new Intent();
            intent.putExtra("challenge_id", challengeID);
            intent.putExtra("comment_content", commentContent);
            ToastUtil.showToastRes(R.string.wg_h5_txt_publishsuccess);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ErrorMessages.showErrorToast(result);
        }
    }

    /**
     * The framework builds the presenter through this method; onClick casts getPresenter() to
     * ChallengeCommentEditView for the send calls.
     */
    @Override
    public final LifecycleHandler createPresenter() {
        return new ChallengeCommentEditPresenter(this);
    }
}
