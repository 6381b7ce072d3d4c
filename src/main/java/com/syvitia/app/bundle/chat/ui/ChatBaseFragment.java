package com.syvitia.app.bundle.chat.ui;

import com.syvitia.app.bundle.chat.ui.model.ParamBean;
import com.syvitia.app.framework.wl.ui.BaseFragment;

/**
 * Base of the fragments ChatActivity shows under a chat tag: it holds the chat parameters the
 * fragment was opened with.
 */
public abstract class ChatBaseFragment extends BaseFragment {

    protected ParamBean params;

    public final ParamBean getParams() {
        return params;
    }
}
