/*
 * Presenter for the settings screen that manages linked third-party accounts. It builds display
 * items from the cached AccountInfo, indexed by the codes 360, 597, 939, 472 and 711. It unlinks
 * an account through the third-party account module and posts an UnlinkResult on EventBus. It
 * reads and writes third-account subscription switches, either as bit masks or through a batch
 * settings sync, and reports statistics events. For code 711 it lazily creates an AuthManager,
 * which is released in onDestroy.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import android.app.Activity;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.SettingPair;
import com.syvitia.android.aidlbean.request.BatchSyncSettingRequest;
import com.syvitia.android.gamelive.auth.AuthManager;
import com.syvitia.android.gamelive.ui.setting.contract.SubscribeView;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.ThirdAccountModule;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter acts as the SubscribeView contract itself and reports results back through the
 * SubscribeCallback it is given.
 */
public final class ThirdPartyLinkPresenter extends BaseLifecycleHandler implements SubscribeView {

    private Activity mActivity;
    /**
     * Receives close, error and toggle notifications from unlink and refreshSubscribes.
     */
    SubscribeView.SubscribeCallback view;

    public ThirdPartyLinkPresenter(Activity activity, SubscribeCallback view) {
        mActivity = activity;
        this.view = view;
    }

    /**
     * 获取第三方账号的绑定信息
     * @param type 账号类型
     */
    @Override
    public AccountItem getSubscribe(int type) {
        // An unknown type returns an item with only type set; every other field keeps its default
        // (null, false or 0).
        AccountItem item = new AccountItem();
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        item.type = type;
        switch (type) {
            case 360: {
                // The account string puts a provider prefix before the id, and unlink sends this
                // string back to the server unchanged.
                item.account = "facebook@link_auth@" + accountInfo.getFBUserID();
                item.name = accountInfo.getPcFBNickName();
                item.title = getAppContext().getString(R.string.register_btn_facebook);
                item.showExtra = false;
                // platform is the provider code that unlink passes to bindThirdAccount; extraType
                // is only set where showExtra is true and stays 0 otherwise.
                item.platform = 1;
                break;
            }
            case 597: {
                item.account = "twitter@link_auth@" + accountInfo.getPcTWID();
                item.name = accountInfo.getPcTWNickName();
                item.title = getAppContext().getString(R.string.register_btn_twitter);
                item.showExtra = true;
                item.extraType = 4;
                item.platform = 4;
                break;
            }
            case 939: {
                item.account = "vk@link_auth@" + accountInfo.getPcVKID();
                item.name = accountInfo.getPcVKNickName();
                item.title = getAppContext().getString(R.string.register_btn_vk);
                item.showExtra = true;
                item.extraType = 8;
                item.platform = 6;
                break;
            }
            case 472: {
                // Code 472 uses the bare numeric id with no provider prefix, unlike the other
                // types.
                item.account = String.valueOf(accountInfo.getIWGID());
                item.name = accountInfo.getPcWGNickName();
                item.title = getAppContext().getString(R.string.register_btn_wegamers);
                item.showExtra = false;
                item.platform = 3;
                break;
            }
            case 711: {
                item.account = "google@link_auth@" + accountInfo.getPcGoogleId();
                item.name = accountInfo.getPcGMNickName();
                item.title = getAppContext().getString(R.string.register_btn_google1);
                item.showExtra = false;
                item.platform = 2;
                break;
            }
        }

        return item;
    }

    /**
     * Created only for code 711, then reused by later unlinks and released in onDestroy.
     */
    private AuthManager authHelper;

    /**
     * 解除第三方账户绑定
     */
    @Override
    public void unlink(final AccountItem item) {
        // If the network/login check fails, no sign-out or server request happens.
        if (!checkNetworkAndLogin(true)) {
            return;
        }
        final int type = item.type;
        Activity activity = mActivity;
        // For code 711 the local provider session is signed out before the server unbind; the
        // unbind does not wait for the sign-out.
        if (type == 711) {
            if (authHelper == null) {
                AuthManager.Builder builder = new AuthManager.Builder(activity);
                builder.authType = type;
                builder.callback = null;
                authHelper = builder.build();
            }
            authHelper.logout();
        }

        // 解除第三方账号绑定
        ModuleManager.getInstance().getThirdAccountModule()
                .bindThirdAccount(false, item.account, null, null, item.platform,
                        new RequestCallback(getDelegateHelper()) {

                            @Override
                            public void deliver(int errCode, Object data) {
                                // Codes 0 and -497 both end the flow: they differ only in the
                                // toast shown, and both post UnlinkResult and close the view. Any
                                // other code is passed to onSubscribeError.
                                if (errCode == 0 || errCode == -497) {
                                    if (errCode == 0) {
                                        ToastUtil.showToastRes(R.string.account_txt_account_deleted);
                                    } else {
                                        ToastUtil.showToastRes(R.string.my_collection_msg_deletefail);
                                    }
                                    // 通知解绑
                                    UnlinkResult event = new UnlinkResult();
                                    event.type = item.type;
                                    // Subscribers receive the unlinked type through the default
                                    // EventBus.
                                    EventBus.getDefault().post(event);

                                    view.close();
                                } else {
                                    view.onSubscribeError(errCode);
                                }
                            }
                        });
    }

    /**
     * 刷新第三方账户绑定状态
     */
    @Override
    public void refreshSubscribes() {
        // Switch bit 4096 (setting 27) makes the Twitter feed public.
        AccountInfo switchInfo = ModuleManager.getInstance().getAccountInfo();
        // A null AccountInfo or a null switch status counts as not public; the status is read
        // twice, once for the null check and once for the mask.
        boolean mIsPublicTwitterFeeds = switchInfo != null && switchInfo.getSwitchStatus() != null
                && (switchInfo.getSwitchStatus() & 4096L) != 0;
        view.onSubscribeToggled(mIsPublicTwitterFeeds);
    }

    /**
     * 解除某账号的订阅
     *
     * @param type 订阅类型
     */
    @Override
    public void removeSubscribe(int type) {
        ThirdAccountModule module = ModuleManager.getInstance().getThirdAccountModule();
        // This callback's deliver is empty, so the presenter shows nothing for this request's
        // outcome.
        RequestCallback callback = new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errCode, Object data) {
            }
        };
        BatchSyncSettingRequest request = new BatchSyncSettingRequest();
        // iCount must match the length of ptSettingList, which here holds a single pair.
        request.iCount = 1L;
        request.ptSettingList = new SettingPair[1];
        request.ptSettingList[0] = new SettingPair();
        request.ptSettingList[0].iKey = 30L;
        // The module computes the new switch value, and that same value is sent in the request and
        // handed to BatchSyncCallback.
        long value = ThirdAccountModule.toggleThirdAccountSwitch(type);
        request.ptSettingList[0].iValue = value;
        // BatchSyncCallback is an inner class, so it is created against this module instance.
        ApiManager.getInstance().callApi(NetCmd.MM_batchSyncSetting, request, module.new BatchSyncCallback(callback, value));
    }

    /**
     * 是否订阅了某账号
     *
     * @param type 订阅类型
     * @return 订阅返回true，没有订阅返回false
     */
    @Override
    public boolean isSubscribed(int type) {
        long switches = ModuleManager.getInstance().getAccountInfo().getIThirdAccountSwitch();
        // Here type acts as a bit mask, and a set bit means not subscribed. For example, with
        // switches = 5, type 4 gives 4 (false) and type 2 gives 0 (true).
        return (switches & type) == 0;
    }

    /**
     * 上报某账号订阅状态变化的统计事件
     *
     * @param type 订阅类型
     * @param subscribe 订阅为true，取消订阅为false
     */
    @Override
    public void setSubscribeState(int type, boolean subscribe) {
        // Codes 360, 597 and 939 send a different event id for subscribe and unsubscribe, while
        // 472 and 711 send one id either way; any other code sends nothing.
        switch (type) {
            case 360: {
                StatisticsAgent.getInstance().onEvent(subscribe ? "04010414" : "04010418");
                break;
            }
            case 597: {
                StatisticsAgent.getInstance().onEvent(subscribe ? "04010415" : "04010419");
                break;
            }
            case 939: {
                StatisticsAgent.getInstance().onEvent(subscribe ? "04010416" : "04010420");
                break;
            }
            case 472: {
                StatisticsAgent.getInstance().onEvent("04010417");
                break;
            }
            case 711: {
                StatisticsAgent.getInstance().onEvent("04010413");
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The auth helper exists only if a code-711 unlink ran; it is released before the base
        // class cleans up.
        if (authHelper != null) {
            authHelper.release();
        }
        super.onDestroy();
    }

    /**
     * platform, type and account are package-private and are read by the presenter; the public
     * fields are for display.
     */
    public final static class AccountItem {

        int platform;
        int type;
        String account;
        public String name;
        public boolean showExtra;
        public int extraType;
        public String title;
    }

    /**
     * An event posted after a completed unlink; type is the code that was unlinked.
     */
    public final static class UnlinkResult {

        int type;
    }
}
