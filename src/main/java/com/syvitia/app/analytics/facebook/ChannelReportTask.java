/*
 * Sends the account's install channel to StatisticsAgent once per user name after login, on a
 * background thread. The channel comes from the tracker's in-memory attribution map when it has
 * one. Otherwise it comes from the af_channel value that AppsFlyerTracker saved at install.
 */
package com.syvitia.app.analytics.facebook;

import android.text.TextUtils;

import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.report.AccountChannelReport;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.Logger;

import java.util.concurrent.Callable;

/**
     * AppsFlyer渠道上报
     */
    final class ChannelReportTask implements Callable {
        private final AppsFlyerTracker tracker;

        @Override
        public final Object call() {
            // 每个用户名对应一个上报标识
            String username = ModuleManager.getInstance().getAccountService().getAccountInfo().getUserName();
            // The flag key appends the user name to is_report_channel, so each account is checked
            // apart from the device-wide install flag.
            String key = "is_report_channel" + username;

            if (!SystemConfig.getInstance().getBoolean(key, false)) {
                Logger.e("AfEventTrace", "reportChannelOnLogin");
                // Prefers the in-memory attribution map, choosing media_source over af_message,
                // and sends only a non-empty channel.
                if (tracker.attributionData != null){
                    // 渠道上报
                    AccountChannelReport accountChannelReportRequest = new AccountChannelReport();
                    if (tracker.attributionData.containsKey("media_source")){
                        accountChannelReportRequest.from = tracker.attributionData.get("media_source");
                    }else{
                        accountChannelReportRequest.from = tracker.attributionData.get("af_message");
                    }
                    if (!TextUtils.isEmpty(accountChannelReportRequest.from)){
                        StatisticsAgent.getInstance().onEvent(accountChannelReportRequest);
                    }
                }else{
                    // 获取已保存的af_channel字段
                    String appsflyer_channel = SystemConfig.getInstance().getString("af_channel", "");
                    if (appsflyer_channel != null && !"".equalsIgnoreCase(appsflyer_channel)){
                        // 渠道上报
                        final AccountChannelReport accountChannelReportRequest = new AccountChannelReport();
                        accountChannelReportRequest.from = appsflyer_channel;

                        StatisticsAgent.getInstance().onEvent(accountChannelReportRequest);
                    }
                }
            }
            return null;
        }

        public ChannelReportTask(AppsFlyerTracker tracker) {
            this.tracker = tracker;
        }
    }
