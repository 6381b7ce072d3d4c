/*
 * Binds SearchBean results to item_local_search rows for the local search screen. The first row of
 * a group shows its catalog header and the rest show a top divider. Incoming messages show the
 * sender's name and avatar, outgoing ones the logged-in account's, and a contact remark for the
 * conversation overrides the name. The content shows a highlighted excerpt for a single match, or
 * a count line when a conversation has several. Clicks are forwarded by position to
 * itemClickListener, which the activity sets along with keyWord before setting items.
 */
package com.syvitia.app.bundle.chat.ui.setting.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.im.core.module.contact.ContactTypeModule;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.bundle.chat.ui.model.SearchBean;
import com.syvitia.app.framework.wl.adpater.ItemViewHolder;
import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.contact.ContactTypeModule;
import com.pocketsocial.streamcraft.R;

public final class SearchResultAdapter extends BaseListAdapter<SearchBean, RecyclerView.ViewHolder> {
    /**
     * Logged-in account, read once at construction; rows for outgoing messages use its name and
     * avatar.
     */
    private AccountInfo accountInfo;
    public OnItemClickListener itemClickListener;
    /**
     * Set by the activity before items are set; passed to the content view as the keyword for
     * single-match rows.
     */
    public String keyWord;

    /**
     * Lower-cased copy of keyWord, or null when keyWord is null; the activity assigns both
     * together.
     */
    public String lowerKeyWord;

    public SearchResultAdapter(Context context) {
        super(context);
        accountInfo = ChatCoreService.getAccountModule().getAccountInfo();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_local_search, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        View itemView = holder.itemView;
        // The header and divider are hidden first because a recycled row may still show them from
        // an earlier binding.
        final TextView catalog = (TextView)ViewFinder.findView(itemView, R.id.contacts_sort_item_catalog);
        if (catalog != null) {
            catalog.setVisibility(View.GONE);
        }
        AvatarImageView imIvIcon = ViewFinder.findView(itemView, R.id.avatar_view);
        OfficeTextView tvTitle = ViewFinder.findView(itemView, R.id.tv_name);
        OfficeTextView tvContent = ViewFinder.findView(itemView, R.id.tv_content);
        OfficeTextView tvContent_2 = ViewFinder.findView(itemView, R.id.tv_content_2);
        final LinearLayout llContent = ViewFinder.findView(itemView, R.id.ll_content);
        final View dividerTopView = ViewFinder.findView(itemView, R.id.divider_top);
        dividerTopView.setVisibility(View.GONE);

        // The click listener goes on the inner rl_item view and reports the position captured at
        // this bind.
        itemView = ViewFinder.findView(itemView, R.id.rl_item);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, pos);
                }
            }
        });

        SearchBean entity = items.get(pos);
        // A group's first row shows its catalog text when it is non-empty; every other row shows
        // the top divider instead.
        if (entity.isFirstIndex()) {
            catalog.setVisibility(View.VISIBLE);
            if (entity != null) {
                String catalogString = entity.catalogString;
                if (!TextUtils.isEmpty(catalogString)) {
                    catalog.setText(catalogString);
                }
            }
        }else {
            dividerTopView.setVisibility(View.VISIBLE);
        }

        if (entity != null) {
            llContent.setVisibility(View.GONE);

            int sex = entity.getSex();
            ChatMsg chatMsg = entity.getChatMsg();
            // Identity is reset to 0 on every bind so a recycled row carries none over.
            tvTitle.setIdentity(0);
            imIvIcon.setIdentity(0);
            boolean isOtherMsg = false;
            // Incoming messages show the sender from the bean; otherwise the row shows the
            // logged-in account, still with the bean's sex value.
            if(CardMsgHelper.isIncoming(chatMsg)) {
                isOtherMsg = true;
            }
            if(isOtherMsg) {
                tvTitle.setName(entity.getNickName());
                imIvIcon.showAvatar(entity.getUserName(), sex, entity.getAvatarUrl());
            } else {
                tvTitle.setName(accountInfo.getNickName());
                imIvIcon.showAvatar(accountInfo.getUserName(), sex, accountInfo.getPcSmallHeadImgUrl());
            }
            ChatMsg msg = entity.getChatMsg();
            if(msg != null) {
                llContent.setVisibility(View.VISIBLE);
                // A single match shows the excerpt lines; several matches show a count line
                // instead, with the count as the keyword, so for msgSearchCnt 7 the text "7" is
                // passed as the keyword to highlight.
                if (msg.mMessageBean.msgSearchCnt <= 1) {
                    tvContent.setKeyWord(keyWord);
                    tvContent.setName(entity.msgAbbreviations);

                    tvContent_2.setName(entity.msgAbbreviations2);

                } else {
                    String keyWords = String.valueOf(msg.mMessageBean.msgSearchCnt);
                    tvContent.setKeyWord(keyWords);
                    tvContent.setName(mContext.getResources().getString(R.string.msg_txt_searchresult, keyWords));
                }
            }
            if(chatMsg != null) {
                String chatFriend = chatMsg.getChatFriend();
                // A non-empty contact remark for the conversation replaces whichever name was set
                // above.
                String remarkName = ContactTypeModule.getContactRemark(chatFriend);
                if (!TextUtils.isEmpty(remarkName)) {
                    tvTitle.setName(remarkName);
                }
            }
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
