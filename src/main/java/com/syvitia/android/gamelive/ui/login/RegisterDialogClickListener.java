/*
 * Stateless dialog button listener that sends every click to the static
 * RegisterActivity.dismissDialog. Because it holds no fields, the shared INSTANCE can serve any
 * number of dialogs.
 */
package com.syvitia.android.gamelive.ui.login;

import android.content.DialogInterface;

final class RegisterDialogClickListener implements DialogInterface.OnClickListener
{
    public static final RegisterDialogClickListener INSTANCE;
    
    static {
        INSTANCE = new RegisterDialogClickListener();
    }
    
    public RegisterDialogClickListener() {
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        RegisterActivity.dismissDialog(dialogInterface, which);
    }
}
