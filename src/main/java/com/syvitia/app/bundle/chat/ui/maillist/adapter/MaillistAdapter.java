/*
 * Binds a flat list of MaillistBean into a RecyclerView with three row kinds: section headers,
 * user rows and an optional trailing search-more footer. A bean with a non-empty itemHead becomes
 * a header, every other bean a user row, and the footer has no bean behind it but adds one row to
 * the count when showFooter is true. Callers set showFooter, keyword and keywords directly on the
 * adapter; the keyword fields decide how nicknames are highlighted and what the footer says. User
 * rows and the footer report taps through the inherited clickListener with the bound position.
 */
package com.syvitia.app.bundle.chat.ui.maillist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.app.bundle.chat.ui.model.MaillistBean;
import com.syvitia.app.framework.util.TextHighlighter;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.pocketsocial.streamcraft.R;

public final class MaillistAdapter extends BaseListAdapter<MaillistBean, RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched again in onCreateViewHolder.
     */
    private final int viewTypeHead = 0;
    private final int viewTypeItem = 1;
    private final int viewTypeFooter = 2;

    public boolean showFooter = false;
    public String keyword;
    /**
     * When non-null, takes priority over keyword for highlighting names.
     */
    public String []keywords;

    public MaillistAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        // Any type other than item or head, in practice the footer, falls through to the last
        // branch.
        if (viewType == viewTypeItem) {
            View view = mInflater.inflate(R.layout.fragment_maillist_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == viewTypeHead) {
            View view = mInflater.inflate(R.layout.fragment_maillist_item_head, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.fragment_maillist_item_bottom, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder vHolder = (ItemViewHolder) holder;
            // items and mContext come from BaseListAdapter.
            final UserInfo userInfo = items.get(position).getUserInfo();
            vHolder.avatarView.showAvatar(userInfo.getUserName(), userInfo.getSex(), userInfo.getPcSmallHeadImgUrl());
            // Order of choice: a keywords array highlights any of its entries in the nickname;
            // failing that, a non-empty keyword highlights by separators; otherwise the display
            // name from ContactHelper goes through setNameWithUserType with the user name as
            // second argument.
            if (keywords != null) {
                SpannableString highlightedName = TextHighlighter.highlightAny(userInfo.getNickName(), keywords, mContext.getResources().getColor(R.color.text_color_t4));
                vHolder.nameText.setText(highlightedName);
            } else if (!TextUtils.isEmpty(keyword)) {
                SpannableString highlightedName = TextHighlighter.highlightBySeparators(userInfo.getNickName(), keyword, true, mContext.getResources().getColor(R.color.text_color_t4));
                vHolder.nameText.setText(highlightedName);
            } else {
                vHolder.nameText.setNameWithUserType(ContactHelper.getDisplayNameOr(userInfo.getUserName(), userInfo.getNickName()), userInfo.getUserName());
            }
            // The position captured at bind time is passed unchanged to the listener.
            vHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, position);
                    }
                }
            });
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder vHolder = (HeaderViewHolder) holder;
            MaillistBean item = items.get(position);
            vHolder.titleText.setText(item.itemHead);
            // An empty section keeps its header and shows the show-more string formatted with "0".
            if (item.isEmpty) {
                vHolder.emptyText.setText(mContext.getString(R.string.contacs_btn_showmore2, "0"));
                vHolder.emptyText.setVisibility(View.VISIBLE);
            } else {
                vHolder.emptyText.setVisibility(View.GONE);
            }
        } else {
            FooterViewHolder vHolder = (FooterViewHolder) holder;
            String footerText = mContext.getString(R.string.msg_txt_searchmore);
            if (!TextUtils.isEmpty(keyword)) {
                // The color int is formatted as uppercase hex and its first two characters, the
                // alpha byte, are dropped; an opaque 0xFF3366CC gives "FF3366CC" and then
                // "3366CC".
                String fontColor = String.format("%X", mContext.getResources().getColor(R.color.text_color_t4)).substring(2);
                // The keyword is HTML-escaped before going into the font tag, so characters such
                // as < or & show as text instead of being parsed as markup.
                footerText = mContext.getString(R.string.msg_txt_searchmore) + " " + String.format("<font color=\"#%s\">%s</font>", fontColor, TextUtils.htmlEncode(keyword));
            }
            vHolder.keywordText.setText(Html.fromHtml(footerText));
            vHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public final int getItemCount() {
        // Example: three beans with showFooter true give four rows, the last being the footer.
        return items.size() + (showFooter ? 1 : 0);
    }

    // The footer, when shown, takes the extra last position.
    @Override
    public final int getItemViewType(int position) {
        // The footer check runs first because the footer position equals items.size(), an index
        // items.get would reject; with three beans and a footer, position 3 returns viewTypeFooter
        // without touching items.
        if (position == getItemCount() - 1 && showFooter) {
            return viewTypeFooter;
        } else if (!TextUtils.isEmpty(items.get(position).itemHead)) {
            return viewTypeHead;
        } else {
            return viewTypeItem;
        }
    }

    final class ItemViewHolder extends RecyclerView.ViewHolder {

        public AvatarImageView avatarView;
        public OfficeTextView nameText;

        public ItemViewHolder(View view) {
            super(view);
            // Child views are looked up once per holder and reused on every later bind.
            avatarView = (AvatarImageView) view.findViewById(R.id.avatar_view);
            nameText = (OfficeTextView) view.findViewById(R.id.tv_name);
        }
    }

    final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView emptyText;

        public HeaderViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            emptyText = (TextView) view.findViewById(R.id.tv_empty);
        }
    }

    final class FooterViewHolder extends RecyclerView.ViewHolder {

        public TextView keywordText;

        public FooterViewHolder(View view) {
            super(view);
            keywordText = (TextView) view.findViewById(R.id.tv_keyword);
        }
    }
}
