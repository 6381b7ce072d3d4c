/*
 * Binds one live-list entry to a card: member count, room title, host name, language icon, cover
 * and an optional tag. The entry's type and status decide which of these views are shown. Clicks
 * on the whole card go to the adapter's listener with the position stored at bind time. When
 * search keywords are given, they are highlighted in names and titles.
 */
package com.syvitia.app.live.ui.live.holder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.framework.util.TextHighlighter;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.framework.wl.ui.widget.PressedImageView;
import com.syvitia.app.live.core.model.LiveListBean;
import com.pocketsocial.streamcraft.R;

import java.text.DecimalFormat;

public final class LiveListViewHolder extends BaseViewHolder<LiveListBean> implements View.OnClickListener {

    private PressedImageView coverView;
    protected TextView numberView;
    protected OfficeTextView nameView;
    protected OfficeTextView titleView;
    protected AvatarImageView langIconView;

    protected ImageView liveAnimView;
    private boolean showTag;
    protected TextView tagView;

    protected TextView viewCountView;
    private OfficeTextView videoNameView;
    /**
     * Public and set from outside; when it is null, bind keeps the animation view's existing
     * drawable and starts that one instead.
     */
    public Context mContext;

    public LiveListViewHolder(View view) {
        super(view);
        coverView = view.findViewById(R.id.iv_live_video_bg);
        numberView = view.findViewById(R.id.tv_live_number);
        nameView = view.findViewById(R.id.liver_name);
        titleView = view.findViewById(R.id.live_title);
        langIconView = view.findViewById(R.id.iv_lang);
        viewCountView = view.findViewById(R.id.tv_history_viewcount);
        videoNameView = view.findViewById(R.id.live_video_name);
        liveAnimView = view.findViewById(R.id.live_anim);
        tagView = view.findViewById(R.id.tv_live_tag);
        view.setOnClickListener(this);
    }

    /**
     * Sets whether this holder shows the room tag before binding. bind never changes it, so later
     * binds of this holder keep the last setting.
     */
    public final void bindWithTag(int position, LiveListBean liveItem, String[] keywords, int mainColor, boolean showTag){
        this.showTag = showTag;
        bind(position, liveItem, keywords, mainColor);
    }

    public final void bind(int position, LiveListBean liveItem, String[] keywords, int mainColor){
        this.position = position;
        numberView.setText(formatCount(liveItem.getMemberCount()));


        String title = liveItem.getRoomName();

        // An empty title hides the title view here, but types 1 and 2 below show it again
        // regardless.
        if(!TextUtils.isEmpty(title)){
            titleView.setVisibility(View.VISIBLE);
        }else{
            titleView.setVisibility(View.GONE);
        }

        String langType = liveItem.getLangIconUrl();
        if(! TextUtils.isEmpty(langType)){
            langIconView.setVisibility(View.VISIBLE);
            langIconView.setAvatar(langType);
        }else{
            langIconView.setVisibility(View.GONE);
        }

        String coverUrl = "";

        if(TextUtils.isEmpty(coverUrl)){
            coverUrl = liveItem.getRoomCover();
        }
        coverView.setLiveImage(coverUrl, R.drawable.ic_live_bg);

        long liveStatus = liveItem.getStatus();
        long liveStyle = liveItem.getType();
        // The tag is hidden first, so a holder reused for a type other than 1 never keeps a tag
        // from an earlier bind.
        tagView.setVisibility(View.GONE);
        // Types 1, 2 and 4 each set the name, title, video name, count and animation views. Any
        // other type leaves them as the layout or the previous bind set them, apart from title
        // visibility and the tag.
        if(liveStyle == 1) {
            nameView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            videoNameView.setVisibility(View.GONE);

            // Status 1 shows the count in numberView along with the animation; any other status
            // moves the count into viewCountView and hides the animation.
            if(liveStatus == 1) {
                numberView.setText(formatCount(liveItem.getMemberCount()));
                numberView.setVisibility(View.VISIBLE);
                viewCountView.setVisibility(View.GONE);
                liveAnimView.setVisibility(View.VISIBLE);
                if(mContext != null) {
                    liveAnimView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.live_loading));
                }
                // The cast requires the drawable to be an AnimationDrawable; start is posted so it
                // runs on a later UI pass rather than during binding.
                final AnimationDrawable animation = (AnimationDrawable)liveAnimView.getDrawable();
                liveAnimView.post(new Runnable() {
                    @Override
                    public void run() {
                        animation.start();
                    }
                });
            } else {
                viewCountView.setText(formatCount(liveItem.getMemberCount()));
                viewCountView.setVisibility(View.VISIBLE);
                numberView.setVisibility(View.GONE);
                liveAnimView.setVisibility(View.GONE);
            }

            // A tag shows only for type 1, when bindWithTag enabled tags and the entry has a
            // non-empty tag.
            if(showTag && !TextUtils.isEmpty(liveItem.getRoomTag())) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(liveItem.getRoomTag());
            } else {
                tagView.setVisibility(View.GONE);
            }

        } else if(liveStyle == 2){
            nameView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            videoNameView.setVisibility(View.GONE);

            viewCountView.setText(formatCount(liveItem.getMemberCount()));
            viewCountView.setVisibility(View.VISIBLE);
            numberView.setVisibility(View.GONE);
            liveAnimView.setVisibility(View.GONE);
        } else if(liveStyle == 4){
            nameView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            videoNameView.setVisibility(View.VISIBLE);

            viewCountView.setText(formatCount(liveItem.getMemberCount()));
            viewCountView.setVisibility(View.VISIBLE);
            numberView.setVisibility(View.GONE);
            liveAnimView.setVisibility(View.GONE);
        }


        // With keywords, an empty name or title becomes "" instead of going to highlightAny;
        // without keywords the raw text is set.
        if(liveStyle == 4){
            if(keywords != null){
                videoNameView.setText(!TextUtils.isEmpty(title) ? TextHighlighter.highlightAny(title, keywords, mainColor) : "");
            }else{
                videoNameView.setText(title);
            }
        }else {
            if(keywords != null){
                nameView.setText(!TextUtils.isEmpty(liveItem.getAdminNickName()) ? TextHighlighter.highlightAny(liveItem.getAdminNickName(),keywords, mainColor) : "");
                titleView.setText(!TextUtils.isEmpty(title) ? TextHighlighter.highlightAny(title, keywords, mainColor) : "");
            }else{
                nameView.setText(liveItem.getAdminNickName());
                titleView.setText(title);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if(clickListener != null){
            clickListener.onItemClick(v, position);
        }
    }

    /**
     * Groups thousands with the default locale's separator, e.g. 1234567 becomes "1,234,567" in an
     * English locale; each call creates a new DecimalFormat.
     */
    private static String formatCount(long count) {
        return new DecimalFormat("#,###").format(count);
    }
}
