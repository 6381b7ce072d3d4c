/*
 * Adds a scrollable message body to the two-button dialog, and a dismiss that prints exceptions
 * instead of throwing them. MessageBuilder.create runs the button setup first and then fills the
 * message view. It also widens the main layout to the screen width minus side margins and centres
 * the window vertically.
 */
package com.syvitia.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public final class MessageDialog extends ButtonDialog {
	@Override
	public final void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final class MessageBuilder extends ButtonBuilder {
		public MessageBuilder(Context context) {
			super(context);
		}

		public CharSequence message = null;
		
		private float textSize = 0.0f;

		public final void setMessage(int msgId) {
			// getText keeps any styling in the resource, which is why message is a CharSequence.
			message = context.getText(msgId);
		}

		@Override
		public final CustomDialog create() {
			final CustomDialog dialog = super.create();

			// contentView must be set before create, because it is used here without a null check.
			TextView tv = (TextView) contentView
					.findViewById(R.id.dialog_msg);
			if (tv != null) {
				tv.setMovementMethod(ScrollingMovementMethod.getInstance());
				
				View view = contentView.findViewById(R.id.dialog_title);
				// When the title is hidden, the message gets a top margin in its place. The layout
				// must contain dialog_title for this check.
				if (view.getVisibility() == View.GONE) {
					ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)tv.getLayoutParams();
					mlp.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dialog_content_margin_bottom);
				}

				if (!TextUtils.isEmpty(message)) {
					tv.setText(message);
					tv.setVisibility(View.VISIBLE);
				} else {
					tv.setVisibility(View.GONE);
				}
			}

			View view = contentView.findViewById(R.id.dialog_main_layout);
			if (view != null) {
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				
				if (lp != null) {
					// For example, a 1080 px screen with a 40 px margin dimension gives 1080 - 80
					// = 1000 px.
					lp.width = DisplayUtil.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.dialog_layout_margin_vertical) * 2;
				}
			}

			Window window = dialog.getWindow();
			window.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
			
			return dialog;
		}
	}
}
