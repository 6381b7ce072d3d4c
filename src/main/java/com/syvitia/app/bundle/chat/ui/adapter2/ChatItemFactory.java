/*
 * Builds RecyclerView row holders for chat messages by choosing a row view from the message type,
 * the side of the row and the bubble setting, then creating a new delegate holder by reflection
 * and binding it to that view. Layout ids and the delegate class are fixed for each factory, while
 * the caller passes the type, the side and the shared item context on every call.
 */
package com.syvitia.app.bundle.chat.ui.adapter2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitia.app.bundle.chat.core.util.DurationUtil;
import com.syvitia.app.bundle.chat.ui.message.holder.BaseChatHolder;
import com.syvitia.app.bundle.chat.ui.state.ChatItemContext;
import com.pocketsocial.streamcraft.R;

public final class ChatItemFactory {

    private int      defaultLayoutRes;
    /**
     * Layout for right-side rows; -1 means none, and the default layout is then used on both
     * sides.
     */
    private int      otherLayoutRes;
    /**
     * When true, the content layout is inflated inside a come or to bubble frame instead of being
     * the row view itself.
     */
    private boolean  useBubble;
    private Class<BaseChatHolder> holderClass;

    public ChatItemFactory(Class holderClass, int defaultLayoutRes, int otherLayoutRes, boolean useBubble) {
        this.defaultLayoutRes = defaultLayoutRes;
        this.otherLayoutRes = otherLayoutRes;
        this.holderClass = holderClass;
        this.useBubble = useBubble;
    }

    /**
     * Returns null when the delegate class cannot be instantiated reflectively, for example
     * without an accessible no-argument constructor.
     */
    public final ChatItemHolder createViewHolder(ViewGroup parent, int type, boolean left, ChatItemContext ctx) {
        // The parent must sit in an Activity context, or this cast throws ClassCastException.
        Activity activity = (Activity) parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(activity);
        int msgType = DurationUtil.toMsgType(type);

        Context context = parent.getContext();
        View itemView;
        // Type 85 gets an empty LinearLayout with nothing inflated into it.
        if (msgType == 85) {
            itemView = new LinearLayout(context);
        } else if (useBubble) {
            if(left){
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatting_item_msg_come, parent, false);
            } else {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatting_item_msg_to, parent, false);
            }
            // Content is inflated straight into the bubble's parent_view container, so both bubble
            // layouts need a LinearLayout with that id.
            LinearLayout parentLayout = (LinearLayout) itemView.findViewById(R.id.parent_view);
            if(!left){
                if(this.otherLayoutRes != -1){
                    View.inflate(context,otherLayoutRes,parentLayout);
                }else{
                    View.inflate(context,defaultLayoutRes,parentLayout);
                }
            }else{
                View.inflate(context,defaultLayoutRes,parentLayout);
            }
        } else {
            if (!left) {
                if(this.otherLayoutRes != -1){
                    itemView = inflater.inflate(otherLayoutRes, parent, false);
                }else{
                    itemView = inflater.inflate(defaultLayoutRes, parent, false);
                }
            }else {
                itemView = inflater.inflate(defaultLayoutRes, parent, false);
            }
        }
        try {
            // Types 85 and 29 get no delegate, so the holder's delegate is null and callers must
            // check it before use.
            boolean bindAble = !(msgType == 85 || msgType == 29);
            BaseChatHolder delegate = null;
            if (bindAble) {
                delegate = holderClass.newInstance();
                delegate.bindView(activity, itemView, left, ctx);
            }
            return new ChatItemHolder(itemView, delegate);

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }



}
