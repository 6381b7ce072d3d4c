package com.syvitia.android.gamelive.ui.login.follow;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class GameFollowDialogs$3 implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return false;
    }
}
