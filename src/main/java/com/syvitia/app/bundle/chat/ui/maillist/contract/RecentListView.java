/*
 * Contract for a view that supplies the beans of the recent list; its Callback declares no
 * methods.
 */
package com.syvitia.app.bundle.chat.ui.maillist.contract;

import com.syvitia.app.bundle.chat.ui.model.MaillistBean;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.ArrayList;

public interface RecentListView extends LifecycleHandler {

    public ArrayList<MaillistBean> getRecentList();

    public interface Callback {

    }
}
