/*
 * Turns incoming system chat messages into Android notifications and records statistics events
 * along the way. showNotification first counts the message. Only when an account is loaded, the
 * user is logged in and isNoDisturb() is false does it go further: it parses the XML content for
 * the given chat type, asks ChatBundleFacade or its delegate for a NotificationCompat builder, and
 * posts the result through postNotification with a per-type notification ID, followed by playBeep.
 * Live notices with a cover image are posted later from Glide image callbacks instead of on the
 * shared path. The overrides at the end give every notification from this class one channel id and
 * high importance.
 */
package com.syvitia.app.bundle.chat.notify;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.interact.InteractMsgManager;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.im.core.util.XmlUtil;
import com.syvitia.im.core.listener.DefaultResultListener;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.imageshow.RequestOptionsUtils;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.Logger;
import com.syvitia.util.xml.ResponseData;
import com.pocketsocial.streamcraft.R;

/**
 * System message notifications
 */
public final class ChatNotifier2 extends BaseNotifier {

    public ChatNotifier2(Context context) {
        super(context);
    }

    /**
     * 显示通知
     *
     * @param chatType 通知的类型
     * @param content  通知内容
     */
    public final void showNotification(int chatType, String content, boolean isGf, boolean isSingle) {
        // Every type except 5 counts as received, and isGf takes precedence over isSingle in each
        // pair. For example, chatType 2 with isGf false and isSingle true logs 7000030, 7000022,
        // 7000031 and 7000023 here and below, in that order.
        if (chatType != 5) {
            StatisticsAgent.getInstance().onEvent("7000030");
            if (isGf) {
                StatisticsAgent.getInstance().onEvent("7000038");
            } else if (isSingle) {
                StatisticsAgent.getInstance().onEvent("7000022");
            }
        }
        if (chatType == 2) {
            StatisticsAgent.getInstance().onEvent("7000031");
            if (isGf) {
                StatisticsAgent.getInstance().onEvent("7000039");
            } else if (isSingle) {
                StatisticsAgent.getInstance().onEvent("7000023");
            }
        }
        // Nothing is shown unless an account is loaded, the login module reports logged in and
        // do-not-disturb is off. The statistics buffer is still saved in the else branch.
        if (ModuleManager.getInstance().getAccountService().getAccountInfo() != null && ModuleManager.getInstance().getLoginModule().isLogined() && !isNoDisturb()) {
            // Despite its name, isBackground is true when NotificationManagerCompat reports
            // notifications disabled for the app. In that case the onEventSave events here are
            // logged and the logBaseEvents and logCountEvents calls further down are skipped.
            boolean isBackground = !android.support.v4.app.NotificationManagerCompat.from(mContext).areNotificationsEnabled();
            if (isBackground) {
                if (isGf) {
                    StatisticsAgent.getInstance().onEventSave("07000055");
                } else if (isSingle) {
                    StatisticsAgent.getInstance().onEventSave("07000050");
                }
            }
            String channelName = mContext.getString(R.string.igg_app_name_link);
            // Fallback ID that each case overwrites; it is only used when a builder was produced.
            int notifyId = 513;
            // Stays null when a case cannot build a notification, which makes the shared posting
            // block after the switch do nothing.
            NotificationCompat.Builder builder = null;
            String bettingContent;
            int bettingType;
            switch (chatType) {
                case 1:
                    //关注
                    final String[] fields1 = new String[4];
                    XmlUtil.parseXml(content, new DefaultResultListener() {
                        @Override
                        public final void onResult(ResponseData responseData) {
                            super.onResult(responseData);
                            if ("follow".equalsIgnoreCase(responseData.getName())) {
                                fields1[0] = responseData.getAttributeValue("", "content");
                                fields1[1] = responseData.getAttributeValue("", "username");
                                fields1[2] = responseData.getAttributeValue("", "nickname");
                                fields1[3] = responseData.getAttributeValue("", "addfollow");
                                //粉丝提示
                                InteractMsgManager mImManager = ModuleManager.getInstance().getInteractMsgManager();
                                // addfollow is added to the stored new-fans count (3 new on top of
                                // 2 stored gives 5), then listeners are notified. A non-numeric
                                // value makes parseInt throw, which is caught and printed so the
                                // notification still proceeds.
                                if (!TextUtils.isEmpty(fields1[3])) {
                                    try {
                                        InteractMsgManager.setNewFansCount(Integer.parseInt(fields1[3]) + InteractMsgManager.getNewFansCount());
                                        mImManager.notifyCountChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                    // Without a delegate the builder stays null and nothing is posted for this
                    // type.
                    builder = ChatBundleFacade.delegate == null ? null : ChatBundleFacade.delegate.buildFollowNotification(mContext, 513, isGf, isSingle);
                    if (builder != null) {
                        builder.setTicker(fields1[0]).setContentText(fields1[0]);
                    }
                    break;
                case 2:
                    //Live
                    final String[] fields3 = new String[7];
                    XmlUtil.parseXml(content, new DefaultResultListener() {
                        @Override
                        public final void onResult(ResponseData responseData) {
                            if ("liveopenmsg".equalsIgnoreCase(responseData.getName())) {
                                fields3[0] = responseData.getAttributeValue("", "username");
                                fields3[1] = responseData.getAttributeValue("", "nickname");
                                fields3[2] = responseData.getAttributeValue("", "level");
                                fields3[3] = responseData.getAttributeValue("", "headimg");
                                fields3[4] = responseData.getAttributeValue("", "roomid");
                                fields3[5] = responseData.getAttributeValue("", "roomcover");
                                fields3[6] = responseData.getAttributeValue("", "roomname");
                            }
                        }
                    });

                    // 直播通知
                    final String roomId = fields3[4];
                    // Because the bits of 0x58000000 are always set, this ID can never equal the
                    // fixed IDs 512 to 517 used by the other types. For roomid "12" the ID is
                    // 0x5800000C.
                    final int notifyId2 = ConvertUtil.toInt(roomId) | 0x58000000;
                    // With a cover URL the notification is posted from the image callbacks
                    // instead, so this branch breaks early with builder still null; that keeps the
                    // shared block from posting a second time.
                    if (!TextUtils.isEmpty(fields3[5])) {
                        final NotificationCompat.Builder liveBuilder = ChatBundleFacade.buildLiveNotification(mContext, roomId, fields3[5], fields3[3], fields3[0], fields3[1], notifyId2, isGf, isSingle);
                        final String channelName1 = channelName;
                        // Both Glide callbacks post the notification: the success one with the
                        // cover as a big picture, the failure one without it, so a failed cover
                        // download still shows the notice. Returning false lets Glide carry on
                        // with its normal handling of the target.
                        ImageShow.getInstance().downloadImage(mContext, fields3[5], RequestOptionsUtils.getRequestOptionsByCache(), new RequestListener() {
                            @Override
                            public final boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                Bitmap cover = (Bitmap) resource;

                                if (liveBuilder == null) {
                                    return false;
                                }

                                liveBuilder.setContentTitle(channelName1);
                                NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();
                                // The expanded title joins nickname and room name with a colon,
                                // e.g. "nick:room".
                                String title = fields3[1] + ":" + fields3[6];
                                bigPicStyle.setSummaryText(mContext.getString(R.string.live_txt_notice)).setBigContentTitle(title).bigPicture(cover);
                                liveBuilder.setStyle(bigPicStyle);
                                postNotification(1, liveBuilder.build(), notifyId2);
                                playBeep(null);
                                return false;
                            }

                            @Override
                            public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                if (liveBuilder == null) {
                                    return false;
                                }

                                liveBuilder.setContentTitle(channelName1);
                                Logger.e("NotificationSys", "unable to fetch cover");
                                postNotification(1, liveBuilder.build(), notifyId2);
                                playBeep(null);
                                return false;
                            }
                        });
                        // Base and count events are both logged here because this path skips the
                        // shared block that logs base events.
                        if (!isBackground) {
                            logBaseEvents(isGf, isSingle);
                            logCountEvents(isGf, isSingle);
                        }
                        notifyId = notifyId2;
                        break;
                    }
                    // Without a cover the builder goes through the shared block below, which logs
                    // the base events, so only the count events are logged here.
                    builder = ChatBundleFacade.buildLiveNotification(mContext, roomId, fields3[5], fields3[3], fields3[0], fields3[1], notifyId2, isGf, isSingle);
                    if (builder != null) {
                        if (!isBackground) {
                            logCountEvents(isGf, isSingle);
                        }
                    }
                    notifyId = notifyId2;
                    break;
                case 3:
                    final String[] fields2 = new String[2];
                    XmlUtil.parseXml(content, new DefaultResultListener() {
                        @Override
                        public final void onResult(ResponseData responseData) {
                            super.onResult(responseData);
                            if ("subscribeexpiremsg".equalsIgnoreCase(responseData.getName())) {
                                fields2[0] = responseData.getAttributeValue("", "roomid");
                                fields2[1] = responseData.getAttributeValue("", "content");
                            }
                        }
                    });
                    // The room id is converted to a number for the subscribe builder. notifyId 514
                    // is set even without a delegate, in which case nothing is posted.
                    long nRoomId = ConvertUtil.toLong(fields2[0]);
                    if (ChatBundleFacade.delegate != null) {
                        builder = ChatBundleFacade.delegate.buildSubscribeNotification(mContext, nRoomId, fields2[1], 514, isGf, isSingle);
                    }
                    notifyId = 514;
                    break;
                case 4:
                    final String[] fields5 = new String[2];

                    XmlUtil.parseXml(content, new DefaultResultListener() {
                        @Override
                        public final void onResult(ResponseData responseData) {
                            super.onResult(responseData);
                            if ("bettingmsg".equalsIgnoreCase(responseData.getName())) {
                                fields5[0] = responseData.getAttributeValue("", "content");
                                fields5[1] = responseData.getAttributeValue("", "type");
                            }
                        }
                    });

                    // msgType and bettingType both come from the type attribute; msgType only
                    // drives the red dot check below.
                    int msgType = ConvertUtil.toInt(fields5[1]);

                    bettingContent = fields5[0];
                    bettingType = ConvertUtil.toInt(fields5[1]);
                    builder = ChatBundleFacade.delegate == null ? null : ChatBundleFacade.delegate.buildBettingNotification(mContext, bettingContent, bettingType, 516, isGf, isSingle);
                    notifyId = 516;

                    AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
                    // Only a betting message of type 120 with an account present sets the
                    // vsrecord_ red dot for the current user name.
                    if (null != accountInfo && msgType == 120) {
                        Bootstrap.getInstance().getRedDotModule().setRedDot("vsrecord_", accountInfo.getUserName(), true);
                    }
                    break;
                case 5:
                    // System messages hand the raw content to the delegate without XML parsing,
                    // and they are left out of the received and displayed statistics.
                    builder = ChatBundleFacade.delegate == null ? null : ChatBundleFacade.delegate.buildSystemNotification(mContext, content, 517);
                    notifyId = 517;
                    break;
                default:
                    // Unknown types build nothing, so 512 is never posted.
                    notifyId = 512;
                    break;
            }
            // Shared posting path for types 1, 3, 4, 5 and coverless live notices. The channel
            // name becomes the title, base events are logged unless the type is 5 or notifications
            // are disabled, and the beep follows the post.
            if (builder != null) {
                builder.setContentTitle(channelName);
                if (chatType != 5 && !isBackground) {
                    logBaseEvents(isGf, isSingle);
                }
                postNotification(1, builder.build(), notifyId);
                playBeep(null);
            }
            // saveEvents runs whether or not a builder was produced.
            StatisticsAgent.getInstance().saveEvents();
        } else {
            StatisticsAgent.getInstance().saveEvents();
        }
    }

    /**
     * Counts a displayed live notice; both live paths use it, with isGf taking precedence over
     * isSingle.
     */
    private static void logCountEvents(boolean isGf, boolean isSingle) {
        StatisticsAgent.getInstance().onEvent("7000033");
        if (isGf) {
            StatisticsAgent.getInstance().onEvent("7000041");
        } else if (isSingle) {
            StatisticsAgent.getInstance().onEvent("7000025");
        }
    }

    /**
     * Counts a displayed notification, with the isGf event taking precedence over the isSingle
     * one.
     */
    private static void logBaseEvents(boolean isGf, boolean isSingle) {
        StatisticsAgent.getInstance().onEvent("7000032");
        if (isGf) {
            StatisticsAgent.getInstance().onEvent("7000040");
        } else if (isSingle) {
            StatisticsAgent.getInstance().onEvent("7000024");
        }
    }

    @Override
    protected final String getChannelName(int id) {
        // The id is ignored; every notification reports the tab_recent_chat string as its channel
        // name.
        return mContext.getString(R.string.tab_recent_chat);
    }

    @Override
    protected final String getChannelId(int notifyId) {
        // One fixed channel id for every notification ID, so follow, live, subscribe, betting and
        // system notices share channel settings.
        return "notify_sys";
    }

    @Override
    protected final int getImportance(int notifyId) {
        // High importance applies to every ID on this channel.
        return NotificationManagerCompat.IMPORTANCE_HIGH;
    }
}
