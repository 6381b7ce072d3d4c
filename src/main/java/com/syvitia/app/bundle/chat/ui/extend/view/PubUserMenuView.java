/*
 * Shows a menu of three text items plus an exit control and turns their clicks into actions.
 * onFinishInflate caches the item and divider views and makes this view the click handler. onClick
 * branches on the clicked view's id. Exit goes to MenuListener.onExitClicked. An item click reads
 * a PubUserMenu.ItemMenu from the view's tag and, by its type, opens a URL, reports to the
 * listener, or routes to a page. setPubUserName and setOnPublicMenuListener supply the state those
 * branches read.
 */
package com.syvitia.app.bundle.chat.ui.extend.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.ui.message.ChatItemRouter;
import com.syvitia.im.core.module.account.model.PubUserMenu;
import com.syvitia.im.core.util.ConvertUtil;
import com.pocketsocial.streamcraft.R;

public class PubUserMenuView extends RelativeLayout implements View.OnClickListener {

    private MenuListener listener;

    private TextView[]   menuItems;
    private View         line1;
    private View         line2;
    private String       pubUserName;

    public PubUserMenuView(Context context) {
        super(context);
    }

    public PubUserMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Slots 0 to 2 match pub_menu_1 to pub_menu_3, the same ids that onClick tests.
        menuItems = new TextView[3];
        menuItems[0] = (TextView) this
                .findViewById(R.id.pub_menu_1);
        menuItems[1] = (TextView) this
                .findViewById(R.id.pub_menu_2);
        menuItems[2] = (TextView) this
                .findViewById(R.id.pub_menu_3);
        line1 = this.findViewById(R.id.pub_menu_line1);
        line2 = this.findViewById(R.id.pub_menu_line2);
        // The exit control, the bar itself and the three items all report to onClick; a click on
        // the bar matches no id branch there, so it is taken with no action.
        findViewById(R.id.chat_menu_exit).setOnClickListener(this);

        // 事件监听
        this.setOnClickListener(this);
        menuItems[0].setOnClickListener(this);
        menuItems[1].setOnClickListener(this);
        menuItems[2].setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if ((viewId == R.id.chat_menu_exit)) {
            if (listener != null) {
                listener.onExitClicked();
            }
        } else if ((viewId == R.id.pub_menu_1)
                || (viewId == R.id.pub_menu_2)
                || (viewId == R.id.pub_menu_3)) {
            PubUserMenu.ItemMenu item;
            try {
                // The item data rides on the view tag; a tag of another type throws
                // ClassCastException, which is caught here so the click is dropped.
                item = (PubUserMenu.ItemMenu) v.getTag();
            } catch (Exception e){
                return;
            }

            if (item.type == 2) {
                // 链接
                ChatBundleFacade.openUrl(getContext(), "", item.getJumpUrl());
            } else if (item.type == 1) {
                // The second argument is the item's own id, not its slot position in menuItems.
                listener.onItemSelected(pubUserName, item.id);
            } else if (item.type == 3) {
                // The view's context must be an Activity for this cast, and the page id string is
                // turned into an int by ConvertUtil.toInt.
                ChatItemRouter.getInstance().route((Activity) getContext(), ConvertUtil.toInt(item.getPageid()), null, pubUserName);
            }
        }
    }

    /**
     * 设置聊天菜单点击事件监听
     */
    public void setOnPublicMenuListener(final MenuListener listener) {
        this.listener = listener;
    }

    public void setPubUserName(String pubUserName) {
        this.pubUserName = pubUserName;
    }

    /**
     * 聊天菜单点击事件监听
     */
    public interface MenuListener {
        void onItemSelected(String userName, int index);

        void onExitClicked();
    }
}
