/*
 * Two-page ViewPager adapter for a user profile: page 0 is the header with avatar, name, badges,
 * counts, room id, level and follow/chat/unblack buttons, and page 1 is the detail list with id,
 * nickname, age, city and about text. Both pages are inflated once in the constructor and kept in
 * pageViews, so instantiateItem only attaches the stored view. The owner fills them through the
 * set methods and receives taps through listener, while isCoverTouched and isAvatarTouched let it
 * test raw touch coordinates against the header.
 */
package com.syvitia.android.gamelive.ui.profile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.gamelive.ui.browser.BrowserWebActivity;
import com.syvitia.android.gamelive.ui.profile.view.ProfileScrollView;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.HorizontalDrawable;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.DisplayUtil;
import com.syvitia.widget.CustomViewPager;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料页的viewPager适配器类
 */
public final class ProfilePagerAdapter extends PagerAdapter implements View.OnClickListener{

    private Context mContext;

    /**
     * Assigned by the owner after construction; every click branch checks it for null, so taps
     * before it is set are dropped.
     */
    public ProfileHomeListener listener;

    private View coverView;
    private AvatarImageView avatarView;
    private TextView followsText;
    private TextView fansText;
    private final ImageView vipIcon;
    private final OfficeTextView nameText;
    private final LinearLayout roomIdLayout;
    private final TextView roomIdText;
    private AvatarImageView languageView;
    private final ImageView wealthLevelIcon;
    private final TextView unblackText;
    public final TextView attentionText;
    public final TextView chatText;
    private final LinearLayout levelLayout;
    /**
     * Last values given to setRoomId and setLevel, handed to the listener on copy-id and level
     * clicks.
     */
    private String roomId;
    private int level;


    private final TextView idText;
    private final TextView nicknameText;
    private final TextView ageText;
    private final TextView cityText;
    private final TextView aboutText;

    /**
     * mIsSelf hides the follow and chat row and skips wiring its buttons; mPtrFrame goes to the
     * info page's scroll view.
     */
    public ProfilePagerAdapter(final CustomViewPager mViewPager, PtrClassicFrameLayout mPtrFrame, boolean mIsSelf) {
        mContext = mViewPager.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);

        //首页
        View view = inflater.inflate(R.layout.layout_profile_home_page, null);
        //整个封面布局
        coverView = view.findViewById(R.id.user_cover_click);
        // pageViews is declared further down, but field initializers run before the constructor
        // body, so the array already exists here.
        pageViews[0] = view;
        vipIcon = (ImageView) view.findViewById(R.id.iv_vip);
        nameText = (OfficeTextView) view.findViewById(R.id.name_txt);

        followsText = (TextView) view.findViewById(R.id.tv_follows);
        fansText = (TextView) view.findViewById(R.id.tv_fans);
        avatarView = (AvatarImageView) view.findViewById(R.id.iv_avatar);

        roomIdLayout = (LinearLayout) view.findViewById(R.id.roomid_layout);
        roomIdText = (TextView) view.findViewById(R.id.roomid_txt);
        languageView = (AvatarImageView) view.findViewById(R.id.iv_lang);
        TextView copyIdText = (TextView) view.findViewById(R.id.copyid_txt);

        wealthLevelIcon = (ImageView) view.findViewById(R.id.wealth_level_img);
        levelLayout = (LinearLayout) view.findViewById(R.id.level_layout);

        unblackText = (TextView) view.findViewById(R.id.unblack_txt);

        LinearLayout attentionLayout = (LinearLayout) view.findViewById(R.id.attention_layout);
        attentionText = (TextView) view.findViewById(R.id.attention_txt);
        chatText = (TextView) view.findViewById(R.id.chat_txt);

        // All these views share this adapter's onClick, which dispatches on the view id.
        view.findViewById(R.id.follows_layout).setOnClickListener(this);
        view.findViewById(R.id.fans_layout).setOnClickListener(this);
        copyIdText.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        levelLayout.setOnClickListener(this);

        //简介
        view = inflater.inflate(R.layout.layout_profile_info_page, null);
        pageViews[1] = view;
        idText = (TextView) view.findViewById(R.id.item_id);
        nicknameText = (TextView) view.findViewById(R.id.item_nickname);
        ageText = (TextView) view.findViewById(R.id.item_age);
        cityText = (TextView) view.findViewById(R.id.item_city);
        aboutText = (TextView) view.findViewById(R.id.item_about);
        ProfileScrollView scrollView = (ProfileScrollView) view.findViewById(R.id.profile_info_scrollview);
        scrollView.setPrtLayout(mPtrFrame);

        if (mIsSelf) {
            attentionLayout.setVisibility(View.GONE);
        } else {
            attentionLayout.setVisibility(View.VISIBLE);
            attentionText.setOnClickListener(this);
            chatText.setOnClickListener(this);

            // For another user's profile the unblack button is wired but hidden until
            // setRelationState(3) shows it.
            unblackText.setOnClickListener(this);
            unblackText.setVisibility(View.GONE);
        }

        // The room id row starts hidden; setRoomId shows it once a non-empty id arrives.
        roomIdLayout.setVisibility(View.GONE);

    }

    /**
     * Inclusive test of y against the cover's top and bottom, which are in its parent's
     * coordinates, so the caller must pass y in that space.
     */
    public boolean isCoverTouched(float y) {
        return y >= coverView.getTop() && y <= coverView.getBottom();
    }

    /**
     * Only the avatar's horizontal span is checked, edges included; y is not tested.
     */
    public boolean isAvatarTouched(float x) {
        return x >= avatarView.getLeft() && x <= avatarView.getRight();
    }

    /**
     * Re-enables the button and sets its label: true shows the cancel-follow text, false the
     * follow text.
     */
    public void setFollowState(boolean follow) {
        if(attentionText != null){
            attentionText.setEnabled(true);
            if (follow) {
                attentionText.setText(R.string.me_game_btn_cancelattention);
            } else {
                attentionText.setText(R.string.live_profile_btn_follow);
            }
        }
    }

    /**
     * Relation 3 hides follow and chat, shows unblack and resets the follow label to its
     * unfollowed text; any other value restores follow and chat and hides unblack.
     */
    public void setRelationState(int relation) {
        //被我拉黑,则不让关注和聊天
        if (relation == 3) {
            attentionText.setVisibility(View.GONE);
            chatText.setVisibility(View.GONE);
            unblackText.setVisibility(View.VISIBLE);
            setFollowState(false);
            return;
        }
        unblackText.setVisibility(View.GONE);
        attentionText.setVisibility(View.VISIBLE);
        chatText.setVisibility(View.VISIBLE);
    }

    public void setProfileInfo(String id, String age, String city, String about) {
        idText.setText(id);
        ageText.setText(age);
        cityText.setText(city);
        aboutText.setText(about);
    }

    public void setName(String name, String userName){
        // The same name feeds the header, which also takes userName, and the nickname row on the
        // info page.
        nameText.setNameWithUserType(name,userName);
        nicknameText.setText(name);
    }
    /**
     * Puts the gender icon (2 female, 1 male, anything else none) and the badge drawable side by
     * side right of the name with 5dp spacing and padding, and sets the VIP icon's visibility.
     * With neither drawable present, the right drawable and touch listener are cleared, so no icon
     * or handler from an earlier call remains.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setGenderAndBadge(int gender, final long badge) {
        List<Drawable> drawables = new ArrayList<>();
        Drawable gDrawable = null;
        if (gender == 2) {
            gDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_female);
        } else if (gender == 1) {
            gDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_male);
        }
        if (gDrawable != null) {
            // Sized to its intrinsic dimensions so it draws at natural size inside the composite
            // drawable.
            gDrawable.setBounds(0, 0, gDrawable.getIntrinsicWidth(), gDrawable.getIntrinsicHeight());
            drawables.add(gDrawable);
        }

        final Drawable bDrawable = RoomHelper.getAnchorBadge(mContext, badge);
        if (bDrawable != null) {
            drawables.add(bDrawable);
        }
        if (drawables.size() > 0) {
            // toArray fills this presized array, giving exactly the collected drawables in
            // insertion order.
            Drawable[] drawArray = new Drawable[drawables.size()];
            HorizontalDrawable horizontalDrawable = new HorizontalDrawable(drawables.toArray(drawArray), DisplayUtil.dp2px(5.0F), 2);
            nameText.setRightDrawable(horizontalDrawable);
            nameText.setCompoundDrawablePadding(DisplayUtil.dp2px(5.0F));

            nameText.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    // The hit area is a strip at the right edge as wide as the badge: with a 300px
                    // wide name and a 40px badge, touches with x above 260 count.
                    if (bDrawable != null && event.getX() > nameText.getWidth() - bDrawable.getIntrinsicWidth()) {
                        // Consuming ACTION_DOWN is what lets this listener receive the matching
                        // ACTION_UP.
                        if (action == MotionEvent.ACTION_DOWN) {

                            return true;
                        }
                        if (action == MotionEvent.ACTION_UP) {
                            BrowserWebActivity.start(mContext, mContext.getString(R.string.setting_txt_faq),
                                    AppUrls.getFaqUrl() + SystemConfig.getLanguage() + "&info=5", true, false);
                            return true;
                        }
                    }
                    // Touches outside the strip, or when there is no badge, go to the view's
                    // normal handling.
                    return false;
                }
            });
        } else {
            nameText.setRightDrawable(null);
            nameText.setOnTouchListener(null);
        }



        // RoomHelper.hasFlagBit16(badge) alone decides the VIP icon, independent of the drawables
        // above.
        boolean isHasVip = RoomHelper.hasFlagBit16(badge);
        if (isHasVip) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
    }

    public void setAvatar(String url) {
        avatarView.loadAvatarUrl(url, R.drawable.homepage_no_vatar);
    }

    public void setFollowCounts(long followCount, long fansCount) {
        followsText.setText(String.valueOf(followCount));
        fansText.setText(String.valueOf(fansCount));
    }

    /**
     * Stores the id for the copy-id click, then shows it inside the formatted string with only the
     * id's characters recolored. If the formatted text were "ID: 12345" for roomId "12345", start
     * is 4 and the span covers 4 to 9; an empty or null id hides the row but still replaces the
     * stored value.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
        if (!TextUtils.isEmpty(this.roomId)) {
            roomIdLayout.setVisibility(View.VISIBLE);
            int key = this.roomId.length();
            String roomTxt = mContext.getResources().getString(R.string.setting_txt_user_name, this.roomId);
            int start = roomTxt.indexOf(this.roomId);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_color_t1));
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(roomTxt);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the colored span.
            spanBuilder.setSpan(colorSpan, start, key + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            roomIdText.setText(spanBuilder);

        } else {
            roomIdLayout.setVisibility(View.GONE);
        }
    }

    public void setLevel(long level) {
        // Narrowed to int; 0 hides the level row, and any other value shows the icon LiveUtils
        // picks for it and is later passed to onLevelClick.
        this.level = (int) level;
        if (this.level == 0) {
            levelLayout.setVisibility(View.GONE);
        } else {
            levelLayout.setVisibility(View.VISIBLE);

            Drawable wealthLevelDrawable = LiveUtils.getAnchorIconByLevel(mContext, this.level);
            wealthLevelIcon.setImageDrawable(wealthLevelDrawable);
        }
    }

    /**
     * Holds the two prebuilt pages, indexed by pager position 0 and 1 to match getCount.
     */
    private View[] pageViews = {null, null};

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Attaches the stored page full size and returns that same view as the page key, which
        // isViewFromObject matches by identity.
        container.addView(pageViews[position], new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return pageViews[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; pageViews keeps it, so the same instance is attached again when
        // the pager needs the page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        // Each case forwards only when listener is set; copy id sends the last roomId, which is
        // null before setRoomId runs, and level sends the last stored level.
        switch (v.getId()) {
            case R.id.follows_layout:
                if (listener != null) {
                    listener.onFollowsClick();
                }
                break;
            case R.id.fans_layout:
                if (listener != null) {
                    listener.onFansClick();
                }
                break;

            case R.id.copyid_txt:
                if (listener != null) {
                    listener.onCopyId(roomId);
                }
                break;
            case R.id.iv_avatar:
                if (listener != null) {
                    listener.onAvatarClick();
                }
                break;
            case R.id.level_layout:
                if (listener != null) {
                    listener.onLevelClick(level);
                }
                break;
            case R.id.attention_txt:
                if (listener != null) {
                    listener.onAttentionClick();
                }
                break;
            case R.id.chat_txt:
                if (listener != null) {
                    listener.onChatClick();
                }
                break;
            case R.id.unblack_txt:
                if (listener != null) {
                    listener.onUnblackClick();
                }
                break;
        }
    }

    /**
     * Callbacks for taps on page 0, implemented by whatever owns the adapter and assigned to
     * listener.
     */
    public interface ProfileHomeListener {
        void onFollowsClick();

        void onFansClick();

        void onCopyId(String roomId);

        void onAvatarClick();

        void onLevelClick(int level);

        void onAttentionClick();

        void onChatClick();

        void onUnblackClick();
    }

}
