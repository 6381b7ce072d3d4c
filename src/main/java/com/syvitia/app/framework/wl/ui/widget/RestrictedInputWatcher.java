/*
 * Watches an EditText and reports two kinds of bad edits through abstract hooks, giving each hook
 * the text as it was before the edit. A multi-character insertion that contains a forbidden word
 * triggers onForbiddenWordInput. Text holding any character outside printable ASCII triggers
 * onNonAsciiInput. Any other change that actually alters the text triggers onTextFormatted. Once a
 * hook fires, skipNextChange makes afterTextChanged skip the current change, and the next
 * onTextChanged clears the flag and returns without checking anything.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.syvitia.app.framework.util.StringUtils;

/**
 * Action:<br/>
 * &nbsp;&nbsp;限制edittext只能输入ascii范围内的字符
 */

public abstract class RestrictedInputWatcher implements TextWatcher {
    // 1.记录变化前的字符串
    private String beforeText;
    // 2.记录变化前的字符串，用于判断文本是否改变
    private String lastText = "";
    private EditText editText;
    private boolean skipNextChange;

    public RestrictedInputWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Keeps the last recorded text while a skip is pending, so the hooks still receive the
        // text from before the rejected edit.
        if (!skipNextChange) {
            beforeText = s.toString();
            lastText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (skipNextChange) {
            skipNextChange = false;
            return;
        }
        // Only pasted or multi-character insertions are checked, so a word typed one key at a time
        // never reaches this test.
        if (count >= 2) {
            if (StringUtils.containsForbiddenWord(s.subSequence(start, start + count).toString())) {
                skipNextChange = true;
                onForbiddenWordInput(beforeText);
                Spannable spanText = editText.getText();
                if (spanText != null) {
                    Selection.setSelection(spanText, spanText.length());
                }
            }
        }
        // Removing every character from space to tilde leaves only the characters outside that
        // range; for example, "héllo" leaves "é" and "a\nb" leaves the newline, so both trigger
        // the hook. Both hooks can fire for the same edit.
        if (!s.toString().replaceAll("[\\u0020-\\u007E]", "").equals("")) {
            skipNextChange = true;
            onNonAsciiInput(beforeText);
            editText.setSelection(start);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (skipNextChange) {
            return;
        }
        // An edit that leaves the text unchanged, such as replacing "ab" with "ab", does not call
        // onTextFormatted.
        if (s.toString().equals(lastText)) {
            return;
        }
        onTextFormatted(s);
    }

    protected abstract void onTextFormatted(Editable text);

    protected abstract void onNonAsciiInput(String beforeText);

    protected abstract void onForbiddenWordInput(String beforeText);
}
