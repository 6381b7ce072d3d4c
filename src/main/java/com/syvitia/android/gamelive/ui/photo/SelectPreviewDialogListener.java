/*
 * Adapts a dialog click listener by forwarding each click, with its dialog and button index,
 * unchanged to the wrapped owner listener.
 */
package com.syvitia.android.gamelive.ui.photo;

import android.content.DialogInterface;

final class SelectPreviewDialogListener implements android.content.DialogInterface.OnClickListener {

    public SelectPreviewDialogListener(DialogInterface.OnClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        owner.onClick(dialoginterface, which);
    }

    private final DialogInterface.OnClickListener owner;
}
