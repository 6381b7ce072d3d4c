/*
 * Shows the anchor's header (avatar, language icon, level, name, copyable link id, follow button
 * and notice) above a list of the anchor's recorded videos, using a RecyclerView whose adapter
 * wraps the list adapter with that header. The constructor inflates and wires everything but keeps
 * the anchor info hidden. setData must then be called with a room model, which fills the header
 * and reveals it. Taps on the title, avatar and follow button go through onClick, which needs a
 * bound room model and hands off to the history activity, the profile screen or the listener's
 * follow request. Tapping a video item opens the live center for that recording.
 */
package com.syvitia.app.live.ui.live;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter2;
import com.syvitia.app.live.ui.search.LiveHistoryVideoActivity;
import com.syvitia.app.live.ui.widget.ExpandableTextView;
import com.syvitia.im.core.dao.model.FollowContactEntity;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

public final class LiveBottomDetailLiverView extends LiveBottomBaseView implements View.OnClickListener
{
    private String         liveRoomId;
    private LiveRoomModel  roomModel;
    View                   noDataView;
    private ExpandableTextView    noticeView;
    TextView               titleView;
    /**
     * True until the first non-null model is bound; it guards the one-time onLiverNameChanged
     * call.
     */
    private boolean        firstBind         = true;
    private RecyclerView   recyclerView;
    private View           liverInfoLayout;
    LiveListAdapter2       adapter;
    private RecyclerAdapterWithHF headerAdapter;
    private AvatarImageView    avatarView;
    private ImageView      levelView;
    TextView               nameView;
    private TextView       roomIdView;
    TextView               followButton;
    TextView               fansNumView;
    TextView               followNumView;
    private AvatarImageView    langIconView;

    public LiveBottomDetailLiverView(BaseActivity activity, AttributeSet attrs, LiveBottomBaseListener listener)
    {
        // The attrs argument is not passed on; the base view always receives null attributes.
        super(activity, null, listener);
        LayoutInflater.from(activity).inflate(R.layout.view_live_bottom_detail_liver, this);

        View headerView = View.inflate(getContext(), R.layout.layout_live_bottom_detail_liver_header, null);
        avatarView = (AvatarImageView)headerView.findViewById(R.id.iv_avatar);
        langIconView = (AvatarImageView)headerView.findViewById(R.id.iv_lang);
        fansNumView = (TextView)headerView.findViewById(R.id.tv_fans_num);
        followNumView = (TextView)headerView.findViewById(R.id.tv_follow_num);
        levelView = (ImageView)headerView.findViewById(R.id.iv_level);
        followButton = (TextView)headerView.findViewById(R.id.tv_follow_btn);
        nameView = (TextView)headerView.findViewById(R.id.tv_liver_name);
        roomIdView = (TextView)headerView.findViewById(R.id.tv_liveroom_id);
        // Long-pressing copies the raw link id, not the formatted text, and does nothing until a
        // model with a non-empty id has been bound.
        roomIdView.setOnLongClickListener(new View.OnLongClickListener()
        {

            @Override
            public boolean onLongClick(View v)
            {
                if (!TextUtils.isEmpty(liveRoomId)) {
                    ClipboardUtil.copyText(getContext(), liveRoomId);
                    ToastUtil.showToastRes(R.string.id_txt_copied);
                    StatisticsAgent.getInstance().onEvent("01010182");
                }
                // Returning false leaves the long click unconsumed, so other handlers still
                // receive it.
                return false;
            }
        });
        noDataView = headerView.findViewById(R.id.tv_no_data);
        liverInfoLayout = headerView.findViewById(R.id.ll_liver_info);
        // Hidden until bindRoom receives a non-null model.
        liverInfoLayout.setVisibility(View.GONE);
        titleView = (TextView)headerView.findViewById(R.id.tv_title);
        noticeView = (ExpandableTextView)headerView.findViewById(R.id.expand_notice_live);
        titleView.setOnClickListener(this);
        followButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        recyclerView = (RecyclerView)findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        adapter = new LiveListAdapter2(this.activity);
        // Wraps the list adapter so the liver header is shown above the items
        headerAdapter = new RecyclerAdapterWithHF(adapter);
        headerAdapter.addHeader(headerView);
        recyclerView.setAdapter(headerAdapter);
        adapter.clickListener = new BaseListAdapter.OnItemClickListener()
        {

            @Override
            public void onItemClick(View v, int pos)
            {
                // pos indexes adapter.items directly, and entries without a videoItem are ignored,
                // so only recorded videos react to taps.
                LiveListBean liveListBean = adapter.items.get(pos);
                if (liveListBean.videoItem != null) {
                    HistoryVideoItem item = liveListBean.videoItem;
                    // The follow flag passed on is 1 when the admin user name is found among the
                    // local follow contacts, otherwise 0.
                    FollowContactEntity entity = ModuleManager.getInstance().getFollowContactModule().getFollowContact(item.pcAdminUserName);
                    // Navigation happens only when the listener is a LiverEventListener, but the
                    // statistics event below fires either way.
                    if (LiveBottomDetailLiverView.this.listener != null && LiveBottomDetailLiverView.this.listener instanceof LiverEventListener) {
                        LiveNavigator.openLiveCenter(LiveBottomDetailLiverView.this.activity, item.iVideoId, item.pcVideoUrl, item.iRoomID,
                                liveListBean.getRoomCover(), liveListBean.getAdminNickName(), liveListBean.getAdminHeadImg(),
                                ConvertUtil.toInt(Long.valueOf(item.iViewCount)), entity != null ? 1 : 0, item.pcAdminUserName,
                                liveListBean.getAdminLevel(), item.pcVideoTitle, liveListBean.getTagId());
                    }

                    StatisticsAgent.getInstance().onEvent("01010108");
                }
            }

            @Override
            public boolean onItemLongClick(int pos)
            {
                return false;
            }
        };

        // Starting state before any data: the no-data hint is shown and the title is hidden.
        noDataView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
    }

    /**
     * A null model is stored but leaves every view unchanged, so earlier content stays on screen.
     * When isFollow is true the follow button is hidden entirely; otherwise its label and style
     * follow roomModel.isfollow, where 1 gives the unfollow style.
     */
    private void bindRoom(LiveRoomModel roomModel, boolean isFollow)
    {
        this.roomModel = roomModel;
        if (this.roomModel != null) {
            avatarView.setAvatar(roomModel.avtar);
            if (!TextUtils.isEmpty(roomModel.pcLangIconUrl)) {
                langIconView.setVisibility(View.VISIBLE);
                langIconView.setAvatar(roomModel.pcLangIconUrl);
            } else {
                langIconView.setVisibility(View.GONE);
            }
            nameView.setText(roomModel.nickname);
            levelView.setImageDrawable(LiveUtils.getAnchorIconByLevel(activity, roomModel.alv));
            if (isFollow) {
                followButton.setVisibility(View.GONE);
            } else {
                followButton.setVisibility(View.VISIBLE);
                if (roomModel.isfollow == 1) {
                    followButton.setText(R.string.profile_btn_unfollow);
                    followButton.setBackgroundResource(R.drawable.btn_general_level_2_selector);
                    followButton.setTextColor(getResources().getColor(R.color.text_color_t2));
                } else {
                    followButton.setText(R.string.profile_btn_follow);
                    followButton.setBackgroundResource(R.drawable.btn_general_level_1_selector);
                    followButton.setTextColor(getResources().getColor(R.color.text_color_t1));
                }
            }
            if (firstBind) {
                firstBind = false;
                if (listener != null && listener instanceof LiverEventListener) {
                    ((LiverEventListener)listener).onLiverNameChanged(roomModel.wgusername);
                }
            }

            // liveRoomId is overwritten even when the new id is empty, which turns off copying,
            // but roomIdView then keeps its previous text.
            liveRoomId = roomModel.anchorLinkId;
            if (!TextUtils.isEmpty(liveRoomId)) {
                // Highlight the link id inside the formatted text
                int contentLen = liveRoomId.length();
                String content = activity.getString(R.string.setting_txt_user_name, liveRoomId);
                // Example: for id "12345" and formatted text "ID: 12345", start is 4 and the span
                // covers 4 to 9, so only the id is colored.
                int start = content.indexOf(liveRoomId);
                ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.text_color_t1));
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                builder.setSpan(span, start, start + contentLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                roomIdView.setText(builder);
            }

            liverInfoLayout.setVisibility(View.VISIBLE);
            // The notice is refreshed on every non-null bind, so it always matches the latest
            // model.
            setNotice(roomModel.notice);
        }
    }

    /**
     * Public entry point and the only caller of bindRoom.
     */
    public void setData(LiveRoomModel model, boolean isFollow) {
        bindRoom(model, isFollow);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                if (roomModel == null) {
                    return;
                }
                // Returns unless the list adapter reports at least two items.
                if (adapter.getItemCount() < 2) {
                    return;
                }

                StatisticsAgent.getInstance().onEvent("01010108");

                LiveHistoryVideoActivity.startFromActivity(activity, -1, roomModel.wgusername,roomModel.userid,
                        roomModel.avtar, roomModel.nickname, true);
                break;
            case R.id.iv_avatar:
                if (roomModel == null) {
                    return;
                }
                LiveBridge.openProfile(activity, roomModel.wgusername);
                break;
            case R.id.tv_follow_btn:
                if (roomModel == null)
                {
                    return;
                }
                // Disabling the button before the login check blocks further taps while a request
                // is pending; in this class it is re-enabled only when login is refused.
                followButton.setEnabled(false);
                if (activity.checkLoginOrPrompt(true)) {
                    if (listener != null) {
                        // Requests the opposite state: isfollow 1 asks for 0, and any other value
                        // asks for 1. The last argument is true here, while the record view passes
                        // false.
                        listener.onFollowRequest(roomModel.wgusername, roomModel.userid, roomModel.isfollow == 1 ? 0 : 1, true);
                    }
                } else {
                    followButton.setEnabled(true);
                }
                break;

            default:
                break;
        }
    }

    /**
     * A null or empty notice shows a placeholder string in the t5 color; otherwise the notice text
     * is shown in t1. The view is made visible in both cases.
     */
    public void setNotice(String notice) {

        if (!TextUtils.isEmpty(notice)) {
            noticeView.setText(notice);
            noticeView.setContentTextColor(R.color.skin_color_t1);
        } else {
            noticeView.setText(activity.getString(R.string.group_profile_gnotice_txt_nonetips));
            noticeView.setContentTextColor(R.color.skin_color_t5);
        }

        noticeView.setVisibility(View.VISIBLE);
    }

    /**
     * The view checks for this extension with instanceof; when the listener does not implement it,
     * the name callback and video navigation are skipped.
     */
    public interface LiverEventListener extends LiveBottomBaseListener
    {
        public void onLiverNameChanged(String liverName);
    }
}
