/*
 * Template for one report upload. report asks the subclass's shouldReport, builds the body with
 * buildBody, prefixes a header line carrying a checksum, and posts head plus body to the URL
 * stored in preferences. The asynchronous callback sends the result to onSuccess or onError, and
 * failures also increment ReportCounter.
 */
package com.syvitia.libstatistics.report;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.libstatistics.net.HttpUtility;
import com.syvitia.libstatistics.net.ReportCounter;
import com.syvitia.libstatistics.util.Utils;
import com.syvitia.util.Md5Utils;
import com.syvitia.util.NetworkUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class ReportBase {
	
	/** 需要上报的数据 */
	public String body;

	/**
	 * 需要时构建并上报数据，发出上报请求时返回true
	 */
	@Deprecated
	public final boolean report(final Context context) {
		/** 如果需要上报 */
		if (shouldReport(context)) {
			
			/** @desc body内容由不同的类来构建 */
			if (TextUtils.isEmpty(body)) {
				// The body is built only when the field is empty, so a body left over from an
				// earlier call is reused as is.
				body = buildBody(context);
			}
			
			/** @desc 生成头部，上报请求增加md5校验 */
			String head = null;
			try {
				
				ReportHeader header = ReportHeader.populate(context);
				
				if (TextUtils.isEmpty(body)) {
					throw new Exception("body = null");
				}
				String[] arrays = body.split("\\n");
				String md5;
				String strBegin = "";
				String strEnd = "iv8IcGBw"
						+ NetworkUtil.getDeviceId(context);;
				if (arrays.length > 0) {
					md5 = arrays[0];
					strBegin = md5;
				} else {
					strBegin = body;
				}
				// The checksum is the MD5 hex of the body's first line, followed by a fixed string
				// and the device id. A body made only of newlines splits into no elements, and the
				// whole body is used instead.
				md5 = Md5Utils.md5Hex((strBegin + strEnd).getBytes());
				header.checksum = md5;
				
				StringBuilder sb = new StringBuilder();

				sb.append("type=").append(header.type).append(";");
				sb.append("appId=").append(header.appId).append(";");
				sb.append("deviceId=").append(header.deviceId).append(";");
				sb.append("os=").append(header.os).append(";");
				sb.append("version=").append(header.version + "").append(";");

				if (!TextUtils.isEmpty(header.userId)) {
					sb.append("userId=").append(header.userId).append(";");
				}
				
				sb.append("down=").append(header.channel).append(";");
				sb.append("lang=").append(header.lang).append(";");
				sb.append("isguest=").append(header.isGuest?1:0).append(";");
				sb.append("checksum=").append(header.checksum).append(";");
				// The trailing newline separates the header line from the body in the posted text.
				sb.append("\n");

				head = sb.toString();
			} catch (Exception e) {
				// A missing body is passed to onError; other failures, such as header lookups, are
				// only printed. Either way nothing is posted.
				if ("body = null".equals(e.getMessage())) {
					onError(context, e.getMessage());
				} else {
					e.printStackTrace();
				}
				
				return false;
			}
			/** 上报 */
			HttpUtility.post(context, head + body, Utils.getUrl(context), new Callback() {

				@Override
				public void onFailure(Call call, IOException e) {
					
					ReportCounter.getInstance().incrementReportFailNumber(context);
					onError(context, e.getMessage());
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// FIXME: 忽略了对response的数据判断，认为只要返回了ok就没问题
					response.close();
					// Success depends only on the HTTP status message equalling "ok", ignoring
					// case; the response body is never read.
					if ("ok".equalsIgnoreCase(response.message()) == false) {
						
						ReportCounter.getInstance().incrementReportFailNumber(context);
						onError(context, "respone != ok");
					} else {
						onSuccess(context);
					}
				}
			});
			
			// True means a request was started, not that it succeeded; the outcome arrives later
			// through the callback.
			return true;
		}
		return false;
	}

	protected abstract boolean shouldReport(Context context);

	protected abstract String buildBody(Context context);

	protected abstract void onSuccess(Context context);

	public abstract void onError(Context context, String reason);
}
