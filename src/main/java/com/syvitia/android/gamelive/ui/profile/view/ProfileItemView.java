/*
 * Builds a profile row from an inflated layout, setting its title, content text, divider, arrow
 * and optional icon from styled XML attributes in the constructor. Later content goes through
 * formatText, which records whether the text was empty. getContent reads that flag, so an emptied
 * row reports null instead of its padded text.
 */
package com.syvitia.android.gamelive.ui.profile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.android.gamelive.AppAttrs;
import com.syvitia.app.framework.util.ViewUtils;
import com.pocketsocial.streamcraft.R;

public class ProfileItemView extends RelativeLayout {

	public TextView contentText;
	private TextView titleText;
	private ImageView arrowImage;
	public ImageView itemImage;
	private int maxLines = 1;
	private int lineLimit = Integer.MAX_VALUE;
	/**
	 * Set by formatText on each setContentText call. It stays false after construction because the
	 * constructor sets the content directly rather than through formatText.
	 */
	private boolean isEmpty;

	public ProfileItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_profile_item, this);
		setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.list_item_height_3));
		contentText = (TextView) findViewById(R.id.item_text);
		titleText = (TextView) findViewById(R.id.item_title);
		itemImage = (ImageView) findViewById(R.id.item_img);
		arrowImage = (ImageView) findViewById(R.id.iv_arrow);
		RelativeLayout.LayoutParams layoutParams;
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.ProfileItemView);
		contentText.setText(typedArray.getString(1));
		titleText.setTextColor(typedArray.getColor(3, getResources().getColor(R.color.text_color_t1)));
		titleText.setText(typedArray.getString(2));
		// The arrow is shown only when attribute index 5 equals 1; the default of 0 hides it.
		arrowImage.setVisibility(typedArray.getInt(5, 0) == 1 ? View.VISIBLE : View.GONE);
		View view = findViewById(R.id.top_liner);
		// Divider line mode: 0 shown in place, 1 shown at the bottom, 2 hidden
		int liner = typedArray.getInt(4, 1);
		layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		switch (liner) {
			case 0:
				view.setVisibility(View.VISIBLE);
				break;
			case 1:
				// A value of -1 is RelativeLayout.TRUE, so the divider is pinned to the parent's
				// bottom edge. A mode outside 0 to 2 leaves the divider as inflated.
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
				view.setVisibility(View.VISIBLE);
				break;
			case 2:
				view.setVisibility(View.GONE);
				break;
		}
		int image = typedArray.getResourceId(0, 0);
		// An id of 0 means the attribute was absent, so the icon keeps its inflated visibility.
		if (image != 0) {
			itemImage.setImageResource(image);
			itemImage.setVisibility(View.VISIBLE);
		}
		typedArray.recycle();
	}

	public final TextView setContentText(CharSequence text) {
		contentText.setText(formatText(text, null));
		return contentText;
	}

	/**
	 * For example, setContentText("") makes this return null, while setContentText("Bob") returns
	 * "Bob" once the appended space is stripped.
	 */
	public String getContent() {
		String textStr;
		if (isEmpty) {
			textStr = null;
		}else{
			textStr = ViewUtils.removeZeroWidthSpace(contentText.getText()).toString();
		}
		return textStr;
	}

	public void setRightImage(int resId) {
		contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
	}

	private CharSequence formatText(CharSequence text, String color) {
		isEmpty = TextUtils.isEmpty(text);
		if (isEmpty)
			return ViewUtils.appendZeroWidthSpace(null);
		return ViewUtils.appendZeroWidthSpace(text);
	}

	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
		this.lineLimit = maxLines;
		this.contentText.setLines(0);
		this.contentText.setSingleLine(false);
		// Called after setLines and setSingleLine, which also change the line limit, so the given
		// maximum is the one that stays.
		this.contentText.setMaxLines(maxLines);
	}
}
