/*
 * Binds FollowContactUI rows into the item_follower layout: an avatar, a highlighted name, a vip
 * icon, a row of level, badge and privilege icons to the right of the name, and a follow button.
 * Clicks on the name and on the follow button go through the adapter's single onClick, which finds
 * the row from the position stored in the view's tag. The avatar gets its own listener on each
 * bind. Each click ends in a call on the Listener passed to the constructor. The showPrivileges
 * flag controls both the privilege icons and whether the follow button can appear, and
 * updateFollowState changes one item in place and then redraws the list.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvitia.android.gamelive.ui.follower.model.FollowContactUI;
import com.syvitia.app.framework.wl.adpater.BaseListAdapter;
import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.HorizontalDrawable;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.widget.FollowImageView;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;

/***
 *  联系人关注adapter
 */
public final class FollowContactAdapter extends BaseListAdapter<FollowContactUI> implements View.OnClickListener {
    /**
     * Read once from the account service when the adapter is built; getView compares it with each
     * row's user name to hide the follow button on the user's own row.
     */
    private final String        selfUserName;
    /**
     * When false, no privilege icons are added and the follow button is always hidden.
     */
    private boolean             showPrivileges;
    /*** 事件监听接口 */
    private final Listener      listener;

    /***
     * 更新单个用户的关注状态
     *
     * @param userName 更改的用户名
     * @param follow 是否关注
     */
    public final void updateFollowState(String userName, boolean follow) {
        // Scans from the top and stops at the first matching user name, so if a name appears twice
        // only the first item changes; with no match nothing changes and nothing is redrawn.
        // userName must be non-null whenever the list is non-empty, since equals is called on it.
        for (int i = 0, size = this.getCount(); i < size; i++) {
            FollowContactUI item = getItem(i);
            if (userName.equals(item.getPcUserName())) { // 匹配到用户名
                item.setFollow(follow);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /***
     * @param activity 上下文
     * @param listener 回调
     */
    public FollowContactAdapter(Context activity, Listener listener, boolean showPrivileges) {
        super(activity);
        this.showPrivileges = showPrivileges;
        this.selfUserName = ModuleManager.getInstance().getAccountService().getUserName();
        this.listener = listener;
    }

    @Override public final View getView(final int position, View convertView, ViewGroup parent) {
        // The name and follow listeners are attached only when a view is newly inflated: they are
        // this adapter instance and read the row from the tag, so a recycled view can keep them.
        boolean isNew = convertView == null;
        if (isNew) {
            convertView = layoutInflater.inflate(R.layout.item_follower, parent, false);
        }
        final AvatarImageView mSivHead = (AvatarImageView) ViewFinder.findView(convertView, R.id.avatar_view);
        OfficeTextView mTvName = (OfficeTextView) ViewFinder.findView(convertView, R.id.tv_user_name);
        FollowImageView mBtnFollow= (FollowImageView) ViewFinder.findView(convertView, R.id.btn_follow);
        ImageView ivVip = (ImageView) ViewFinder.findView(convertView, R.id.iv_vip);
        if (isNew) {
            mTvName.setOnClickListener(this);
            mBtnFollow.setOnClickListener(this);
        }
        // Built again on every bind so that it captures this call's position, not the position of
        // the row the recycled view showed before.
        mSivHead.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                FollowContactUI contact = getItem(position);
                listener.onUserClick(contact);
            }
        });

        // The tags must be refreshed on every bind because recycled views keep their listeners,
        // and onClick casts the tag back to int to find the row.
        mTvName.setTag(position);
        mBtnFollow.setTag(position);

        final FollowContactUI data = getItem(position);

        final String pcUserName = data.getPcUserName();

        mSivHead.showAvatarWithDefault((int)data.getiSex(), data.getPcBigImgUrl(), data.getPcSmallImgUrl());
        mTvName.setHighlightedName(data.getPcNickName(), pcUserName);

        // vip
        if (RoomHelper.hasFlagBit16(data.getiGlobalIDFlag())) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }

        // Built fresh for each bind in a fixed order: level icon, badge, guard privilege, book
        // privilege; an empty list leaves the name with no trailing icons.
        ArrayList<Drawable> drawableList = new ArrayList<>();
        // 等级
        if (data.getiLevel() > 0) {
            Drawable iconDrawable = LiveUtils.getAnchorIconByLevel(mContext, data.getiLevel());
            if (iconDrawable != null) {
                // setCompoundDrawables draws each drawable within its own bounds, so bounds are
                // set to the intrinsic size before the drawable is combined.
                iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
                drawableList.add(iconDrawable);
            }
        }

        // badge
        Drawable badgeDrawable = RoomHelper.getAnchorBadge(mContext, data.getiGlobalIDFlag());
        if (badgeDrawable != null) {
            drawableList.add(badgeDrawable);
        }

        // 骑士 书童特权
        if (showPrivileges) {
            if (RoomHelper.hasFlagBit4(data.getiStudioIDFlag())) {
                Drawable mDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_guard_privilige_small);
                mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                drawableList.add(mDrawable);
            }
            if (RoomHelper.hasFlagBit16Alt(data.getiStudioIDFlag())) {
                Drawable mDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_book_privilige_small);
                mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                drawableList.add(mDrawable);
            }
        }

        HorizontalDrawable drawables = null;
        if (drawableList.size() > 0) {
            Drawable [] dd = new Drawable[drawableList.size()];
            // The array form is passed to HorizontalDrawable with 5dp spacing; the same 5dp is
            // used as the padding between the name and the icons.
            drawables = new HorizontalDrawable(drawableList.toArray(dd), DisplayUtil.dp2px(5.0f), 2);
        }
        if (drawables != null) {
            mTvName.setCompoundDrawables(null, null, drawables, null);
            mTvName.setCompoundDrawablePadding(DisplayUtil.dp2px(5.0f));
        } else {
            // Clears the icons left by the previous row when a recycled view now has none to show.
            mTvName.setCompoundDrawables(null, null, null, null);
        }

        // 关注按钮
        if (!showPrivileges) {
            mBtnFollow.setVisibility(View.GONE);
        } else if (this.selfUserName.equals(pcUserName) || data.isOfficial() || ContactHelper.isOfficialAccount(pcUserName)) {
            mBtnFollow.setVisibility(View.GONE);
        } else {
            mBtnFollow.setVisibility(View.VISIBLE);
            mBtnFollow.updateFollowState(data.isFollow(), data.isFans());
        }
        return convertView;
    }

    @Override public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_user_name) {
            // The tag was set to the row position in getView; click ids other than the name and
            // the follow button are ignored.
            int position = (int) v.getTag();
            FollowContactUI contact = getItem(position);
            this.listener.onUserClick(contact);
        } else if (id == R.id.btn_follow) {
            int position = (int) v.getTag();
            FollowContactUI contact = getItem(position);
            this.listener.onFollowClick(contact);
        }
    }

    public interface Listener {
        /***
         * 头像/用户名点击事件
         *
         * @param data 联系人
         */
        void onUserClick(FollowContactUI data);

        /***
         * 关注用户点击事件
         *
         * @param data 联系人
         */
        void onFollowClick(FollowContactUI data);
    }
}
