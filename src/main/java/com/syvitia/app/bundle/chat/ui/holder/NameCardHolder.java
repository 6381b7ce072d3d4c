/*
 * Renders a contact card message, where the message content holds the carded id. bindMessage
 * derives the card title from the id type and resolves the display name, passing the file path as
 * the second value. It then loads the avatar and, for non-group ids, shows a gender icon taken
 * from the height field. Clicking opens the profile of that id, and a long press opens the
 * restricted menu.
 */
package com.syvitia.app.bundle.chat.ui.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.message.holder.BaseChatHolder;
import com.syvitia.app.bundle.chat.ui.widget.SexAgeView;
import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.im.core.util.ChatIdUtil;
import com.pocketsocial.streamcraft.R;

public class NameCardHolder extends BaseChatHolder {

    private TextView titleView;
    private AvatarImageView avatarView2;
    private OfficeTextView nameView;
    private SexAgeView sexAgeView;
    
    @Override
    public final View createContentView(boolean incoming) {
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        avatarView2 = (AvatarImageView) itemView.findViewById(R.id.friend_avatar);
        nameView = (OfficeTextView) itemView.findViewById(R.id.friend_name);
        sexAgeView = (SexAgeView) itemView.findViewById(R.id.friend_age);
        // Incoming cards use colours t7 and t8 for name and title. Outgoing cards use t10 and t11.
        if (incoming) {
            nameView.setTextColor(mActivity.getResources().getColor(R.color.skin_color_t7));
            titleView.setTextColor(mActivity.getResources().getColor(R.color.skin_color_t8));
        } else {
            nameView.setTextColor(mActivity.getResources().getColor(R.color.skin_color_t10));
            titleView.setTextColor(mActivity.getResources().getColor(R.color.skin_color_t11));
        }
        return itemView;
    }

    @Override
    public final void bindMessage(ChatMsg msg, boolean isSelected) {
        String content = msg.getContent();
        // The public-account test runs first, so such an id gets that title even if the group/room
        // test would also match. Any id matching neither test gets the plain card title.
        if (ContactHelper.isPublicAccount(content)) {
            titleView.setText(R.string.contacts_list_txt_officialaccounts);
        }else if (ChatIdUtil.isGroupOrRoomId(content)){
            titleView.setText(R.string.message_txt_namecard_group);
        } else {
            titleView.setText(R.string.message_txt_namecard);
        }
        // ContactHelper resolves the name from the id, with the message's file path passed as the
        // alternative value.
        String name = ContactHelper.getDisplayNameOr(content, msg.getFilePath());
        nameView.setNameWithUserType(name, content);
        // The height field goes to the avatar loader as well as serving as the gender code below.
        avatarView2.showAvatar(content, msg.getHeight(), msg.getUrl());
        // The view is hidden first so that group cards, and rows reused from personal cards, never
        // show a stale icon.
        sexAgeView.setVisibility(View.GONE);
        if (!ChatIdUtil.isGroupOrRoomId(content)) {
            sexAgeView.setVisibility(View.VISIBLE);
            // height 字段存放性别：1 男，2 女
            int sex = msg.getHeight();
            int iconRes;
            if (sex == 2) {
                iconRes = R.drawable.ic_female;
            } else if (sex == 1) {
                iconRes = R.drawable.ic_male;
            } else {
                // Any value other than 1 or 2 gives no icon, which hides the view below.
                iconRes = 0;
            }
            Drawable drawable;
            if (iconRes != 0) {
                // The icon size is computed once from the text ascent and cached on the view.
                // Later binds reuse it.
                if (sexAgeView.extraPadding == 0) {
                    sexAgeView.extraPadding = ViewUtils.getTextAscent(sexAgeView.getTextSize());
                }
                drawable = ViewUtils.scaleDrawable(sexAgeView.extraPadding,
                        sexAgeView.getResources().getDrawable(iconRes));
            } else {
                drawable = null;
            }
            if (drawable != null) {
                sexAgeView.setVisibility(View.VISIBLE);
                sexAgeView.setCompoundDrawables(drawable, null, null, null);
                // Text, padding and background are cleared so that only the icon shows.
                sexAgeView.setText(null);
                sexAgeView.setCompoundDrawablePadding(0);
                sexAgeView.setBackgroundResource(0);
            } else {
                sexAgeView.setVisibility(View.GONE);
            }
        }
        setStatusVisibility(sendFailView, msg, isSelected);
        parentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The menu opens only while no checkboxes are shown. The long press is consumed
                // only when the menu is shown.
                if (!isCheckBoxHidden()) {
                    return false;
                }
                // Card messages use the restricted menu rather than the default menu used by other
                // holders.
                msgHelper.showRestrictedMenu(msg);
                return true;
            }
        });
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!toggleSelection(msg)) {
                    return;
                }
                // Runs only after the selection check passes, and opens the profile of the id held
                // in content.
                ChatBundleFacade.openProfile(mActivity, content);
            }
        });
        hideNickname(nicknameView, msg);
        // 设置头像名称
        bindAvatar(avatarView, msg);

        // The base binding runs after this holder's views and listeners are set.
        super.bindMessage(msg, isSelected);
    }

    @Override
    public final void bindContent(ChatMsg msg, boolean incoming, boolean isGroup) {
        // Send state applies only to outgoing cards. Read state is bound for both directions.
        if (!incoming) {
            bindSendState(msg);
        }
        bindReadState(incoming, isGroup, msg.getStatus());
    }
}
