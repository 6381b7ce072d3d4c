/*
 * Edit field with a clear icon in the right compound drawable slot that empties the text when
 * tapped. The icon is shown only while there is text and, after a focus change, only while
 * focused. The setCompoundDrawables override keeps the last non-null right drawable, so hiding the
 * icon by passing null does not lose it.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.pocketsocial.streamcraft.R;

public class ClearEditText extends EditText {
	private Drawable clearIcon;

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	private void init() {
		// An icon set in XML takes precedence; the default search-delete icon is used only when
		// none is given.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null)
			clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_search_delete);
		setClearIconVisible(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable[] drawables = this.getCompoundDrawables();
		Drawable right = drawables[2];
		if (right != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// The hit area is the icon's horizontal strip inside the right padding: width 300,
				// padding 10 and a 24px icon accept x between 266 and 290. Vertical position is
				// ignored, and only ACTION_UP clears the text.
				boolean clearClickable = event.getX() > getWidth() - getPaddingRight() - right.getIntrinsicWidth();
				clearClickable = clearClickable && event.getX() < getWidth() - getPaddingRight();
				if (clearClickable)
					setText("");
			}
		}
		// The event still reaches EditText, so cursor placement and focus handling happen as
		// usual.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearIcon : null;
		Drawable[] drawables = this.getCompoundDrawables();
		setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], right, drawables[3]);
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		// setCompoundDrawablesWithIntrinsicBounds routes through this override, so every icon
		// toggle passes here.
		super.setCompoundDrawables(left, top, right, bottom);
		if (right != null)
			clearIcon = right;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		// Visibility follows the text length on every edit.
		setClearIconVisible(text.length() > 0);
	}
}
