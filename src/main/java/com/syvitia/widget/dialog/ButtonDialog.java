/*
 * Builds a dialog with up to two text buttons, on top of the base builder's title, cancel view and
 * window setup. Callers set texts and listeners through setPositiveButton and setNegativeButton,
 * may put a replacement body view in mView, and then call create. create finds the buttons in
 * contentView by id and wires them. A button whose text was never set is hidden, and the neutral
 * and addition buttons are always hidden. When only one button remains, its margins are made
 * equal, and a positive button on its own gets its own background.
 */
package com.syvitia.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;

public class ButtonDialog extends CustomDialog {
	protected ButtonDialog() {
		super(null, 0);
	}

	public static class ButtonBuilder extends DialogBuilder {
		public ButtonBuilder(Context context) {
			super(context);
		}

		/**
		 * A null text means create hides the button.
		 */
		public String positiveText = null;
		private String negativeText = null;
		private String neutralText = null;
		private String additionText = null;

		private boolean neutralEnabled = false;
		private boolean additionEnabled = false;

		/**
		 * Called on click with BUTTON_POSITIVE. When it is null, a click only dismisses the
		 * dialog.
		 */
		public DialogInterface.OnClickListener positiveListener = null;
		DialogInterface.OnClickListener negativeListener = null;
		private DialogInterface.OnClickListener neutralListener = null;
		private DialogInterface.OnClickListener additionListener = null;

		public View mView;

		@Override
		public final void setContentView(int layoutId) {
			contentView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(layoutId, null);
		}

		public final void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			// A zero resource id leaves the earlier text and listener as they were, so a button
			// that was never set stays hidden.
			if (textId != 0) {
				positiveText = (String) context.getText(textId);
				positiveListener = listener;
			}
		}

		public final void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			if (textId != 0) {
				negativeText = (String) context.getText(textId);
				negativeListener = listener;
			}
		}

		@Override
		public CustomDialog create() {
			final CustomDialog dialog = super.create();
			TextView okBtn = null;

			if (contentView != null) {
				okBtn = (TextView) contentView.findViewById(R.id.dialog_btn_ok);
				TextView cancelBtn = (TextView) contentView.findViewById(R.id.dialog_btn_cancel);
				TextView neuBtn = (TextView) contentView.findViewById(R.id.dialog_btn_neutral);
				TextView addBtn = (TextView) contentView.findViewById(R.id.dialog_btn_addition);

				// mView replaces every child of dialog_content_layout, so any body that came from
				// the inflated layout is dropped.
				if (mView != null) {
					ViewGroup tv = (ViewGroup) contentView.findViewById(R.id.dialog_content_layout);
					tv.removeAllViews();
					tv.addView(mView);
				}
				
				if (positiveText != null) {
					okBtn.setText(positiveText);
					okBtn.setVisibility(View.VISIBLE);
					okBtn.setOnClickListener(new ButtonClickListener(this, dialog));
					
					if (negativeText == null) {
						// With no negative button, the right margin is copied from the left one so
						// both sides match. For example, left 16 and right 8 become 16 and 16.
						LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams)okBtn.getLayoutParams();
						mlp.rightMargin = mlp.leftMargin;
						okBtn.setLayoutParams(mlp);
					}
				} else {
					if (okBtn != null) {
						okBtn.setVisibility(View.GONE);
					}
				}
				if (negativeText != null) {
					cancelBtn.setText(negativeText);
					cancelBtn.setVisibility(View.VISIBLE);
					// Works like ButtonClickListener for the negative side, and reads
					// negativeListener at click time.
					cancelBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (negativeListener != null) {
								negativeListener.onClick(dialog,
										DialogInterface.BUTTON_NEGATIVE);
							} else {
								dialog.dismiss();
							}
						}
					});
					
					if (positiveText == null) {
						LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams)cancelBtn.getLayoutParams();
						mlp.rightMargin = mlp.leftMargin;
						cancelBtn.setLayoutParams(mlp);
					}
				} else {
					if (cancelBtn != null) {
						cancelBtn.setVisibility(View.GONE);
					}
				}

				// Neutral and addition texts are never applied here, so these buttons are hidden
				// whenever the layout has them.
				if (neuBtn != null) {
					neuBtn.setVisibility(View.GONE);
				}

				if (addBtn != null) {
					addBtn.setVisibility(View.GONE);
				}
			}

			if (contentView != null) {
				dialog.setContentView(contentView);

				// A positive button with no negative partner gets the vertical primary selector.
				// okBtn is non-null here because setText already succeeded on it above.
				if (positiveText != null && negativeText == null) {
					okBtn.setBackgroundResource(R.drawable.btn_dialog_primary_vertical_selector);
				}
			}

			return dialog;
		}
	}
	
}
