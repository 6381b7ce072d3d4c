/*
 * Handles server data needed at app start: checking for an app update and fetching the start
 * (advertising) page. Both send a request through ApiManager and keep the results under
 * SystemConfig keys. Update results are stored on a background task before ContactMessageListener
 * listeners receive onMessageReceived, and server errors reach those listeners as onError through
 * dispatch. For the start page, the code saves the page's details, downloads its image and records
 * whether the download succeeded, and stores any jump target parsed from XML. When the server
 * returns no page, it deletes the image and every start page key.
 */
package com.syvitia.im.core.module.common;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.StartAdvertisingPage;
import com.syvitia.android.aidlbean.model.StartPage;
import com.syvitia.android.aidlbean.request.AppNewUpdateRequest;
import com.syvitia.android.aidlbean.request.GetStartAdvertisingPageListReq;
import com.syvitia.android.aidlbean.response.AppNewUpdateResponse;
import com.syvitia.android.aidlbean.response.GetStartAdvertisingPageListResp;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.ResponseCallback;
import com.syvitia.im.core.listeners.AppConfig;
import com.syvitia.im.core.listeners.contact.ContactMessageListener;
import com.syvitia.im.core.module.ConfigModule;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.task.EntityContinuation;
import com.syvitia.im.core.task.EntityTask;
import com.syvitia.im.core.util.XmlUtil;
import com.syvitia.im.core.listener.DefaultResultListener;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.xml.ResponseData;

import java.io.File;
import java.util.concurrent.Callable;

public class AppStartupModule extends ConfigModule<ContactMessageListener> {

    /**
     * Unless force is set, checks are limited to one per 3600 seconds. The method returns false
     * when it skips and true when it sends the request. Example: last check at 10000 s and now
     * 12000 s gives 2000 < 3600, so nothing is sent.
     */
    public final boolean checkAppUpdate(final boolean force) {
        if (!force) {
            long oldTime = SystemConfig.getInstance().getLong("app_update_checktime", 0);
            // In seconds, to match the value that onAppUpdateResult stores in
            // app_update_checktime.
            long now = System.currentTimeMillis() / 1000;
            if (now - oldTime < 3600) {
                return false;
            }
        }
        AppNewUpdateRequest appNewUpdateRequest = new AppNewUpdateRequest();
        appNewUpdateRequest.iLanguageType = getLanguageType();
        appNewUpdateRequest.iChannel = 0;
        appNewUpdateRequest.iPixelWide = DisplayUtil.getScreenWidth();
        appNewUpdateRequest.iPixelLong = DisplayUtil.getScreenHeight();
        ApiManager.getInstance().callApi(NetCmd.MM_AppNewUpdate, appNewUpdateRequest, new ResponseCallback<AppNewUpdateResponse>() {
            @Override
            public void onResult(final int errType, final String errMsg, final int cmdId, final AppNewUpdateResponse response) {
                // A null response calls nothing, so listeners get neither a result nor onError,
                // even when errType is non-zero.
                if (response != null) {
                    onAppUpdateResult(errType, errMsg, response.iNewVersion, response.pcUrl, response.cForceUpdateFlag,
                            response.tUpdateTitle.pcBuff, response.tUpdateContent.pcBuff, response.iGradeFlag,
                            response.ptStartPageList, response.cForceScoreWindowFlag);
                }
            }
        });
        return true;
    }

    public final void fetchStartPages() {
        GetStartAdvertisingPageListReq req = new GetStartAdvertisingPageListReq();
        req.iPixelWide = DisplayUtil.getScreenWidth();
        // The stored STARTPAGE_ORIGNALHEIGHT takes priority; the screen height is used only when
        // that key is absent.
        req.iPixelLong = SystemConfig.getInstance().getInt("STARTPAGE_ORIGNALHEIGHT", DisplayUtil.getScreenHeight());
        ApiManager.getInstance().callApi(NetCmd.MM_GetStartAdvertisingPageList, req, new ResponseCallback<GetStartAdvertisingPageListResp>() {
            @Override
            public void onResult(final int errType, final String errMsg, final int cmdId, final GetStartAdvertisingPageListResp response) {
                // On a non-zero errType nothing changes, and the previously saved start page stays
                // in place.
                if (errType == 0) {
                    if (response != null && response.ptList != null && response.ptList.length > 0) {
                        // Only the first page in the list is kept.
                        final StartAdvertisingPage page = response.ptList[0];
                        SystemConfig config = SystemConfig.getInstance();
                        config.putLong2("startpage_begintime", page.iBeginTime);
                        config.putLong2("startpage_endtime", page.iEndTime);
                        config.putLong2("startpage_showtime", page.iShowTime);
                        config.putString2("startpage_img_url", page.pcImg);
                        config.putString2("startpage_img_md5", page.pcImgMd5);
                        config.putLong2("STARTPAGE_ADVERTISINGPAGE_ID", page.iPageId);
                        // Cleared before the download starts, so a true value left over from an
                        // earlier image cannot apply to this one.
                        config.putBoolean2("startpage_is_download", false);
                        // Writes the staged page values together before the asynchronous download
                        // begins.
                        config.applyEdits();

                        // 图片下载
                        ServiceLocator.getInstance().getConfig().download(ServiceLocator.getInstance().getContext(), page.pcImg, new AppConfig.DownloadListener() {
                            @Override
                            public void onFinished(boolean result, File outputFile, String md5, boolean cancel) {
                                // Records whether the download succeeded; a cancelled or failed
                                // download leaves the flag false.
                                SystemConfig.getInstance().putBoolean2("startpage_is_download", result);
                                SystemConfig.getInstance().applyEdits();
                            }
                        });

                        // 链接跳转
                        if (TextUtils.isEmpty(page.pcJumpParam)) {
                            SystemConfig.getInstance().putInt2("startpage_type", 0);
                        } else {
                            // Only an element named "jump" (in any letter case) is used. Its type,
                            // url, pageid, param1 and param2 attributes are copied into the
                            // startpage keys. Example: type="2" pageid="5" stores startpage_type 2
                            // and startpage_pageid 5.
                            XmlUtil.parseXml(page.pcJumpParam, new DefaultResultListener() {
                                @Override
                                public void onResult(ResponseData data) {
                                    super.onResult(data);

                                    String node = data.getName();
                                    if ("jump".equalsIgnoreCase(node)) {
                                        // A missing or non-numeric type or pageid throws and is
                                        // only logged. The type is parsed first, so a bad type
                                        // stores nothing. A bad pageid leaves type and url already
                                        // staged.
                                        try {
                                            String attrType = data.getAttributeValue("", "type");
                                            String attrUrl = data.getAttributeValue("", "url");
                                            String attrPageId = data.getAttributeValue("", "pageid");
                                            String attrParam1 = data.getAttributeValue("", "param1");
                                            String attrParam2 = data.getAttributeValue("", "param2");

                                            SystemConfig config = SystemConfig.getInstance();
                                            config.putInt2("startpage_type", Integer.parseInt(attrType));
                                            config.putString2("startpage_url", attrUrl);
                                            config.putLong2("startpage_pageid", Long.parseLong(attrPageId));
                                            config.putString2("startpage_params1", attrParam1);
                                            config.putString2("startpage_params2", attrParam2);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Logger.e("ToolsModule", "saveStartAdvertisingPage_exception:" + e.getMessage());
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        // An empty or missing list means no start page. The cached image file is
                        // deleted, then every key written above is removed, jump keys included.
                        SystemConfig config = SystemConfig.getInstance();
                        // The URL is read before the keys are removed, because it is needed to
                        // find the cached file.
                        String url = config.getString("startpage_img_url", null);
                        if (!TextUtils.isEmpty(url)) {
                            ServiceLocator.getInstance().getConfig().delete(ServiceLocator.getInstance().getContext(), url);
                        }
                        config.remove2("startpage_begintime");
                        config.remove2("startpage_endtime");
                        config.remove2("startpage_showtime");
                        config.remove2("startpage_img_url");
                        config.remove2("startpage_img_md5");
                        config.remove2("STARTPAGE_ADVERTISINGPAGE_ID");
                        config.remove2("startpage_is_download");
                        config.remove2("startpage_type");
                        config.remove2("startpage_url");
                        config.remove2("startpage_pageid");
                        config.remove2("startpage_params1");
                        config.remove2("startpage_params2");
                        config.applyEdits();
                    }
                }
            }
        });
    }

    /**
     * Falls back to 1003 when lan_type has never been stored.
     */
    private static int getLanguageType() {
        return SystemConfig.getInstance().getInt("lan_type", 1003);
    }

    /**
     * On success, a background task stores the update details, but only when the installed version
     * code is lower than newVersion. Example: installed 120 and new 121 stores them; new 120
     * leaves older values alone. The task also stores the first start page's image and video URLs
     * and stamps the check time. Afterwards listeners always receive onMessageReceived, even when
     * the version is not newer. On failure, listeners receive onError.
     */
    public final void onAppUpdateResult(final int errType, final String errMsg, final long newVersion,
                                        final String url, final int forceUpdateFlag, final String title,
                                        final String content, final long gradeFlag, final StartPage[] startPages,
                                        final int forceScoreWindowFlag) {
        if (errType == 0) {
            final Context context = getContext();
            executeAsync(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    SystemConfig config = SystemConfig.getInstance();
                    if (ActivityContextUtil.getVersionCode(context) < newVersion) {
                        config.putString2("app_update_title", title);
                        config.putString2("app_update_content", content);
                        config.putLong2("app_update_new_version_long", newVersion);
                        config.putString2("app_update_url", url);
                        config.putInt2("app_update_type", forceUpdateFlag);
                    }
                    if (startPages != null && startPages.length > 0) {
                        config.putString2("app_start_login_pre_img", startPages[0].pcImgUrl1);
                        config.putString2("app_start_login_pre_video", startPages[0].pcImgUrl2);
                    }
                    // The check time is stamped only on success, so a failed check does not start
                    // the one-hour window that checkAppUpdate applies.
                    config.putLong2("app_update_checktime", System.currentTimeMillis() / 1000);
                    config.commit();
                    return true;
                }
            }, new EntityContinuation<Object, ContactMessageListener>() {
                @Override
                public void handleItem(final Object data, ContactMessageListener listener) throws Exception {
                    // The task's returned value is ignored; listeners receive the values captured
                    // from the response.
                    listener.onMessageReceived(newVersion, url, forceUpdateFlag, title, content, gradeFlag, forceScoreWindowFlag);
                }
            });
        } else {
            // No config is written on this path, so the next check that is not forced goes ahead
            // right away.
            dispatch(new EntityTask<ContactMessageListener>() {
                @Override
                public void handleItem(ContactMessageListener listener) throws Exception {
                    listener.onError(errType, errMsg);
                }
            });
        }
    }

}
