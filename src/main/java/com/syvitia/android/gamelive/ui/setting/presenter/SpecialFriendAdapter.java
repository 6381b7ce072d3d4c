/*
 * List adapter for the special-friend settings screen, showing one row per UserInfo with avatar,
 * name, a remove button and a clickable block area. The type passed in picks the remove action.
 * Type 0 clears the contact's follow flag under a progress view, and other types clear the flag
 * bits 896L under a waiting dialog. Each remove stores the clicked user in
 * SpecialFriendPresenter.selectedUser, which the presenter's contact callback later reports to its
 * listener. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.adpater.BaseListAdapter;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.ContactBitFlags;
import com.syvitia.im.core.module.contact.ContactManager;
import com.pocketsocial.streamcraft.R;

public final class SpecialFriendAdapter extends BaseListAdapter<UserInfo> {

    /**
     * Picks both the remove action and whether tapping a row opens a profile. Only non-zero types
     * open a profile.
     */
    private int type; 
    private BaseActivity activity;
    /**
     * Holds the ModuleManager singleton, used here only for the login check.
     */
    private ModuleManager accountModule;
    private SpecialFriendPresenter presenter;

    public SpecialFriendAdapter(BaseActivity activity, int type, SpecialFriendPresenter presenter) {
        super(activity);
        this.activity = activity;
        accountModule = ModuleManager.getInstance();
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views cached in a ViewHolder. Recycled rows reuse
        // the holder from the tag and skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_special_friend_list, null);
            holder.avatarView = (AvatarImageView) convertView.findViewById(R.id.iv_avatar);
            holder.removeView = (ImageView) convertView.findViewById(R.id.iv_remove);
            holder.nameView = (OfficeTextView) convertView.findViewById(R.id.tv_name);
            holder.blockLayout = (RelativeLayout) convertView.findViewById(R.id.rl_block);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Null entries leave a recycled row showing its previous user and listeners.
        final UserInfo user = items.get(position);
        if (user != null) {
            holder.avatarView.showAvatar(user.getUserName(), user.getSex(), user.getPcSmallHeadImgUrl());
            // Listeners are set again on every bind so that a recycled row acts on the user now at
            // this position.
            holder.removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without login no contact update is sent, and a network notice toast is shown
                    // instead.
                    if (accountModule.getLoginModule().isLogined()) {
                        if (type == 0) {
                            activity.showProgressById(R.string.setting_msg_unblacking, true);
                            // Bit 4 is the blacklist bit (ContactBitFlags.setFollowFlag).
                            ModuleManager.getInstance().getContactManager()
                                    .updateFollowCounts(new ContactBitFlags(user.getUserName()).setFollowFlag(false));
                            // Stores the user so that the presenter's onNamesLoaded can pass it to
                            // onUnblocked. A later click overwrites it.
                            presenter.selectedUser = user;
                        } else {
                            activity.showWaitingDialog(true);
                            ContactManager contactManager = ModuleManager.getInstance().getContactManager();
                            ContactBitFlags flags = new ContactBitFlags(user.getUserName());
                            // Clears the flag bits 896L for this user, then sends the flags
                            // through updateFollowCounts, as the type 0 branch does.
                            flags.setFlag(896L, false);
                            contactManager.updateFollowCounts(flags);
                            presenter.selectedUser = user;
                        }
                    } else {
                        ToastUtil.showToastRes(R.string.notice_tip_txt_network,1);
                    }
                }
            });
            holder.blockLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 rows do not open a profile.
                    if (user != null && type != 0) {
                        ProfileNavigator.openProfile(activity, user.getUserName());
                    }
                }
            });
            holder.nameView.setNameWithUserType(user.getNickName(), user.getUserName());
        }
        return convertView;
    }

    /**
     * Caches the row's child views so they are looked up only once per inflated row.
     */
    final class ViewHolder {
        RelativeLayout blockLayout;
        AvatarImageView avatarView;
        OfficeTextView nameView;
        ImageView removeView;
    }
}
