/*
 * Holds the callback that confirm clicks use to hand back their dialog.
 */
package com.syvitia.app.live.ui.golive.dialogs;

import android.app.Dialog;

public final class DialogCallbacks{

    public interface ClarityDialogListener{
        void onConfirm(Dialog dialog);
    }


}
