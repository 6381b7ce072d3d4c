/*
 * Sends one device description made of the user id, the device id from NetworkUtil, and a JSON
 * snapshot of device data built with ACRA's crash-data factory. All values are gathered in the
 * constructor, so buildBody only joins them and the body reflects the moment of construction.
 */
package com.syvitia.im.core.report;

import android.app.Application;
import android.content.Context;

import com.syvitia.libstatistics.report.ReportBase;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

import org.acra.ReportField;
import org.acra.config.ACRAConfigurationException;
import org.acra.config.CoreConfiguration;
import org.json.JSONException;

public final class DeviceInfoReport extends ReportBase {
    private final String type = "deviceInfo";
    private String os = "android";
    private String userId;
    private String deviceId;
    private String deviceInfoJson;

    public DeviceInfoReport(Context context, long userId) {
        this.userId = String.valueOf(userId);
        this.deviceId = NetworkUtil.getDeviceId(context);

        // This cast needs getApplicationContext() to return an Application; any other type throws
        // ClassCastException.
        Application app = (Application) (context).getApplicationContext();
        org.acra.config.CoreConfigurationBuilder config = new org.acra.config.CoreConfigurationBuilder(app);
        try {
            // 设备信息中不收集 logcat
            config.setReportField(ReportField.LOGCAT, false);
            CoreConfiguration acraConfig = config.build();
            // If building or serializing fails, the exception is printed and deviceInfoJson stays
            // null, so the body then contains "deviceInfoJson=null".
            this.deviceInfoJson = new org.acra.data.CrashReportDataFactory(context, acraConfig).createCrashData(new org.acra.builder.ReportBuilder()).toJSON();
        } catch (ACRAConfigurationException e) {
            e.printStackTrace();
        } catch (JSONException e){
            e.printStackTrace();
        }

    }

    @Override
    public final String buildBody(Context context) {
        // Example: userId 7 gives
        // "type=deviceInfo;os=android;userId=7;deviceId=<id>;deviceInfoJson=<json>;".
        return "type=" + type +
                ";os=" + os +
                ";userId=" + userId +
                ";deviceId=" + deviceId +
                ";deviceInfoJson=" + deviceInfoJson +
                ";";
    }

    @Override
    public final void onSuccess(Context context) {
        Logger.d("TagLogin", "upload succeed");
    }

    @Override
    public final void onError(Context context, String msg) {
        Logger.d("TagLogin", "upload fail:"+msg);
    }

    @Override
    public final boolean shouldReport(Context context) {
        return true;
    }
}
