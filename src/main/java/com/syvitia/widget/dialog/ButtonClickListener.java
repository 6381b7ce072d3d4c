/*
 * Handles a click on the positive button of a ButtonBuilder dialog. It calls the builder's
 * positive listener with the dialog and BUTTON_POSITIVE, or dismisses the dialog when no listener
 * is set.
 */
package com.syvitia.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
	private final ButtonDialog.ButtonBuilder builder;
	private final CustomDialog dialog;

	@Override
	public final void onClick(View v) {
		// The listener is read from the builder at click time, not copied when this object is
		// made.
		if (builder.positiveListener != null) {
			builder.positiveListener.onClick(dialog,
					DialogInterface.BUTTON_POSITIVE);
		} else {
			dialog.dismiss();
		}
	}

	public ButtonClickListener(ButtonDialog.ButtonBuilder buttonBuilder, CustomDialog customDialog) {
		this.builder = buttonBuilder;
		this.dialog = customDialog;
	}
}
