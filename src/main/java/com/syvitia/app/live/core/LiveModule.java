/*
 * Serves as the access point for the live-streaming feature modules, built on BaseManager's
 * getModule and createModule. attach creates the SocketServiceModule right away and registers this
 * object as a ModuleListener. onLogin saves the login-time live settings into LivePrefs and passes
 * them to the room, stream, mall, state and fan-medal modules. onLogout resets the stream module's
 * function flag. Only LiveRoomApi and SocketServiceModule are kept in fields; every other getter
 * calls getModule each time.
 */
package com.syvitia.app.live.core;

import com.syvitia.app.live.core.api2.AudienceModule;
import com.syvitia.app.live.core.api2.CommConfigModule;
import com.syvitia.app.live.core.api2.DataModule;
import com.syvitia.app.live.core.api2.FanMedalModule;
import com.syvitia.app.live.core.api2.FreeGiftStore;
import com.syvitia.app.live.core.api2.ClearFuncFlagTask;
import com.syvitia.app.live.core.api2.InteractModule;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.api2.LiveBettingApi;
import com.syvitia.app.live.core.api2.LiveImConnector;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.api2.LiveSettings;
import com.syvitia.app.live.core.api2.LiveStateModule;
import com.syvitia.app.live.core.api2.LiveStickerModule;
import com.syvitia.app.live.core.api2.MallGoodsManager;
import com.syvitia.app.live.core.api2.SocketServiceModule;
import com.syvitia.app.live.core.api2.StreamModule;
import com.syvitia.app.live.core.api2.VoipApi;
import com.syvitia.app.live.core.db.dao.LiveDbModule;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.im.core.CoreService;
import com.syvitia.im.core.listeners.account.ModuleListener;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.im.core.module.BaseModule;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.Logger;

public class LiveModule extends BaseManager implements ModuleListener {

    /**
     * Filled by getLiveRoomApi and cleared by onDestroy and by destroyModule for LiveRoomApi, so
     * this cache does not hand out a destroyed room module.
     */
    private LiveRoomApi   liveConfig; //直播基础功能管理类
    /**
     * Set only through getSocketServiceModule. It is public, so callers can read it directly, and
     * it is null until attach or the first getter call.
     */
    public SocketServiceModule playerModule;

    public static LiveModule getInstance() {
        return getModuleInstance(LiveModule.class);
    }

    @Override
    public final void attach(CoreService coreService) {
        super.attach(coreService);
        // Called for its side effect of creating the module now instead of on first use.
        getSocketServiceModule();
        ModuleManager.addListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The cached LiveRoomApi is dropped so the next getLiveRoomApi fetches the module again.
        liveConfig = null;
    }

    @Override
    public final void destroyModule(Class<? extends BaseModule> moduleClass) {
        super.destroyModule(moduleClass);
        // Only the destruction of LiveRoomApi affects the cache. Other module classes are left to
        // the base class.
        if (LiveRoomApi.class.equals(moduleClass)) {
            liveConfig = null;
        }
    }

    public final LiveRoomApi getLiveRoomApi() { //获取直播基础功能管理类，首次调用时缓存
        if (liveConfig == null){
            liveConfig = getModule(LiveRoomApi.class);
        }

        return liveConfig;
    }

    public final StreamModule getStreamModule() { //直播流模块管理
        return getModule(StreamModule.class);
    }

    public final LiveSettings getLiveSettings() {
        return getModule(LiveSettings.class);
    }

    public final VoipApi getVoipApi() {
        return getModule(VoipApi.class);
    }

    public final LiveApi getLiveApi() {
        return getModule(LiveApi.class);
    }

    public final LiveImConnector getImConnector() {
        return getModule(LiveImConnector.class);
    }

    public final AudienceModule getAudienceModule() { //获取观众模块管理类
        return getModule(AudienceModule.class);
    }

    public final LiveBettingApi getBettingApi() {
        return getModule(LiveBettingApi.class);
    }

    public final LiveStateModule getStateModule() {
        return getModule(LiveStateModule.class);
    }

    public final FreeGiftStore getFreeGiftStore() {
        return getModule(FreeGiftStore.class);
    }

    public final InteractModule getInteractModule() {
        return getModule(InteractModule.class);
    }

    public static LiveDbModule getLiveDao() {
        // Static. It goes through getInstance, so it uses the context of the shared LiveModule.
        return LiveDbModule.getInstance(getInstance().mContext);
    }

    public final CommConfigModule getCommConfigModule() {
        return getModule(CommConfigModule.class);
    }

    public final MallGoodsManager getMallGoodsManager() {
        return getModule(MallGoodsManager.class);
    }

    public final FanMedalModule getFanMedalModule() {
        return getModule(FanMedalModule.class);
    }

    public final DataModule getDataModule() {
        return getModule(DataModule.class);
    }

    public final LiveStickerModule getStickerModule() {
        return getModule(LiveStickerModule.class);
    }

    @Override
    public final void onLogin(String pcLiveSvrUrl, String pcLiveWebUrl, String defaultCover,
                              long openLive, long funcFlag, boolean rnkingFuncFlag) {

        // getLiveRoomApi is read again before each group; thanks to the cache it returns the same
        // object unless the module was destroyed in between.
        LiveRoomApi roomApi = getLiveRoomApi();
        //保存 直播服/直播网页URL至 SharePreferences
        Logger.debug("saveLiveConfig pcLiveSvrUrl = " + pcLiveSvrUrl);
        Logger.debug("saveLiveConfig pcLiveWebUrl = " + pcLiveWebUrl);
        LivePrefs.putPref(roomApi.getContext(), "key_live_svrurl", pcLiveSvrUrl);
        LivePrefs.putPref(roomApi.getContext(), "key_live_weburl", pcLiveWebUrl);

        roomApi = getLiveRoomApi();
        LivePrefs.putPref(roomApi.getContext(), "default_cover", defaultCover); //直播封面图
        // The cover URL is also kept on the room object as well as in preferences.
        roomApi.coverUrl = defaultCover; //存储成员变量
        openLive = 0L;
        LivePrefs.putPref(getLiveRoomApi().getContext(), "openlive", openLive);

        roomApi = getLiveRoomApi();
        Logger.error("RnkingFuncFlag iFlag = " + String.valueOf(funcFlag));
        // The new flag is saved first. The room object then receives a ClearFuncFlagTask, and the
        // stream module gets the same flag value.
        LivePrefs.putPref(roomApi.getContext(), "key_live_funcflag", funcFlag);
        roomApi.dispatch(new ClearFuncFlagTask(roomApi));
        getStreamModule().setFuncFlag(funcFlag);

        // Runs on every login, whatever rnkingFuncFlag is.
        getMallGoodsManager().reloadGoods(false);

        //强制刷新直播状态
        if (!rnkingFuncFlag) {
            // When rnkingFuncFlag is true, neither the live configuration nor the fan-medal items
            // are refreshed here.
            getStateModule().getLiveConfigure(true, null);
            getFanMedalModule().refreshInUseItems(true, true);
        }
    }

    @Override
    public final void onLogout() {
        getStreamModule().setFuncFlag(2L);
    }

    /**
     * 获取模块实例，首次调用时创建
     */
    public final SocketServiceModule getSocketServiceModule() {
        if (playerModule == null) {
            // Locks on the SocketServiceModule class object and checks again inside the lock, so
            // two threads racing on first use create the module only once.
            synchronized (SocketServiceModule.class) {
                if (playerModule == null) {
                    playerModule = createModule(SocketServiceModule.class);
                }
            }
        }
        return playerModule;
    }

}
