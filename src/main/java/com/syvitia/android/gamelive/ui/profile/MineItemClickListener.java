/*
 * Relays every AdapterView item click, with its parent, view, position and id unchanged, to
 * MineActivity.onAvatarMenuItemClick, which holds the actual handling for the avatar menu.
 */
package com.syvitia.android.gamelive.ui.profile;

import android.view.View;
import android.widget.AdapterView;

final class MineItemClickListener implements AdapterView.OnItemClickListener {

    private final MineActivity mineActivity;

    public MineItemClickListener(MineActivity mineActivity) {
        this.mineActivity = mineActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mineActivity.onAvatarMenuItemClick(parent, view, position, id);
    }

}
