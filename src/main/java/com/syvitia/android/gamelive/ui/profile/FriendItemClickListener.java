/*
 * Forwards every item click from an AdapterView to ProfileFriendActivity.onMenuItemClick, passing
 * parent, view, position and id unchanged, so the friend profile's menu logic stays in that
 * activity.
 */
package com.syvitia.android.gamelive.ui.profile;

import android.view.View;
import android.widget.AdapterView;

final class FriendItemClickListener implements AdapterView.OnItemClickListener {

    private final ProfileFriendActivity profileActivity;

    public FriendItemClickListener(ProfileFriendActivity profileActivity) {
        this.profileActivity = profileActivity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        profileActivity.onMenuItemClick(parent, view, position, id);
    }

}
