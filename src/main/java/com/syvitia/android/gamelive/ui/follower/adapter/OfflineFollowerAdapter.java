/*
 * Builds list rows for followed users, showing avatar, nickname and a row of badges after the
 * name, and reports row taps to a public listener by user name. getView reuses convertView when it
 * is given, then sets every field so a reused row reflects the current item.
 * createNicknameDrawable combines the level icon and the identity badge into one drawable placed
 * at the end of the name.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.FollowLiveInfo;
import com.syvitia.app.framework.wl.adpater.BaseListAdapter;
import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.HorizontalDrawable;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class OfflineFollowerAdapter extends BaseListAdapter<FollowLiveInfo> {
    /**
     * Read at tap time by OfflineItemClickListener; when null, taps are ignored.
     */
    public OnUserClickListener listener;

    public OfflineFollowerAdapter(Context context) {
        super(context);
    }

    public interface OnUserClickListener {
        void onUserClick(String pcUserName);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_follower_offline, parent, false);
        }
        FollowLiveInfo item = getItem(position);
        if (item == null) {
            return convertView;
        }
        View llMain = ViewFinder.findView(convertView, R.id.ll_main);
        AvatarImageView ivHead = ViewFinder.findView(convertView, R.id.iv_avatar);
        TextView tvName = ViewFinder.findView(convertView, R.id.tv_name);
        // The VIP talent mark depends only on what RoomHelper.hasFlagBit16 reports for
        // iIdentityFlag.
        ivHead.setVipTalent(RoomHelper.hasFlagBit16(item.iIdentityFlag));
        ivHead.setAvatar(item.pcHeadImg);
        tvName.setText(item.pcNickName);
        HorizontalDrawable horizontalDrawable = createNicknameDrawable(item.iLevel, item.iIdentityFlag);
        // The badge drawable goes at the end with 5dp padding; the else branch clears the
        // drawables so a reused row does not keep the previous user's badges.
        if (horizontalDrawable != null){
            tvName.setCompoundDrawablePadding(DisplayUtil.dp2px(5.0F));
            tvName.setCompoundDrawables(null, null, horizontalDrawable, null);
        } else {
            tvName.setCompoundDrawables(null ,null, null, null);
        }
        llMain.setOnClickListener(new OfflineItemClickListener(this, item));
        return convertView;
    }

    /**
     * Returns null when neither drawable is available; otherwise the level icon comes first and
     * the identity badge second, spaced 5dp apart.
     */
    private HorizontalDrawable createNicknameDrawable(long nLevelIcon, long nIdentityFlag){
        HorizontalDrawable horizontalDrawable;
        Drawable[] drawables = null;

        List<Drawable> badgeList = new ArrayList<>();
        Drawable drawableLevel = LiveUtils.getAnchorIcon(mContext ,ConvertUtil.toInt(nLevelIcon));
        if (drawableLevel != null) {
            // setCompoundDrawables draws nothing without bounds, so the level icon is sized here
            // to its intrinsic width and height.
            drawableLevel.setBounds(0, 0, drawableLevel.getIntrinsicWidth(), drawableLevel.getIntrinsicHeight());
            badgeList.add(drawableLevel);
        }
        Drawable drawableBadge = RoomHelper.getAnchorBadge(mContext, nIdentityFlag);
        if (drawableBadge != null) {
            badgeList.add(drawableBadge);
        }
        // drawables stays null for an empty list, and that null becomes the null return below.
        if (badgeList.size() > 0){
            Drawable[] ds = new Drawable[badgeList.size()];
            drawables = badgeList.toArray(ds);
        }
        if (drawables != null){
            horizontalDrawable = new HorizontalDrawable(drawables, DisplayUtil.dp2px(5.0F), 2);
        } else {
            horizontalDrawable = null;
        }
        return horizontalDrawable;
    }
}
