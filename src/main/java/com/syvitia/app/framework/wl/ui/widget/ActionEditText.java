/*
 * Edit field whose public suppressImeFlag lets the keyboard show its action key even when the
 * editor info asks for no enter action. The superclass fills the editor info first, and then the
 * flag is cleared from it.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * EditText that can clear IME_FLAG_NO_ENTER_ACTION from the editor info it reports.
 */
public class ActionEditText extends EditText {
	/**
	 * Read each time an input connection is created, so set it before the keyboard connects to the
	 * view.
	 */
	public boolean suppressImeFlag;

	public ActionEditText(Context context) {
		super(context);
	}
	
	public ActionEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection connection = super.onCreateInputConnection(outAttrs);
		if (suppressImeFlag) {
			// Clears only this one bit and leaves the other imeOptions as the superclass set them.
			outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
		}
		return connection;
	}
}
