/*
 * Click handler that closes its dialog and opens the subscription introduction page in the in-app
 * browser, titled by a string resource.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.syvitia.app.common.AppUrls;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.ActivityContextUtil;
import com.pocketsocial.streamcraft.R;

public final class IntroductionClickListener implements View.OnClickListener {

    final Dialog dialog;
    final Context context;

    public IntroductionClickListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The URL is the common URL for the subscriptionintroduction page in the current language,
        // with the app version name appended as the v parameter.
        LiveBridge.openBrowser(context, context.getString(R.string.sc_subscription_txt_introduction1), AppUrls.getCommonUrl("subscriptionintroduction",
                SystemConfig.getLanguage()) + "&v=" + ActivityContextUtil.getVersionName(context));

    }
}
