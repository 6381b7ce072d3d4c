/*
 * Dialog key listener that returns false for every key, so it consumes nothing and default key
 * handling still runs.
 */
package com.syvitia.android.gamelive.ui.login.follow;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class IgnoreKeyListener implements DialogInterface.OnKeyListener {

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
		return false;
	}
}
