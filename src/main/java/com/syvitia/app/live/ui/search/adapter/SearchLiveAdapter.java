/*
 * Drives the combined search results list: each SearchAllLiveBean carries an iType that serves
 * directly as the view type, picking both the layout created in onCreateViewHolder and the branch
 * that binds it in onBindViewHolder. Type 6 is a section header, 1 and 4 are live rows bound
 * through bindLiveItem, 2 is a user row, 3 a game row, 5 a randlive room row, and any other value
 * shows a no-result view. Row clicks go to the public listener field, and the public keywords
 * field supplies the highlighted terms; both are set by the caller and read at bind or click time.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.GameInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.SearchContactItem;
import com.syvitia.app.framework.util.TextHighlighter;
import com.syvitia.app.framework.wl.adpater.ItemViewHolder;
import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.framework.wl.ui.widget.PressedImageView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.model.SearchAllLiveBean;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.syvitia.app.live.ui.live.holder.LiveListViewHolder;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

public final class SearchLiveAdapter extends LiveListAdapter<SearchAllLiveBean, RecyclerView.ViewHolder> {
    /**
     * May be null; every click path checks it first and then does nothing.
     */
    public SearchItemListener listener;

    public String[] keywords;

    public SearchLiveAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == 6) {
            v = inflater.inflate(R.layout.item_search_live_all_head, parent, false);
            holder = new ItemViewHolder(v);
        } else if (viewType == 1) {
            v = inflater.inflate(R.layout.layout_live_list_item, parent, false);
            holder = new LiveListViewHolder(v);
        } else if (viewType == 2) {
            v = inflater.inflate(R.layout.item_search_user, parent, false);
            holder = new UserHolder(v);
        } else if (viewType == 3) {
            v = inflater.inflate(R.layout.item_search_game, parent, false);
            holder = new ItemViewHolder(v);
        } else if (viewType == 4) {
            v = inflater.inflate(R.layout.layout_live_list_item, parent, false);
            holder = new LiveListViewHolder(v);
        } else if (viewType == 5) {
            v = inflater.inflate(R.layout.item_search_randlive, parent, false);
            holder = new ItemViewHolder(v);
        } else {
            v = inflater.inflate(R.layout.layout_live_empty, parent, false);
            holder = new ItemViewHolder(v);
        }
        return holder;
    }

    @Override
    public final int getItemViewType(int position) {
        SearchAllLiveBean bean = items.get(position);
        // Because iType is returned unchanged, a new type needs matching branches in both
        // onCreateViewHolder and onBindViewHolder, or it gets the empty layout.
        return bean.iType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        View itemView = viewHolder.itemView;
        int type = getItemViewType(position);
        if (type == 6) {
            Context iContext = mContext;
            SearchAllLiveBean liveBean = items.get(position);

            TextView tvTitle = (TextView) ViewFinder.findView(itemView, R.id.tv_title);
            TextView tvMore = (TextView) ViewFinder.findView(itemView, R.id.tv_more);
            View llTitle = ViewFinder.findView(itemView, R.id.ll_title);

            // A header with more results is clickable and reports its iHeardType; otherwise the
            // listener is cleared and clickable is reset explicitly, because setting an
            // OnClickListener on a view marks it clickable even after the listener is removed.
            if (liveBean.hasMore) {
                tvMore.setVisibility(View.VISIBLE);
                llTitle.setOnClickListener(new HeadMoreClickListener(this, liveBean));
            } else {
                tvMore.setVisibility(View.GONE);
                llTitle.setOnClickListener(null);
                llTitle.setClickable(false);
            }

            // iHeardType 1 to 4 pick specific titles; any other value, including 0, gets the
            // randomsee title.
            if (liveBean.iHeardType == 1) {
                tvTitle.setText(iContext.getResources().getString(R.string.gamelive_btn_live));
            } else if (liveBean.iHeardType == 2) {
                tvTitle.setText(iContext.getResources().getString(R.string.gamelive_search_txt_users));
            } else if (liveBean.iHeardType == 3) {
                tvTitle.setText(iContext.getResources().getString(R.string.profile_txt_game));
            } else if (liveBean.iHeardType == 4) {
                tvTitle.setText(iContext.getResources().getString(R.string.my_collection_txt_video));
            } else {
                tvTitle.setText(iContext.getResources().getString(R.string.gamelive_search_txt_randomsee));
            }
        } else if (type == 1) {
            bindLiveItem(mContext, viewHolder, position);
        } else if (type == 2) {
            // The cast runs only for a UserHolder; a type 2 row in any other holder is left
            // unbound.
            if (viewHolder instanceof UserHolder) {
                UserHolder holder = (UserHolder) viewHolder;
                // The position is saved so the holder's click handlers look up the current item
                // when clicked.
                holder.position = position;
                SearchAllLiveBean searchAllLiveBean = items.get(position);
                SearchContactItem searchContact = searchAllLiveBean.searchContactItem;
                if (searchContact != null) {
                    holder.avatarView.showAvatarWithDefault(
                            searchContact.iSex, searchContact.pcBigImgUrl, searchContact.pcSmallImgUrl);
                    // Parts of the nickname matching any keyword are colored t4 by
                    // TextHighlighter.
                    holder.nicknameView.setText(
                            TextHighlighter.highlightAny(
                                    searchContact.tNickName.pcBuff,
                                    keywords,
                                    ContextCompat.getColor(mContext, R.color.text_color_t4)));

                    // The text is the fans label with the count in parentheses, for example the
                    // label followed by "(12)" for 12 fans.
                    String fansCountTxt =
                            mContext.getResources().getString(R.string.profile_btn_fans)
                                    + "("
                                    + searchContact.iFansCount
                                    + ")";
                    holder.viewCountView.setText(fansCountTxt);

                    // Room id 0 hides the live area; otherwise iLiveStatus 1 runs the animation
                    // and uses color t4, and any other status stops and hides it and uses t2, so a
                    // recycled row does not keep animating.
                    if (searchContact.iRoomId == 0) {
                        holder.liveContainer.setVisibility(View.GONE);
                    } else {
                        holder.liveContainer.setVisibility(View.VISIBLE);

                        if (searchContact.iLiveStatus == 1) {
                            holder.liveAnimView.setVisibility(View.VISIBLE);
                            AnimationDrawable animationDrawable =
                                    (AnimationDrawable) holder.liveAnimView.getDrawable();
                            // Starting is posted to the view's queue, so it happens after this
                            // bind returns instead of during it.
                            holder.liveAnimView.post(new UserLiveAnimStartRunnable(holder, animationDrawable));
                            holder.liveTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_t4));
                        } else {
                            AnimationDrawable animationDrawable =
                                    (AnimationDrawable) holder.liveAnimView.getDrawable();
                            animationDrawable.stop();
                            holder.liveAnimView.setVisibility(View.GONE);
                            holder.liveTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_t2));
                        }
                    }
                }
            }
        } else if (type == 3) {
            SearchAllLiveBean liveBean = items.get(position);
            GameInfo gameInfo = liveBean.gameInfo;
            // With no gameInfo nothing is bound, so a recycled row keeps the content and click
            // listener of its earlier item.
            if (gameInfo != null) {
                View llMain = itemView.findViewById(R.id.ll_main);
                AvatarImageView ivAvatar = (AvatarImageView) itemView.findViewById(R.id.iv_avatar);
                OfficeTextView tvGameName = (OfficeTextView) itemView.findViewById(R.id.tv_game_name);
                ivAvatar.loadAvatarUrl(gameInfo.pcIcon, R.drawable.ic_not_loaded_game_small);
                // Game names are highlighted the same way as user nicknames.
                tvGameName.setText(
                        TextHighlighter.highlightAny(
                                gameInfo.pcGameName,
                                keywords,
                                ContextCompat.getColor(mContext, R.color.text_color_t4)));
                // A new listener per bind captures this row's bean, so clicks report the bean
                // shown now.
                llMain.setOnClickListener(new LiveRowClickListener(this, liveBean));
            }
        } else if (type == 4) {
            bindLiveItem(mContext, viewHolder, position);
        } else if (type == 5) {
            SearchAllLiveBean liveBean = items.get(position);
            GameLiveRoomItem gameLiveRoomItem = liveBean.gameLiveRoomItem;
            if (gameLiveRoomItem != null) {
                View llMain = itemView.findViewById(R.id.ll_main);
                PressedImageView ivLiveVideoBg = (PressedImageView) itemView.findViewById(R.id.iv_live_video_bg);
                TextView tvCount = ((TextView) itemView.findViewById(R.id.tv_count));
                TextView tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
                TextView tvLiveTitle = (TextView) itemView.findViewById(R.id.tv_live_title);
                TextView tvLiveTag = (TextView) itemView.findViewById(R.id.tv_live_tag);
                ImageView liveAnimView = (ImageView) itemView.findViewById(R.id.live_anim);
                // The drawable is set fresh on every bind, then passed to LiveAnimStartRunnable,
                // which is posted to the view to run after this bind.
                liveAnimView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.live_loading));
                AnimationDrawable animationDrawable = (AnimationDrawable) liveAnimView.getDrawable();
                liveAnimView.post(new LiveAnimStartRunnable(this, animationDrawable));

                // Example: room tag "FPS" and item tag "Ranked" give "#FPS#  #Ranked#"; with both
                // empty the tag view is hidden.
                StringBuilder sb = new StringBuilder();
                if (gameLiveRoomItem.tRoomTag != null && !TextUtils.isEmpty(gameLiveRoomItem.tRoomTag.pcTagName)) {
                    sb.append("#");
                    sb.append(gameLiveRoomItem.tRoomTag.pcTagName);
                    sb.append("#  ");
                }
                if (!TextUtils.isEmpty(gameLiveRoomItem.pcTagName)) {
                    sb.append("#");
                    sb.append(gameLiveRoomItem.pcTagName);
                    sb.append("#");
                }
                if (sb.length() > 0) {
                    tvLiveTag.setVisibility(View.VISIBLE);
                    tvLiveTag.setText(sb.toString());
                } else {
                    tvLiveTag.setVisibility(View.GONE);
                }
                ivLiveVideoBg.setLiveImage(gameLiveRoomItem.pcRoomCover, R.drawable.ic_live_bg);
                // The member count is shown as a plain number, for example 1234 as "1234".
                tvCount.setText(String.valueOf(gameLiveRoomItem.iMemberCount));
                tvNickname.setText(gameLiveRoomItem.pcAdminNickName);
                tvLiveTitle.setText(gameLiveRoomItem.pcRoomName);
                llMain.setOnClickListener(new LiveRowClickListener(this, liveBean));
            }
        } else {
            // Any unmatched type shows the no-result image and text.
            ImageView ivNoData = (ImageView) itemView.findViewById(R.id.iv_no_data);
            TextView tvNoData = ((TextView) itemView.findViewById(R.id.tv_no_data));
            ivNoData.setImageResource(R.drawable.ic_tip_no_data);
            tvNoData.setText(mContext.getResources().getString(R.string.my_collection_txt_noresult));
        }
    }

    /**
     * Shared by types 1 and 4, for which onCreateViewHolder always makes a LiveListViewHolder, so
     * the cast holds for them. A click reports the bean captured here rather than the callback's
     * position, and long clicks are not consumed.
     */
    private void bindLiveItem(Context iContext, RecyclerView.ViewHolder viewHolder, int position) {
        final SearchAllLiveBean liveBean = items.get(position);
        LiveListViewHolder holder = (LiveListViewHolder) viewHolder;
        holder.setClickListener(
                new BaseListAdapter.OnItemClickListener() {
                    @Override
                    public final void onItemClick(View view, int position) {
                        if (listener != null) {
                            listener.onLiveClick(liveBean);
                        }
                    }

                    @Override
                    public final boolean onItemLongClick(int position) {
                        return false;
                    }
                });
        // The holder gets the adapter's context on every bind, before bindWithTag runs.
        holder.mContext = mContext;
        // The keywords and the t4 color are passed along so bindWithTag can highlight this row's
        // liveListBean.
        holder.bindWithTag(
                position,
                liveBean.liveListBean,
                keywords,
                mContext.getResources().getColor(R.color.text_color_t4),
                true);
    }

    /**
     * Inner, non-static holder: it reads the adapter's mContext, listener and items, and its click
     * handlers resolve the item from the position stored by onBindViewHolder at the moment of the
     * click.
     */
    final class UserHolder extends RecyclerView.ViewHolder {
        private View mainView;
        AvatarImageView avatarView;
        OfficeTextView nicknameView;
        TextView viewCountView;
        ImageView liveAnimView;
        TextView liveTextView;
        private LinearLayout liveLayout;
        FrameLayout liveContainer;
        int position;

        public UserHolder(final View itemView) {
            super(itemView);
            mainView = itemView.findViewById(R.id.ll_main);
            avatarView = (AvatarImageView) itemView.findViewById(R.id.iv_avatar);
            nicknameView = (OfficeTextView) itemView.findViewById(R.id.live_nickname);
            viewCountView = (TextView) itemView.findViewById(R.id.tv_view_count);
            liveAnimView = (ImageView) itemView.findViewById(R.id.live_anim);
            liveTextView = ((TextView) itemView.findViewById(R.id.tv_live));
            liveLayout = (LinearLayout) itemView.findViewById(R.id.ll_live);
            liveContainer = (FrameLayout) itemView.findViewById(R.id.fl_live);
            // The live icon gets its animation drawable once at creation, which the bind code then
            // casts to AnimationDrawable for both start and stop.
            liveAnimView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.live_loading));
            mainView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (listener != null) {
                                // The row reports its whole bean, while the live area below
                                // reports only the contact, needs a non-null contact and also logs
                                // a statistics event.
                                listener.onLiveClick(items.get(position));
                            }
                        }
                    });
            liveContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            SearchAllLiveBean searchAllLiveBean = items.get(position);

                            SearchContactItem searchContact = searchAllLiveBean.searchContactItem;
                            if (listener != null && searchContact != null) {
                                StatisticsAgent.getInstance().onEvent("05010206");
                                listener.onContactClick(searchContact);
                            }
                        }
                    });
        }
    }

    /**
     * Receives the three kinds of clicks from search rows: a result bean, a header's type, or a
     * user row's contact.
     */
    public interface SearchItemListener {
        void onLiveClick(SearchAllLiveBean liveBean);

        void onMoreClick(int type);

        void onContactClick(SearchContactItem searchContactItem);
    }
}
