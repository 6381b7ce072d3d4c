/*
 * Renders a chat row that shares either a live room or history video, or a clip. The branch
 * depends on the message length field. createContentView looks up the views, stretches the bubble
 * to full width, sizes the cover frame from the screen width, and picks text colours by direction.
 * bindMessage parses the message content through ChatXmlUtil, fills the cover, title and caption,
 * and installs click handlers that forward to ChatBundleFacade.delegate only when it is non-null.
 * bindContent adds send state for outgoing rows and read state for every row.
 */
package com.syvitia.app.bundle.chat.ui.holder;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.core.config.ChatXmlUtil;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.model.LiveListBean;
import com.syvitia.app.bundle.chat.ui.message.holder.BaseChatHolder;
import com.syvitia.im.core.dao.model.FollowContactEntity;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public class LiveShareHolder extends BaseChatHolder {
    private ImageView liveCoverView;
    private TextView  titleView;
    private TextView  moreView;

    @Override
    public View createContentView(boolean incoming) {
        View itemView = this.itemView;
        liveCoverView = (ImageView) itemView.findViewById(R.id.chatting_item_video_image);
        titleView = (TextView) itemView.findViewById(R.id.tv_live_title);
        liveCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        moreView = (TextView) itemView.findViewById(R.id.tv_more);
        // The bubble width is forced to MATCH_PARENT so the share card spans the row instead of
        // wrapping its content.
        parentView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        FrameLayout rl_live = (FrameLayout) itemView.findViewById(R.id.rl_live);
        LinearLayout.LayoutParams ll_params = (LinearLayout.LayoutParams) rl_live.getLayoutParams();
        Resources res = mActivity.getResources();
        // The frame height is the screen width minus two line spaces, one avatar, two edge margins
        // and two 45dp gaps, divided by 1.8. For example, with 1080 px screen width and 360 px of
        // deductions, the height is 720 / 1.8 = 400 px. The int cast on the next line truncates
        // any fraction.
        double h = (DisplayUtil.getScreenWidth() - res.getDimensionPixelOffset(R.dimen.chat_view_linespace) * 2
                - res.getDimensionPixelOffset(R.dimen.avatar_size_normal) - res.getDimensionPixelOffset(R.dimen.chat_view_edge_margin) * 2
                - DisplayUtil.dp2px(45.0F) * 2) / 1.8;
        ll_params.height = (int) h;
        rl_live.setLayoutParams(ll_params);
        // Incoming rows use the t7/t8 skin colours and outgoing rows use t10/t11, so the text
        // contrasts with each bubble style.
        if (incoming) {
            titleView.setTextColor(mActivity.getResources().getColor(R.color.skin_color_t7));
            moreView.setTextColor(mActivity.getResources().getColor(R.color.skin_color_t8));
        } else {
            titleView.setTextColor(mActivity.getResources().getColor(R.color.skin_color_t10));
            moreView.setTextColor(mActivity.getResources().getColor(R.color.skin_color_t11));
        }
        return itemView;
    }

    @Override
    public void bindMessage(final ChatMsg msg, boolean isSelf) {
        hideNickname(nicknameView, msg);
        // Length 2 marks a clip share, parsed by parseClipShare. Any other length goes to
        // parseLiveList, with length 1 passed as its boolean flag.
        if (msg.getLength() != 2) {
            final LiveListBean bean = ChatXmlUtil.parseLiveList(msg.getContent(), msg.getLength() == 1);
            final String roomCover = bean.getRoomCover();
            // A transparent colour resource is the placeholder while the cover image loads.
            ImageShow.getInstance().displayImage(mActivity, roomCover, liveCoverView, R.color.transparent);
            // The title reads "<name>:<room name>", where the name comes from ContactHelper given
            // the admin username and nickname.
            titleView.setText(
                    String.format("%s:%s", ContactHelper.getDisplayNameOr(bean.getAdminUsername(), bean.getAdminNickName()), bean.getRoomName()));
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // toggleSelection decides whether the tap opens anything. The room or video is
                    // opened only when it returns true.
                    if (toggleSelection(msg)) {
                        // The roomItem and videoItem checks are independent. If a parsed bean
                        // carries both, both delegate calls run, room first.
                        if (bean.roomItem != null) {
                            if (ChatBundleFacade.delegate != null) {
                                ChatBundleFacade.delegate.openLiveRoom(mActivity, bean.getRoomId(), bean.getAdminHeadImg(),
                                        bean.getAdminNickName(), roomCover);
                            }
                        }
                        if (bean.videoItem != null) {
                            HistoryVideoItem videoItem = bean.videoItem;
                            // The flag passed to playHistoryVideo is 1 when the video admin is
                            // found in the follow-contact module and 0 otherwise.
                            FollowContactEntity videoAdminUser = ModuleManager.getInstance().getFollowContactModule().getFollowContact(videoItem.pcAdminUserName);
                            if (ChatBundleFacade.delegate != null) {
                                // The video id is narrowed to int with a plain cast, and the view
                                // count is converted through ConvertUtil.toInt.
                                ChatBundleFacade.delegate.playHistoryVideo(mActivity, (int) videoItem.iVideoId, videoItem.pcVideoUrl, bean.getRoomId(), roomCover,
                                        bean.getAdminNickName(), bean.getAdminHeadImg(), ConvertUtil.toInt(videoItem.iViewCount), videoAdminUser != null ? 1 : 0,
                                        videoItem.pcAdminUserName, bean.getAdminLevel(), videoItem.pcVideoTitle, videoItem.tVideoTag.iTagId);
                            }
                        }
                    }
                }
            });
            moreView.setText(R.string.live_share_txt_clickwatch);
        } else {
            final ClipInfo info = ChatXmlUtil.parseClipShare(msg.getContent());
            ImageShow.getInstance().displayImage(mActivity, info.pcVideoCover, liveCoverView, R.color.transparent);
            titleView.setText(info.pcVideoTitle);
            moreView.setText(R.string.live_profile_txt_clip);
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (toggleSelection(msg)) {
                        if (ChatBundleFacade.delegate != null) {
                            ChatBundleFacade.delegate.openClip(mActivity, info);
                        }
                    }
                }
            });
        }
        // The long-click listener is set after either branch, so live, video and clip rows all
        // share it.
        parentView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The message menu is requested only while the check box is hidden, and then the
                // long press is consumed.
                if (isCheckBoxHidden()) {
                    msgHelper.showRestrictedMenu(msg);
                    return true;
                }
                return false;
            }
        });
        // The avatar is bound before super.bindMessage runs.
        bindAvatar(this.avatarView, msg);
        super.bindMessage(msg, isSelf);
    }

    @Override
    public void bindContent(ChatMsg msg, boolean incoming, boolean isGroup) {
        // Only outgoing messages have a send state to show. Read state is bound for both
        // directions.
        if (!incoming) {
            bindSendState(msg);
        }
        bindReadState(incoming, isGroup, msg.getStatus());
    }
}
