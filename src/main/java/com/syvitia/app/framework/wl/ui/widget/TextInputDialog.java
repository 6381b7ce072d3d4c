/*
 * Shows a dialog for editing one piece of text, with every option carried in an InputParams
 * object. Each static show method fills in the params and calls showDialog, which stores the
 * params, callback and request id before show() runs onCreate, where the views are bound and the
 * params applied. While the user types, textWatcher drops forbidden multi-character insertions,
 * strips line breaks and refreshes the "n/max" counter. Confirming checks the minimum length and
 * then calls submitInput, which lets the callback decide whether the dialog closes. Both the back
 * button and the system back key go through checkUnsavedChanges first.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.StringUtils;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.util.KeyboardUtils;
import com.pocketsocial.streamcraft.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Action:<br/>
 * &nbsp;&nbsp;用来输入文本的对话框
 */
public final class TextInputDialog extends Dialog implements View.OnClickListener {
    /**
     * Matches a single CR or LF; replaceAll with it removes every line break in the text.
     */
    private static final Pattern newlinePattern = Pattern.compile("[\n\r]");
    private boolean isOfficial = false;
    private Context mContext;
    private EditText editText;
    private RelativeLayout inputLayout;
    private TextView tipsView;
    private TextView charCountView;
    private TextView subtitleView;
    private TextView otherTipsView;
    private InputParams params;

    private InputConfirmCallback confirmCallback;
    /**
     * Passed back to onConfirm so that one callback can tell several dialogs apart.
     */
    private int requestId;
    /**
     * One span, reused on every counter refresh, to colour the count part of the counter.
     */
    private ForegroundColorSpan highlightSpan;
    private TextInputDialog(Context context, int theme) {
        super(context, R.style.InputActivityDialog);
        mContext = context;
    }

    /**
     * The fields must be set before show(), because show() runs onCreate, which dereferences
     * params. A failure in setContentView or show() is only printed, and the dialog is still
     * returned. Null comes back only when activity is null.
     */
    private static Dialog showDialog(Activity activity, InputParams params, int reqCode, InputConfirmCallback confirmCallback) {
        if (activity == null) {
            return null;
        }
        TextInputDialog dialog = new TextInputDialog(activity, R.style.InputActivityDialog);
        dialog.params = params;
        dialog.confirmCallback = confirmCallback;
        dialog.requestId = reqCode;
        try {
            dialog.setContentView(R.layout.activity_input_edit);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Name entry takes 2 to 20 characters: the length filter stops longer input, and a shorter
     * name shows the toast on confirm. activity must not be null, because getString is called on
     * it before showDialog's null check.
     */
    public static void showNameInput(Activity activity, String defaultName,
                                     int requestCode, InputConfirmCallback confirmCallback) {
    	InputParams params = new InputParams();
    	params.title = activity.getString(R.string.profile_name_txt_name);
    	params.content = defaultName;
    	params.maxLength = 20;
    	params.minLength = 2;
    	params.invalidLengthMessage = activity.getString(R.string.nickname_edit_txt_limit2);
    	params.allowAutoCapitalize = true;
    	params.selectAllOnOpen = true;
    	showDialog(activity, params, 0x50, confirmCallback);
    }

    /**
     * About text takes up to 80 characters over at most four lines, with line breaks stripped;
     * there is no minimum length, so empty text can be confirmed.
     */
    public static void showAboutInput(Activity activity, String about, int reqCode, InputConfirmCallback confirmCallback) {
    	InputParams params = new InputParams();
    	params.title = activity.getString(R.string.weliv_homepage_txt_about);
    	params.textColor = activity.getResources().getColor(R.color.text_color_t1);
    	params.content = about;
    	params.maxLength = 80;
    	params.lines = 4;
    	params.stripNewlines = true;
    	showDialog(activity, params, 0x51, confirmCallback);
    }

    /**
     * Notice text takes up to 200 characters over five lines, and line breaks are kept. Forbidden
     * multi-character insertions are removed, and long-press selection is off. The dialog is
     * returned so the caller can keep a reference to it.
     */
    public static Dialog showNoticeInput(Activity activity, String notice, int reqCode,
			InputConfirmCallback confirmCallback) {
		InputParams params = new InputParams();
		params.title = activity.getString(R.string.welive_setting_txt_livenotice);
		params.textColor = activity.getResources().getColor(R.color.text_color_t1);
		params.content = notice;
		params.maxLength = 200;
		params.lines = 5;
		params.height = 200;
		params.hint = activity.getString(R.string.welive_setting_txt_pleaseinputnotice);
		params.selectAllOnOpen = true;
		params.stripNewlines = false;
		params.filterForbiddenWords = true;
		params.selectable = false;
		return showDialog(activity, params, reqCode, confirmCallback);
	}

    /**
     * Announcement text is a single 20-character line with line breaks stripped, and the tips line
     * is shown under the field.
     */
    public static Dialog showAnnouncementInput(Activity activity, String notice, int reqCode,
			InputConfirmCallback confirmCallback) {
		InputParams params = new InputParams();
		params.title = activity.getString(R.string.welive_txt_live_announcement);
		params.textColor = activity.getResources().getColor(R.color.text_color_t1);
		params.content = notice;
		params.maxLength = 20;
		params.lines = 1;
		params.height = 200;
		params.tipsText = activity.getString(R.string.welive_txt_will_see);
		params.selectAllOnOpen = true;
		params.stripNewlines = true;
		params.filterForbiddenWords = true;
		params.selectable = false;
		return showDialog(activity, params, 97, confirmCallback);
    }

    /**
     * Rename takes 1 to 10 characters and shows "old name" as a subtitle and the two rules as
     * other tips. Setting discardConfirmText means leaving with changed, non-empty text asks the
     * user first.
     */
    public static Dialog showEmoticonRenameInput(Activity activity, String emoticonName,
                                                 int reqCode, InputConfirmCallback confirmCallback) {
        InputParams params = new InputParams();
        params.title = activity.getString(R.string.sc_txt_emoticons_for_customize_app_modify_name);
        params.hint = activity.getString(R.string.sc_txt_emoticons_for_customize_app_input_newname);
        params.textColor = activity.getResources().getColor(R.color.text_color_t1);
        params.oldNameLabel = activity.getResources().getString(R.string.sc_emoticons_txt_oldname) + emoticonName;
        params.confirmTextRes = R.string.common_txt_save;
        params.content = emoticonName;
        params.maxLength = 10;
        params.minLength = 1;
        params.lines = 1;
        params.height = 200;
        params.otherTips = activity.getString(R.string.sc_txt_emoticons_for_add_rule1) + "\n" + activity.getString(R.string.sc_txt_emoticons_for_add_rule2);
        params.selectAllOnOpen = true;
        params.stripNewlines = true;
        params.filterForbiddenWords = true;
        params.selectable = false;
        params.discardConfirmText = activity.getString(R.string.sc_txt_emoticons_for_customize_app_verify1);
        params.invalidLengthMessage = activity.getString(R.string.sc_txt_emoticons_for_customize_app_input_newname);
        return showDialog(activity, params ,100, confirmCallback);
    }

    /**
     * Runs inside the first show(), so params is already set. The title, back and right-button
     * views come from the title bar in the layout, looked up by TitleBarView's ids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = getContext();

        TextView  titleView = (TextView)findViewById(TitleBarView.TITLE_ID);
        View backView = findViewById(TitleBarView.BACK_LAYOUT_ID);
        TextView rightTextView = (TextView)findViewById(TitleBarView.RIGHT_TXT_BTN_ID);
        int color = ContextCompat.getColor(getContext(), R.color.skin_color_statusbar);
        ViewUtils.setStatusBarColorValue(getContext(), getWindow(), color);
        titleView.setText(params.title);
        // A confirmTextRes of 0 means the default OK label is used.
        rightTextView.setText(params.confirmTextRes == 0 ? R.string.btn_ok : params.confirmTextRes);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);

        backView.setOnClickListener(this);


        // Must be created before updateCharCount is first called, below, because the counter span
        // uses it.
        highlightSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_t1));
        charCountView = (TextView) findViewById(R.id.tv_input_chars);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        editText = (EditText) findViewById(R.id.et_input);
        inputLayout = (RelativeLayout) findViewById(R.id.layout_input);
        subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        otherTipsView = (TextView) findViewById(R.id.tv_other_tips);

        findViewById(R.id.btn_clear).setOnClickListener(this);

        if (!TextUtils.isEmpty(params.oldNameLabel)) {
            subtitleView.setText(params.oldNameLabel);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(params.otherTips)) {
            otherTipsView.setText(params.otherTips);
            otherTipsView.setVisibility(View.VISIBLE);
        } else {
            otherTipsView.setVisibility(View.GONE);
        }

        if (params.textColor != 0) {
            editText.setTextColor(params.textColor);
        }

        if (!TextUtils.isEmpty(params.hint)) {
            editText.setHint(params.hint);
        }

        if (!TextUtils.isEmpty(params.tipsText)) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(params.tipsText);
        } else {
            // INVISIBLE rather than GONE keeps the tips row's space, so the layout does not shift.
            tipsView.setVisibility(View.INVISIBLE);
        }

        // With selectable false, long-press and text selection are turned off, so the long-press
        // copy and paste menu cannot open.
        if (!params.selectable) {
            editText.setLongClickable(false);
            editText.setTextIsSelectable(false);
        }
        String oldContent = params.content;
        // The text is set before textWatcher is attached at the end of onCreate, so the initial
        // content is not filtered and the counter has to be set by hand.
        editText.setText(oldContent);
        if (!TextUtils.isEmpty(oldContent)) {
            // Posted so the caret moves to the end after the view has handled the new text; for
            // content "abc" the caret ends at index 3.
            editText.post(new Runnable() {
                @Override
                public void run() {
                    editText.setSelection(editText.getText().length());
                }
            });
        }
        // A maxLength of -1 means no limit and hides the counter. Otherwise LengthFilter truncates
        // longer input, and the counter starts at, for example, "5/20" for five characters of
        // initial text.
        if (params.maxLength == -1) {
            charCountView.setVisibility(View.GONE);
            editText.setFilters(null);
        } else {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(params.maxLength)});
            int charCount = oldContent != null ? oldContent.length() : 0;
            updateCharCount(charCount);
        }

        // A positive lines value takes priority: the box wraps its content and grows up to that
        // many lines. Otherwise singleLine, which is true by default, forces one line.
        if (params.lines > 0) {
            ViewGroup.LayoutParams layoutParams = inputLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            inputLayout.setLayoutParams(layoutParams);
            editText.setMaxLines(params.lines);
        } else if (params.singleLine) {
            editText.setSingleLine();
        }

        if (params.stripNewlines && editText instanceof ActionEditText) {
            ((ActionEditText) editText).suppressImeFlag = true;
        }

        // Clears the capitalise-words bit and sets capitalise-sentences, keeping the field's other
        // input-type flags; among the show methods here, only name input opts out of this.
        if (!params.allowAutoCapitalize) {
            // capitalize sentences instead of words
            editText.setInputType((editText.getInputType() & ~InputType.TYPE_TEXT_FLAG_CAP_WORDS) | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        }

        // Attached last so that the setText above does not trigger it.
        editText.addTextChangedListener(textWatcher);
        editText.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // The clear button, the back view and the confirm button all send their clicks here.
        final int viewId = v.getId();
        if (viewId == R.id.btn_clear) {
            // Clearing fires textWatcher, which resets the counter to "0/max".
            editText.getText().clear();
            return;
        } else if (viewId == TitleBarView.BACK_LAYOUT_ID) {
            // When the check returns false, a discard confirmation is showing and it closes the
            // dialog itself.
            if (!checkUnsavedChanges()) {
                return;
            }
            dismiss();
        } else if (viewId == TitleBarView.RIGHT_TXT_BTN_ID) {
            final String input = editText.getText().toString();

            // Minimum length is enforced only when both minLength and the message are set; for
            // example, the name "a" against a minimum of 2 shows the toast and keeps the dialog
            // open.
            if (params.minLength != -1 && input.length() < params.minLength && !TextUtils.isEmpty(params.invalidLengthMessage)) {
                ToastUtil.showToast(params.invalidLengthMessage);
                return;
            }
            final String dialogText = null;
            if (!TextUtils.isEmpty(dialogText)) {
                Dialog dialog = DialogUtil.showNoticeDialog(getContext(), dialogText, R.string.btn_ok, R.string.btn_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                submitInput(input);
                            }
                        }, null);

                dialog.show();
            } else {
                submitInput(input);
            }
        }
    }

    /**
     * Guards the system back key in the same way as the back view.
     */
    @Override
    public void onBackPressed() {
        if (!checkUnsavedChanges()) {
            return;
        }
        // 向父类分发事件
        super.onBackPressed();
    }

    /**
     * Returns true when closing may go ahead. Returns false and asks for confirmation only when
     * discardConfirmText is set and the text is non-empty and differs from the original; for
     * example, renaming "cat" to "dog" asks, while clearing the field closes without asking.
     * Confirming dismisses this dialog and hides the keyboard, and cancelling leaves it open.
     */
    private boolean checkUnsavedChanges() {
        if (!TextUtils.isEmpty(params.discardConfirmText) && !TextUtils.isEmpty(editText.getText().toString())
                && !editText.getText().toString().equals(params.content)) {
            Dialog dialog = DialogUtil.showNoticeDialog(getContext(), params.discardConfirmText, R.string.btn_ok, R.string.btn_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();

                            KeyboardUtils.hideSoftInput(editText);

                            dialog.dismiss();
                        }
                    }, null);
            dialog.show();
            return false;
        }
        return true;
    }

    /**
     * With no callback the dialog simply closes. If onConfirm returns false, the dialog stays open
     * with the typed text intact.
     */
    final void submitInput(final String input) {
        if (confirmCallback == null) {
            dismiss();
            return;
        }
        boolean success = confirmCallback.onConfirm(requestId, input);
        if (!success)
            return;
        dismiss();
    }

    /**
     * Applies content rules while the user types and refreshes the counter after each edit.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        CharSequence previousText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // We limit the input
            if (params.filterForbiddenWords && count >= 2) {
                // Only insertions of two or more characters are checked. The watcher is detached
                // while the matched range is deleted, so that deletion does not re-enter it.
                if (StringUtils.containsForbiddenWord(s.subSequence(start, start + count).toString())) {
                    editText.removeTextChangedListener(this);
                    editText.getText().replace(start, start + count, "");
                    editText.addTextChangedListener(this);
                }
            }

            String stripped = null;

            boolean newlineFound = false;
            // Strips every line break in the whole text, not just in the inserted part; pasting
            // "a\nb" into an empty field leaves "ab" with the caret at 2. The setText below
            // re-enters this watcher once, and on that pass no line break is found, so it stops
            // there.
            if (params.stripNewlines) {
                final String sString = s.toString();
                final Matcher matcher = newlinePattern.matcher(sString);
                if (matcher.find()) {
                    newlineFound = true;
                    stripped = matcher.replaceAll("");
                }
            }

            if (newlineFound) {
                editText.setText(stripped);
                editText.setSelection(editText.getText().length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including clears and the filtering above, so the counter
            // follows the current length.
            if (params.maxLength != -1)
                updateCharCount(s.length());
        }
    };

    /**
     * Builds "count/max" and colours only the count; a count of 7 with a maximum of 20 gives
     * "7/20" with "7" highlighted.
     */
    private void updateCharCount(int charCount) {
        final String countText = String.valueOf(charCount);
        final String text = countText + "/" + params.maxLength;
        final SpannableString ss = new SpannableString(text);
        ss.setSpan(highlightSpan, 0, countText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        charCountView.setText(ss);
    }

    public interface InputConfirmCallback {
        /**
         * called when the user inputs the text and has confirmed the input.
         *
         * @param requestId identifier where tne input comes from, for the caller to distinguish the input
         * @param input     text input by the user
         * @return true if the dialog can close, false to keep it open
         */
        boolean onConfirm(int requestId, String input);
    }

    /**
     * Options read by onCreate and by the click and watcher handlers. A length of -1 means
     * unchecked, and a textColor or confirmTextRes of 0 means the layout's or the default value.
     */
    public static final class InputParams {

        public String title;
        /**
         * Only applies when lines is 0 or less.
         */
        public boolean singleLine = true;
        public boolean selectAllOnOpen;
        public int maxLength = -1;
        /**
         * if not -1, then we'll check the minimum length of user input when the confirm button is pressed,
         * and invoke {@link #invalidLengthMessage} if does not pass the check.
         */
        public int minLength = -1;
        /**
         * message text to set as TOAST if the user input does not satisfy {@link #minLength}
         */
        public String invalidLengthMessage;
        /**
         * When positive, sets the maximum number of lines and makes the input box wrap its
         * content.
         */
        public int lines;
        public boolean stripNewlines = false;
        public boolean allowAutoCapitalize = false;
        public String hint;
        public String tipsText;
        public int height;
        /**
         * A colour value, not a resource id.
         */
        public int textColor;
        public String content;
        /**
         * When non-empty, shown in the subtitle view above the field.
         */
        public String oldNameLabel;
        public String otherTips;
        public int confirmTextRes;
        /**
         * When non-empty, enables the discard confirmation in checkUnsavedChanges.
         */
        public String discardConfirmText;
        /**
         * Turns on removal of forbidden multi-character insertions in textWatcher.
         */
        public boolean filterForbiddenWords;
        public boolean selectable = true;
    }

}
