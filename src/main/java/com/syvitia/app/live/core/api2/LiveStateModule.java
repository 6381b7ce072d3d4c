package com.syvitia.app.live.core.api2;

import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.android.aidlbean.response.OpStudioMsgKeywordResponse;
import com.syvitia.android.aidlbean.response.GetStudioMsgKeywordListResponse;
import com.syvitia.android.aidlbean.request.OpStudioMsgKeywordRequest;
import com.syvitia.android.aidlbean.request.GetStudioMsgKeywordListRequest;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.model.KeywordItem;
import android.content.Context;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.ChatConf;
import com.syvitia.android.aidlbean.model.LiveGiftInfo;
import com.syvitia.android.aidlbean.model.LiveStickerInfo;
import com.syvitia.android.aidlbean.model.LiveVoiceMsgInfo;
import com.syvitia.android.aidlbean.model.StudioManageConf;
import com.syvitia.android.aidlbean.request.GetLiveConfigureReq;
import com.syvitia.android.aidlbean.request.SendLiveStickerReq;
import com.syvitia.android.aidlbean.response.GetLiveConfigureResp;
import com.syvitia.android.aidlbean.response.SendLiveStickerResp;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.im.core.module.callback.CallbackHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the live configure of the server (MM_GetLiveConfigure): the chat limits, the gift list,
 * the thanks stickers, the voice effects and the room management limits. The configure is fetched
 * once and kept until a forced fetch replaces it.
 */
public class LiveStateModule extends LiveModuleBase {
    /** Configure type that fetches every part. */
    private static final long CONFIGURE_ALL = 0L;
    /** Configure type that fetches only the voice effects. */
    private static final long CONFIGURE_VOICE = 128L;

    /** Server time of the last room entered, in seconds. */
    public long systemTime;
    /** Time the current room was entered; zeroed with the room. */
    public long lastRoomTime;

    public GetLiveConfigureResp liveConfig;
    public ChatConf chatConf;
    public List<Gifts> giftList;
    /** Fan club whose members' logs get the special handling; from the gift configure. */
    public long iBeFanClubMemberId;
    public List<LiveStickerInfo> stickerList;
    public List<LiveVoiceMsgInfo> voiceMsgList;

    private boolean configLoading;
    private final List<CallbackHolder> pendingCallbacks = new ArrayList<>();

    @Override
    public final void attach(BaseManager manager, Context context) {
        super.attach((LiveModule) manager, context);
    }

    /**
     * Hands the configure to the callback, fetching it first when none is held or force is set.
     * Calls made while a fetch runs wait for that fetch.
     */
    public final void getLiveConfigure(boolean force, RequestCallback callback) {
        CallbackHolder holder = CallbackHolder.create(callback);
        synchronized (pendingCallbacks) {
            if (!force && liveConfig != null) {
                if (holder != null) {
                    holder.postResult(0, liveConfig);
                }
                return;
            }
            if (holder != null) {
                pendingCallbacks.add(holder);
            }
            if (configLoading) {
                return;
            }
            configLoading = true;
        }
        GetLiveConfigureReq req = new GetLiveConfigureReq();
        req.iConfigureType = CONFIGURE_ALL;
        ApiManager.getInstance().callApi(NetCmd.MM_GetLiveConfigure, req, new LiveConfigureCallback(this, new RequestCallback<GetLiveConfigureResp>(null) {
            @Override
            public void deliver(int errCode, GetLiveConfigureResp result) {
                List<CallbackHolder> callbacks;
                synchronized (pendingCallbacks) {
                    configLoading = false;
                    callbacks = new ArrayList<>(pendingCallbacks);
                    pendingCallbacks.clear();
                }
                for (CallbackHolder waiting : callbacks) {
                    waiting.postResult(errCode, result);
                }
            }
        }));
    }

    /**
     * Fills the module from a configure reply. A voice-only reply replaces only the voice list.
     */
    final void applyConfigure(GetLiveConfigureResp resp) {
        if (resp.tLiveVoiceMsgConfg != null && resp.tLiveVoiceMsgConfg.ptVoiceList != null) {
            voiceMsgList = new ArrayList<>(Arrays.asList(resp.tLiveVoiceMsgConfg.ptVoiceList));
        }
        if (resp.iConfigureType == CONFIGURE_VOICE) {
            return;
        }
        liveConfig = resp;
        chatConf = resp.tChatConf;
        if (resp.tLiveGiftConf != null) {
            iBeFanClubMemberId = resp.tLiveGiftConf.iBeFanClubMemberId;
            List<Gifts> gifts = new ArrayList<>();
            if (resp.tLiveGiftConf.ptGiftList != null) {
                for (LiveGiftInfo info : resp.tLiveGiftConf.ptGiftList) {
                    gifts.add(toGifts(info));
                }
            }
            giftList = gifts;
        }
        if (resp.tLiveStickerConf != null && resp.tLiveStickerConf.ptStickerList != null) {
            stickerList = new ArrayList<>(Arrays.asList(resp.tLiveStickerConf.ptStickerList));
        }
    }

    static Gifts toGifts(LiveGiftInfo info) {
        Gifts gift = new Gifts();
        gift.id = info.iGiftId;
        gift.type = info.iGiftType;
        gift.name = info.pcGiftName;
        gift.desc = info.pcGiftDesc;
        gift.icon = info.pcIcon;
        gift.sicon = info.pcImage;
        gift.swf = info.pcAppAnimation;
        gift.coin = info.dCoin;
        gift.silver = info.iSilver;
        gift.lv = info.iLVLimit;
        gift.limitflag = info.iLimitFlag;
        gift.signflag = info.iSignFlag;
        return gift;
    }

    public final StudioManageConf getStudioManageConf() {
        return liveConfig != null ? liveConfig.tStudioManageConf : null;
    }

    /**
     * The gag length of the room management configure in minutes; 0 while it is not loaded.
     */
    public final long getLiveSessionId() {
        StudioManageConf conf = getStudioManageConf();
        return conf != null ? conf.iGagTimeLen / 60L : 0L;
    }

    /**
     * Anchor of the room the user is in, or 0 outside a room.
     */
    public final long getAnchorId() {
        LiveRoomModel room = LiveModule.getInstance().getLiveRoomApi().liveRoom;
        return room != null ? room.userid : 0L;
    }

    /**
     * Finds the gift in the configure. An unknown id fetches the configure again once; the
     * listener hears nothing when the gift is still unknown.
     */
    public final void getGift(final long giftId, final NoOpLiveListener listener) {
        Gifts gift = findGift(giftId);
        if (gift != null) {
            listener.onGiftLoaded(gift);
            return;
        }
        getLiveConfigure(true, new RequestCallback(null) {
            @Override
            public void deliver(int errCode, Object result) {
                Gifts loaded = errCode == 0 ? findGift(giftId) : null;
                if (loaded != null) {
                    listener.onGiftLoaded(loaded);
                }
            }
        });
    }

    private Gifts findGift(long giftId) {
        List<Gifts> gifts = giftList;
        if (gifts != null) {
            for (Gifts gift : gifts) {
                if (gift.id == giftId) {
                    return gift;
                }
            }
        }
        return null;
    }

    /**
     * Finds the sticker in the configure, with the same single refetch as getGift.
     */
    public final void getSticker(final long stickerId, final NoOpLiveListener listener) {
        LiveStickerInfo info = findSticker(stickerId);
        if (info != null) {
            listener.onStickerLoaded(info);
            return;
        }
        getLiveConfigure(true, new RequestCallback(null) {
            @Override
            public void deliver(int errCode, Object result) {
                LiveStickerInfo loaded = errCode == 0 ? findSticker(stickerId) : null;
                if (loaded != null) {
                    listener.onStickerLoaded(loaded);
                }
            }
        });
    }

    private LiveStickerInfo findSticker(long stickerId) {
        List<LiveStickerInfo> stickers = stickerList;
        if (stickers != null) {
            for (LiveStickerInfo info : stickers) {
                if (info.iStickerId == stickerId) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Position in stickerList of the thanks sticker sent last, 0 when none was sent or it is no
     * longer listed.
     */
    public final int getSelectedStickerPosition() {
        long lastStickerId = LivePrefs.getLongPref(getContext(), "key_last_thanks_sticker", 0L);
        List<LiveStickerInfo> stickers = stickerList;
        if (stickers != null) {
            for (int i = 0; i < stickers.size(); i++) {
                if (stickers.get(i).iStickerId == lastStickerId) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Delivers the sticker to thank the user with: the one at getSelectedStickerPosition. Fails
     * with -1 when the configure has no sticker.
     */
    public final void resolveUser(long userId, final RequestCallback<Long> callback) {
        final CallbackHolder<Long> holder = CallbackHolder.create(callback);
        if (holder == null) {
            return;
        }
        getLiveConfigure(false, new RequestCallback(null) {
            @Override
            public void deliver(int errCode, Object result) {
                List<LiveStickerInfo> stickers = stickerList;
                if (errCode != 0) {
                    holder.postResult(errCode, null);
                } else if (stickers == null || stickers.isEmpty()) {
                    holder.postResult(-1, null);
                } else {
                    holder.postResult(0, stickers.get(getSelectedStickerPosition()).iStickerId);
                }
            }
        });
    }

    /**
     * Sends a thanks sticker to a user of the room and remembers it as the selected one.
     */
    public final void sendThanks(long studioId, long toUin, final long stickerId, String toNickName,
                                 RequestCallback<SendLiveStickerResp> callback) {
        SendLiveStickerReq req = new SendLiveStickerReq();
        req.iStudioId = studioId;
        req.iToUin = toUin;
        req.iStickerId = stickerId;
        ApiManager.getInstance().callApi(NetCmd.MM_SendLiveSticker, req, new SimpleApiCallback<SendLiveStickerResp>(callback) {
            @Override
            public void onResult(int errCode, String errMsg, int cmdId, SendLiveStickerResp response) {
                if (errCode == 0) {
                    LivePrefs.putPref(getContext(), "key_last_thanks_sticker", stickerId);
                }
                super.onResult(errCode, errMsg, cmdId, response);
            }
        });
    }

    /**
     * Stores a configure reply in the module before the reply goes on to the callback.
     */
    public static class LiveConfigureCallback extends SimpleApiCallback<GetLiveConfigureResp> {
        final LiveStateModule module;

        public LiveConfigureCallback(LiveStateModule module, RequestCallback<GetLiveConfigureResp> callback) {
            super(callback);
            this.module = module;
        }

        @Override
        public void onResult(int errCode, String errMsg, int cmdId, GetLiveConfigureResp response) {
            if (errCode == 0 && response != null) {
                module.applyConfigure(response);
            }
            super.onResult(errCode, errMsg, cmdId, response);
        }
    }

    /**
     * The current room's blocked message keywords. The callback gets a List of String (empty when
     * there are none), or null on failure.
     */
    public final void getKeywords(RequestCallback<List<String>> callback) {
        ApiManager.getInstance().callApi(NetCmd.MM_GetStudioMsgKeywordList, new GetStudioMsgKeywordListRequest(),
                new ApiCallback<GetStudioMsgKeywordListResponse, List<String>>(callback) {
                    @Override
                    protected List<String> convert(int errCode, String errMsg, int cmdId, GetStudioMsgKeywordListResponse data) {
                        if (errCode != 0 || data == null) {
                            return null;
                        }
                        List<String> keywords = new ArrayList<>();
                        if (data.ptList != null) {
                            for (SKBuiltinString_t keyword : data.ptList) {
                                if (keyword != null && keyword.pcBuff != null) {
                                    keywords.add(keyword.pcBuff);
                                }
                            }
                        }
                        return keywords;
                    }
                });
    }

    /**
     * Adds (opType 1) or removes (opType 2) room message keywords; the response lists a result
     * code per keyword.
     */
    public static void operateKeywords(int opType, List<String> keywords, RequestCallback<OpStudioMsgKeywordResponse> callback) {
        OpStudioMsgKeywordRequest request = new OpStudioMsgKeywordRequest();
        request.iOpType = opType;
        request.iCount = keywords.size();
        request.ptList = new KeywordItem[keywords.size()];
        for (int i = 0; i < keywords.size(); i++) {
            KeywordItem item = new KeywordItem();
            item.pcKeyword = keywords.get(i);
            request.ptList[i] = item;
        }
        ApiManager.getInstance().callApi(NetCmd.MM_OpStudioMsgKeyword, request, new SimpleApiCallback<OpStudioMsgKeywordResponse>(callback));
    }
}
