/*
 * List adapter for games the user can follow, each row showing an icon, a name and a follow
 * checkbox. getView binds a UserGameItem and tags the checkbox with it. onClick flips that item's
 * iIsFollow, redraws the list and, if a GameFollowListener is set, sends it the ids of every game
 * now followed.
 */
package com.syvitia.android.gamelive.ui.login.attention;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.UserGameItem;
import com.syvitia.app.framework.wl.adpater.BaseListAdapter;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class AttentionGameAdapter extends BaseListAdapter<UserGameItem> implements View.OnClickListener
{
    public GameFollowListener listener;
    
    public AttentionGameAdapter(final Context context) {
        super(context);
        this.layoutInflater = LayoutInflater.from(this.mContext);
    }
    
    @Override
    public final View getView(final int position, View view, final ViewGroup viewGroup) {
        // Starts as checked and is cleared below unless iIsFollow is exactly 1, so the values 0
        // and 2 both show as unchecked.
        boolean checked = true;
        GameViewHolder tag;
        if (view == null) {
            view = this.layoutInflater.inflate(R.layout.item_first_attention_game, viewGroup, false);
            tag = new GameViewHolder();
            tag.iconImage = (ImageView)view.findViewById(R.id.first_img);
            tag.nameText = (TextView)view.findViewById(R.id.first_name_txt);
            tag.checkBox = (CheckBox)view.findViewById(R.id.first_check);
            view.setTag(tag);
        }
        else {
            tag = (GameViewHolder)view.getTag();
        }
        final UserGameItem userGameItem = this.getItem(position);
        ImageShow.getInstance().displayImage(this.mContext, userGameItem.pcIconThumb, tag.iconImage, R.color.transparent);
        tag.nameText.setText(userGameItem.pcGameName);
        final CheckBox checkBox = tag.checkBox;
        if (userGameItem.iIsFollow != 1L) {
            checked = false;
        }
        checkBox.setChecked(checked);
        tag.checkBox.setTag(userGameItem);
        tag.checkBox.setOnClickListener(this);
        return view;
    }
    
    public final void onClick(final View view) {
        final UserGameItem userGameItem = (UserGameItem)view.getTag();
        if (userGameItem == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.first_check: {
                // Any value other than 1 becomes 1, so a stray 2 counts as not followed and turns
                // into followed.
                if (userGameItem.iIsFollow == 1L) {
                    userGameItem.iIsFollow = 0L;
                }
                else {
                    userGameItem.iIsFollow = 1L;
                }
                this.notifyDataSetChanged();
                // The whole followed set is rebuilt on each click. Example: with three games where
                // the first and third are followed, the listener receives {id1, id3} in list
                // order.
                if (this.listener != null) {
                    final int count = this.getCount();
                    final List<Long> list = new ArrayList<Long>();
                    for (int i = 0; i < count; ++i) {
                        final UserGameItem item = this.getItem(i);
                        if (item.iIsFollow == 1L) {
                            list.add(item.iGameId);
                        }
                    }
                    // Copied into a primitive array because the listener takes long[]; each Long
                    // is unboxed on assignment.
                    final long[] array = new long[list.size()];
                    for (int j = 0; j < list.size(); ++j) {
                        array[j] = list.get(j);
                    }
                    this.listener.onGameIdsChanged(array);
                    break;
                }
                break;
            }
            default: {}
        }
    }
    
    static final class GameViewHolder
    {
        CheckBox checkBox;
        ImageView iconImage;
        TextView nameText;
        
        private GameViewHolder() {
        }
    }
    
    /**
     * Receives the complete set of followed game ids after each toggle; an empty array means no
     * game is followed.
     */
    public interface GameFollowListener
    {
        void onGameIdsChanged(final long[] gameIds);
    }
}
