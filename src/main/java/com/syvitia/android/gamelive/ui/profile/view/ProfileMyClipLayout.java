/*
 * Shows a profile section listing clips: renderClips either rebuilds one row per ClipInfo or, for
 * a null or empty list, hides the rows and shows the tip text. clipCount keeps what the last
 * render produced, and both renderClips and the title click handler read it. A title click is
 * forwarded to the listener unless the last render was empty, and it also logs a statistics event
 * when currentAccount is set. Each clip row stores its ClipInfo as its tag, so every row's click
 * handler can pass the right item to onClipClick.
 */
package com.syvitia.android.gamelive.ui.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public class ProfileMyClipLayout extends LinearLayout {

    private LayoutInflater inflater;

    private ImageView moreImage;
    private LinearLayout dataLayout;
    private TextView tipText;
    private MyClipListener listener;
    private boolean currentAccount = false;
    private String userName;
    /**
     * -1 means nothing has been rendered yet, 0 means the last render was empty, and any other
     * value is the size of the last non-empty list.
     */
    private int clipCount = -1;

    public ProfileMyClipLayout(Context context) {
        super(context);
        initView();
    }

    public ProfileMyClipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.layout_profile_clip, null);

        moreImage = (ImageView) rootView.findViewById(R.id.clip_more_img);
        tipText = (TextView) rootView.findViewById(R.id.clip_tip_txt);
        dataLayout = (LinearLayout) rootView.findViewById(R.id.clip_data_layout);

        this.addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Works on this view because rootView was just added as a child, so its ids can be found
        // from here.
        findViewById(R.id.clip_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only a confirmed empty render blocks the click; while clipCount is still -1, the
                // click still reaches the listener.
                if(clipCount == 0) {
                    return;
                }
                if(currentAccount)StatisticsAgent.getInstance().onEvent("04010210");
                if (listener != null) {
                    listener.onTitleClick();
                }
            }
        });
        // Stays hidden until renderClips receives a non-empty list.
        moreImage.setVisibility(GONE);
    }

    public void setCurrentAccount(boolean currentAccount) {
        this.currentAccount = currentAccount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public final void renderClips(List<ClipInfo> list) {
        boolean hide = list == null || list.isEmpty();
        // Skips work only when an empty render repeats: a first empty call (clipCount -1) still
        // shows the tip, and a following empty call returns here without touching any views.
        if(clipCount == 0 && hide) {
            return;
        }
        // Forces this section visible again, even if a caller hid it earlier.
        setVisibility(VISIBLE);
        // Clears the old rows so that repeated calls never stack duplicates.
        dataLayout.removeAllViews();
        if (hide) {
            dataLayout.setVisibility(GONE);
            moreImage.setVisibility(GONE);
            tipText.setVisibility(VISIBLE);
            clipCount = 0;
            return;
        } else {
            moreImage.setVisibility(VISIBLE);
            dataLayout.setVisibility(VISIBLE);
            tipText.setVisibility(GONE);
            clipCount = list.size();
        }
        // Rows are added in list order, so the first item appears at the top.
        for (int i = 0, size = list.size(); i < size; i++) {
            final ClipInfo item = list.get(i);
            View clipView = inflater.inflate(R.layout.item_profile_video, null);
            ImageView iconImage = (ImageView) clipView.findViewById(R.id.live_img);
            TextView countTxt = (TextView) clipView.findViewById(R.id.count_txt);
            TextView nicknameTxt = (TextView) clipView.findViewById(R.id.title_txt);
            TextView titleTxt = (TextView) clipView.findViewById(R.id.content_txt);
            ImageView topImageView = (ImageView) clipView.findViewById(R.id.sel_img);
            // The selection badge is hidden in every row of this section.
            topImageView.setVisibility(GONE);
            // ic_live_bg is the fallback image passed in for the cover.
            ImageShow.getInstance().displayImage(getContext(), item.pcVideoCover, iconImage, R.drawable.ic_live_bg);
            countTxt.setText(String.valueOf(item.iViewCount));
            nicknameTxt.setText(item.pcAnchorNickName);
            titleTxt.setText(item.pcVideoTitle);
            dataLayout.addView(clipView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The click handler reads the item back from the tag instead of capturing the loop
            // variable.
            clipView.setTag(item);
            clipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipInfo clip = (ClipInfo) v.getTag();
                    if (listener != null) {
                        listener.onClipClick(clip);
                    }
                }
            });
        }
    }

    public void setOnMyClipListener(MyClipListener listener) {
        this.listener = listener;
    }

    public interface MyClipListener {

        void onTitleClick();

        void onClipClick(ClipInfo clipInfo);
    }
}
