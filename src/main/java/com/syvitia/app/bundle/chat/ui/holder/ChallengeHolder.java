/*
 * Renders a challenge chat message as an image plus a text line inside the bubble.
 * createContentView looks up the views and colours the text by message direction. It must run
 * before bindMessage, which uses those views. bindMessage fills in the image and text and installs
 * click handlers bound to the current message, then defers to the base class. bindContent sets the
 * send state for outgoing messages and the read state for all messages.
 */
package com.syvitia.app.bundle.chat.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.message.holder.BaseChatHolder;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.pocketsocial.streamcraft.R;

public class ChallengeHolder extends BaseChatHolder {

    private TextView challengeView;
    private TextView titleView;
    private AvatarImageView avatarView3;

    /**
     * Incoming messages get colours t7 and t8. Outgoing messages get t10 and t11, for the
     * challenge text and the title respectively.
     */
    @Override
    public final View createContentView(boolean incoming) {
        challengeView = (TextView) itemView.findViewById(R.id.tv_challange);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        avatarView3 = (AvatarImageView) itemView.findViewById(R.id.iv_challange);
        if (incoming) {
            challengeView.setTextColor(mActivity.getResources().getColor(R.color.skin_color_t7));
            titleView.setTextColor(mActivity.getResources().getColor(R.color.skin_color_t8));
        } else {
            challengeView.setTextColor(mActivity.getResources().getColor(R.color.skin_color_t10));
            titleView.setTextColor(mActivity.getResources().getColor(R.color.skin_color_t11));
        }
        return itemView;
    }

    @Override
    public final void bindMessage(ChatMsg msg, boolean isSelected) {
        // TextUtils.isEmpty covers both null and "". Either one falls through to the default
        // artwork.
        if (!TextUtils.isEmpty(msg.getFileUrl())) {
            avatarView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatarView3.loadAvatarUrl(msg.getFileUrl(), R.drawable.ic_challenge_default);
        } else {
            avatarView3.setScaleType(ImageView.ScaleType.FIT_XY);
            // Clearing the drawable is needed because an ImageView draws its drawable over its
            // background. A view reused from an earlier message would otherwise keep showing that
            // message's image over the default.
            avatarView3.setImageDrawable(null);
            avatarView3.setBackgroundResource(R.drawable.ic_challenge_default);
        }
        challengeView.setText(msg.getContent());
        setStatusVisibility(sendFailView, msg, isSelected);
        // Listeners are replaced on every bind so that they capture this message rather than one
        // from a recycled row.
        parentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The menu opens only while no checkboxes are shown. The long press is consumed
                // only when the menu is shown.
                if (!isCheckBoxHidden()) {
                    return false;
                }
                msgHelper.showDefaultMenu(msg);
                return true;
            }
        });
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When toggleSelection returns false, the click does nothing more.
                if (!toggleSelection(msg)) {
                    return;
                }
                ToastUtil.showToastRes(R.string.sc_activity_txt_stop);
            }
        });
        hideNickname(nicknameView, msg);
        // 设置头像名称
        bindAvatar(avatarView, msg);

        // The base binding runs last, after this holder's own views and listeners are set.
        super.bindMessage(msg, isSelected);
    }

    @Override
    public final void bindContent(ChatMsg msg, boolean incoming, boolean isGroup) {
        // Send state applies only to outgoing messages. Read state is bound in both directions.
        if (!incoming) {
            bindSendState(msg);
        }
        bindReadState(incoming, isGroup, msg.getStatus());
    }
}
