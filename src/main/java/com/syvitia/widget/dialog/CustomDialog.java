/*
 * Provides the base dialog type and a builder that turns an inflated layout into a themed dialog.
 * The builder fills an optional title view as HTML and an optional cancel view that dismisses the
 * dialog. It then installs the layout in a window that fills the width and wraps its height.
 * Subclass builders call createWithTheme or super.create, then wire their own views on the same
 * contentView.
 */
package com.syvitia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;

public class CustomDialog extends Dialog {
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class DialogBuilder {
		Context context = null;
		public String title = null;
		public String cancelText = null;
		public View contentView = null;
		/**
		 * Both default to true and are applied on every create, even when there is no content
		 * view.
		 */
		private boolean cancelable = true;
		private boolean canceledOnTouchOutside = true;

		public DialogBuilder(Context context) {
			this.context = context;
		}

		public final void setTitle(int titleId) {
			if (titleId != 0) {
				title = (String) context.getText(titleId);
			}
		}

		public void setContentView(int layoutId) {
			contentView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(layoutId, null);
		}

		public CustomDialog create() {
			return createWithTheme(R.style.Dialog);
		}

		/**
		 * Returns a dialog even when contentView is null. In that case only the theme and the
		 * cancel settings are applied.
		 */
		public final CustomDialog createWithTheme(int theme) {
			final CustomDialog dialog = new CustomDialog(context, theme);

			if (contentView != null) {
				TextView tv = (TextView) contentView.findViewById(R.id.dialog_title);
				
				if (tv != null) {
					// An empty or null title hides the title view. Otherwise the text is parsed as
					// HTML, so tags in the string render as styling.
					if (TextUtils.isEmpty(title)) {
						tv.setVisibility(View.GONE);
					} else {
						tv.setVisibility(View.VISIBLE);
						tv.setText(Html.fromHtml(title));
					}
				}
				
				tv = (TextView) contentView.findViewById(R.id.dialog_cancel);
				if (tv != null) {
					if (TextUtils.isEmpty(cancelText)) {
						tv.setVisibility(View.GONE);
					} else {
						tv.setVisibility(View.VISIBLE);
						tv.setText(cancelText);
						// The cancel view always dismisses the dialog and has no listener of its
						// own.
						tv.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
				}
			}

			if (contentView != null) {
				WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
				dialog.setContentView(contentView, params);

				// Set dialog width
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				Window window = dialog.getWindow();
				// Copying the current attributes first keeps the theme's window settings, so only
				// the width and height change.
				lp.copyFrom(window.getAttributes());
				lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				window.setAttributes(lp);
			}

			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
			
			return dialog;
		}
	}
}
