/*
 * Reports downloads whose flag is not 0 to StatisticsAgent, adding the network type, the current
 * country and the size of any local copy of the file. The size lookup goes through a bolts
 * background task, and the completed report is logged and then sent.
 */
package com.syvitia.app.framework.util;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.model.Country;
import com.syvitia.im.core.report.PicErrorReport;
import com.syvitia.im.core.thread.AsyncTaskBase;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

import java.io.File;

public final class DownloadReporter {

    public static void reportDownload(final Context context, final String tag, final String url, final int flag,
            final String errmsg, long startTime) {
        // A start time of -1, a zero flag or an empty url ends the call with nothing reported; the
        // log line below counts flag 0 as success, so only other flags are sent.
        if (startTime == -1) {
            return;
        }
        long endTime = System.currentTimeMillis();
        if (flag == 0) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String network = NetworkUtil.getNetworkName(NetworkUtil.getNetworkType(context));
        Country country = ModuleManager.getInstance().getNotifyService().getCurrentCountry();
        // The location is the current country's English name, or null when no country is known.
        String countrystr = country == null ? null : country.enName;
        PicErrorReport downloadReport = new PicErrorReport();
        downloadReport.action = "down";
        downloadReport.picType = tag;
        downloadReport.endTime = endTime;
        downloadReport.networkType = network;
        downloadReport.startTime = startTime;
        downloadReport.flag = flag;
        downloadReport.location = countrystr;
        downloadReport.url = url;
        downloadReport.errmsg = errmsg;

        // The report is passed in as the task parameter and returned with only its size filled in.
        bolts.Task.callInBackground(new AsyncTaskBase<Object, Object, Object>(downloadReport) {

            @Override
            public final Object doInBackground(Object param) {
            	PicErrorReport r = (PicErrorReport)param;
                // The size is read from the file the config maps to this url; when there is no
                // such file the size is an empty string.
                File file = ServiceLocator.getInstance().getConfig().getFile(context, r.url);
                if (file != null && file.exists()) {
                    long fileSize = FileUtil.getFileLength(file.getPath());
                    r.size = com.syvitia.app.common.util.FileUtil.formatSize(fileSize);
                } else {
                	r.size = "";
                }
                return param;
            }

            @Override
            public final void onPostExecute(Object result) {
            	PicErrorReport downloadReport = (PicErrorReport) result;
                // Download time is in whole seconds from integer division: 2,500 ms between start
                // and end prints "2s".
                String downloadReportPrint = "addDownloadReportError_isSuccess:" + (downloadReport.flag == 0 ? true : false)
                        + ",errmsg:" + downloadReport.errmsg + ",downTime:"
                        + (downloadReport.endTime - downloadReport.startTime) / 1000 + "s" + ",net:"
                        + downloadReport.networkType + ',' + "fileSize:" + downloadReport.size + ','
                        + "country:" + downloadReport.location + ',' + "imageUri:" + downloadReport.url;
                if (DebugFlags.isDebug || downloadReport.flag != 0) {
                    Logger.e("ReportError", downloadReportPrint);
                }
                StatisticsAgent.getInstance().onEvent(downloadReport);
            }
        });
    }

}
