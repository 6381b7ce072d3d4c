/*
 * Binds InviteUser entries to rows showing an avatar, a nickname, a colored invite-status label,
 * and a background that marks members whose user name is in selectedUserNames. The set comes from
 * outside through setSelectedUserNames and is stored by reference, so when setSelectMember removes
 * a name, the caller's set changes too. Row taps go to clickListener with the position recorded
 * during the last bind.
 */
package com.syvitia.android.gamelive.ui.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.InviteUser;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

import java.util.Set;

public final class InviteMemberAdapter extends BaseListAdapter<InviteUser, RecyclerView.ViewHolder> {

    private final int viewTypeNormal = 0;
    private final int viewTypeCompact = 0;
    private final int viewTypeExpanded = 1;
    /**
     * Null until setSelectedUserNames is called. Every reader checks for null, and a null set
     * means no row is highlighted.
     */
    public Set<String> selectedUserNames;

    public InviteMemberAdapter(Context context) {
        super(context);
    }

    /**
     * Un-highlights the clicked member and tells whether it was highlighted (an unread invite).
     */
    public final boolean setSelectMember(String userName) {
        // The short-circuit keeps a null set from being touched. The method returns false in that
        // case and also when the name was not in the set, and neither case triggers a redraw.
        boolean wasNew = selectedUserNames != null && selectedUserNames.remove(userName);
        if (wasNew) {
            notifyDataSetChanged();
        }
        return wasNew;
    }

    /**
     * Stores the given set itself, not a copy, and redraws all rows. Passing null clears every
     * highlight.
     */
    public final void setSelectedUserNames(Set<String> userNames) {
        this.selectedUserNames = userNames;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_invite_me_member, parent, false);
        return new InviteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InviteViewHolder) {
            InviteViewHolder viewHolder = (InviteViewHolder) holder;
            // Saved so the click listener created in the constructor reports the row this recycled
            // holder now shows.
            viewHolder.position = position;
            InviteUser item = items.get(position);

            viewHolder.avatarView.setAvatar(item.pcSmallImg);
            viewHolder.nameView.setName(item.pcNickName);

            // Both labels are built on every bind even though only one is shown. Each one gets a
            // color span over its whole text.
            int successColor = mContext.getResources().getColor(R.color.text_color_t4);
            int failColor = mContext.getResources().getColor(R.color.text_color_t2);

            SpannableStringBuilder successSst = new SpannableStringBuilder();
            SpannableStringBuilder failSst = new SpannableStringBuilder();

            successSst.append(mContext.getString(R.string.me_invite_txt_invitesuc));
            failSst.append(mContext.getString(R.string.me_invite_txt_invitefail));

            ForegroundColorSpan successSpan = new ForegroundColorSpan(successColor);
            ForegroundColorSpan failSpan = new ForegroundColorSpan(failColor);
            // A span from 0 to length colors every character of the label; for a 7-character
            // string it covers indices 0 through 6.
            successSst.setSpan(successSpan, 0, successSst.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            failSst.setSpan(failSpan, 0, failSst.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Status 0 shows the fail label. Any other value shows the success label.
            if (item.iStatus == 0L) {
                viewHolder.statusView.setText(failSst);
            }else{
                viewHolder.statusView.setText(successSst);
            }

            // Both branches set the background because holders are recycled. Without the else, a
            // highlighted row's color would stay on a reused row.
            if (selectedUserNames!=null&&selectedUserNames.contains(item.pcUserName)) {
                viewHolder.memberLayout.setBackgroundColor(mContext.getResources().getColor(R.color.default_item_pressed));
            } else {
                viewHolder.memberLayout.setBackgroundResource(R.drawable.default_item_selector);
            }
        }
    }

    protected final class InviteViewHolder extends RecyclerView.ViewHolder {
        int position;
        View memberLayout;
        OfficeTextView nameView;
        AvatarImageView avatarView;
        TextView statusView;

        public InviteViewHolder(View itemView) {
            super(itemView);
            memberLayout = itemView.findViewById(R.id.ll_member_item);
            nameView = (OfficeTextView) itemView.findViewById(R.id.txt_item_invite_me_name);
            avatarView = (AvatarImageView) itemView.findViewById(R.id.img_item_invite_me_avatar);
            statusView = (TextView) itemView.findViewById(R.id.txt_item_invite_me_type);
            // The listener sits on memberLayout, not on itemView, and passes that layout as the
            // clicked view.
            memberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}
