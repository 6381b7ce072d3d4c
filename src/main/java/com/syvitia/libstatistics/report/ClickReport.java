/*
 * Decides whether the accumulated click counts should be sent, then builds the report body from
 * them. shouldReport sends when the forced flag is set or when 24 hours have passed since the date
 * stored under "collect_event_date". It then merges the counts in EVENT_PATH.txt into count, and
 * buildBody formats that into the body; ReportBase.report calls them in that order. onSuccess
 * stores the new date and deletes the file, so the same clicks are not sent twice.
 */
package com.syvitia.libstatistics.report;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.libstatistics.util.Prefs;
import com.syvitia.libstatistics.util.Utils;
import com.syvitia.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ClickReport extends ReportBase {
	@Override
	protected final boolean shouldReport(Context context) {

		boolean ret = false;
		/** 是否强制上报 */
		if (forced) {
			
			ret = true;
		} else {
			
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");// 年-月-日时分秒
			// Kept in a field so onSuccess can store it as the new last-report time; this pattern
			// must match the one Utils.hoursBetween parses.
			this.date = sdf.format(date);
			this.timestamp = String.valueOf(System.currentTimeMillis());

			/** @desc 获取上次上报的时间，并且和当期时间比较 */
			String lastTime = Prefs.getString(context, "collect_event_date", "");
			int hours = -1;
			
			try {
				
				hours = Utils.hoursBetween(lastTime, this.date);
			} catch (Exception e) {
				Prefs.remove(context, "collect_event_date");
				Prefs.putString(context, "collect_event_date", this.date);
			}
			if (hours < 0) {
				ret = false;
				Prefs.putString(context, "collect_event_date", this.date);
			} else if (hours >= 24) {
				ret = true;
			}
		}
		
		if (ret) {
			Logger.d("ClickEvent", "ClickEvent , need report, conbine data");
			String content = "";
			try {

				content = Utils.readFile(context, "EVENT_PATH.txt");
				count = Utils.mergeEventCounts(content);
			} catch (Exception e) {
				Logger.e("ClickEvent", "ClickEvent , content = " + content + " ; e.getMessage = " + e.getMessage());
			}
			if (TextUtils.isEmpty(count)) {
				// 如果没有,此时就不上报,等以后有了再统一上报
				return false;
			}
		}
		return ret;
	}

	@Override
	protected final String buildBody(Context context) {
		timestamp = System.currentTimeMillis() + "";

		StringBuilder sb = new StringBuilder();

		// 格式：type=click;count=${event}*${count}+${event}*${count}+…;date=${date}
		// $date格式：20160504，为年月日
		// 举例：点击事件：新闻、体育、财经和政府分别点了3335次、36次、3次和8次
		// type=click;count=xinwen*3335+tiyu*36+caijing*3+zhengfu*8;date=20160504;time=1495090171951
		sb.append("type=").append(this.type).append(";");
		sb.append("count=").append(this.count).append(";");
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");// 年月日
		String dateText = sdf.format(date);
		sb.append("date=").append(dateText).append(";");

		sb.append("time=").append(this.timestamp).append(";");

		return sb.toString();
	}

	@Override
	protected final void onSuccess(Context context) {
		Prefs.putString(context, "collect_event_date", date);
		context.deleteFile("EVENT_PATH.txt");
	}

	@Override
	public final void onError(Context context, String reason) {
	}

	public ClickReport(boolean forced) {
		super();
		this.forced = forced;
	}

	public boolean forced;
	public final String type = "click";
	public String date;
	public String timestamp;
	public String count;
}
