/*
 * Sends the launching intent's deep-link data to AppsFlyer and, when the IM socket service is
 * already initialised, has the shared DeepLinkManager parse and route the intent before closing.
 * When the service is not initialised, onCreate routes nothing and leaves the activity open with
 * its ConnectPresenter.
 */
package com.syvitia.android.gamelive.ui.main;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.syvitia.android.gamelive.ui.main.startup.ConnectPresenter;
import com.syvitia.android.gamelive.util.deeplink.DeepLinkManager;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.im.core.module.system.IMSocketServiceModule;
import com.syvitia.util.Logger;

public class DeepLinkDistributeActivity extends BaseActivity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AppsFlyerLib.getInstance().sendDeepLinkData(this);
      Logger.d("DeepLinkDistributeActivity", "onCreate");
      if (IMSocketServiceModule.isInited()) {
         handleDeepLink();
      }
   }

   /**
    * Parsing comes before routing; finishing straight after routeTo leaves no screen of this
    * activity behind.
    */
   final void handleDeepLink() {
      DeepLinkManager dlm = DeepLinkManager.SingletonHolder.getInstance();
      dlm.handleIntent(getIntent());
      dlm.routeTo(this);
      finish();
   }

   @Override
   public final LifecycleHandler createPresenter() {
      return new ConnectPresenter(new DeepLinkCallbackAdapter(this));
   }
}
