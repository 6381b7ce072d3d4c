/*
 * Callback fired with the MaillistBean a user picked from a list.
 */
package com.syvitia.app.bundle.chat.ui.maillist.listener;

import com.syvitia.app.bundle.chat.ui.model.MaillistBean;

public interface MaillistItemListener {

    public void onSelect(MaillistBean bean);
}
