/*
 * Decides when a summary of interface stutter records should be sent, and builds its body.
 * shouldReport follows the same 24-hour rule as the click report, using the key
 * "collect_frame_event_date". It then folds the records in EVENT_FRAME_PATH.txt by event id into
 * count, and buildBody wraps count with type, date and time fields. onSuccess stores the date and
 * deletes the record file.
 */
package com.syvitia.libstatistics.report;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.libstatistics.control.model.FrameEvent;
import com.syvitia.libstatistics.util.Prefs;
import com.syvitia.libstatistics.util.Utils;
import com.syvitia.util.Logger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public final class FrameStutterReport extends ReportBase {

	/** 上报类型 */
	public final String type = "InterfaceStutterSummary";
	/** 上报日期 */
	public String date;
	/** 上报时间 */
	public String timestamp;
	/** 上报数据 */
	public String count;

	@Override
	protected final boolean shouldReport(Context context) {
		boolean ret = false;

		if (forced) {
			/** @desc 强制上报 */
			ret = true;
		} else {

			/** @desc  非强制上报*/

			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");// 年-月-日时分秒
			this.date = sdf.format(date);
			this.timestamp = String.valueOf(System.currentTimeMillis());

			/** @desc 获取上次上报的时间，并且和当期时间比较 */

			String lastTime = Prefs.getString(context, "collect_frame_event_date", "");
			int hours = -1;
			try {

				// This throws for an empty or unparseable stored date. The catch stores the
				// current time and hours stays -1, so the first call only sets the baseline.
				hours = Utils.hoursBetween(lastTime, this.date);
			} catch (Exception e) {
				Prefs.remove(context, "collect_frame_event_date");
				Prefs.putString(context, "collect_frame_event_date", this.date);
			}
			if (hours < 0) {
				ret = false;
				Prefs.putString(context, "collect_frame_event_date", this.date);
			} else if (hours >= 24) {
				ret = true;
			}
		}

		if (ret) {
			String content = "";
			try {
				content = Utils.readFile(context, "EVENT_FRAME_PATH.txt");
				count = aggregateFrameEvents(context, content);
			} catch (Exception e) {
				Logger.e("FrameEvent , content = " + content + " ; e.getMessage = " + e.getMessage());
			}
			// With no foldable records, nothing is sent and the file is kept for a later attempt.
			if (TextUtils.isEmpty(count)) {
				// 如果没有.此时就不上报.等以后有了再统一上报
				return false;
			}
		}

		return ret;
	}

	/**
	 * Folds records of the form id*skip*average, joined by '+', into one FrameEvent per id. For
	 * example, "A*2*50+B*1*30+A*3*40" gives one FrameEvent for A, created from 2 and 50 and then
	 * combined with 3 and 40, and one for B. Records with fewer than three fields, or with
	 * non-integer numbers, are skipped. Returns "" for null or empty input.
	 */
	private static String aggregateFrameEvents(Context context, String frameRawData) {

		if (null == frameRawData || frameRawData.equalsIgnoreCase("")) {
			return "";
		}

		String postData;
		HashMap<String, FrameEvent> folds = new HashMap<String, FrameEvent>();
		String[] arrays = frameRawData.split("\\+");

		for (String listStr : arrays) {

			String parts[] = listStr.split("\\*");
			try {
				if (parts.length <= 2) {
					continue;
				}

				String key = parts[0];
				// The second field is the skipped-frame count and the third is the average, so
				// field order matters when records are written.
				int skipFrame = Integer.parseInt(parts[1]);
				int aveFrame = Integer.parseInt(parts[2]);

				FrameEvent fe = folds.get(key);
				if (fe == null) {
					fe = new FrameEvent(key);
					fe.aveCount = aveFrame;
					fe.skipFrame = skipFrame;
					fe.eventId = key;
					folds.put(key, fe);
				} else {
					fe.conbindFrameEvent(aveFrame, skipFrame);
				}
			} catch (Exception e) {
				continue;
			}
		}
		StringBuilder strBuilder = new StringBuilder();
		Iterator<Entry<String, FrameEvent>> iter = folds.entrySet().iterator();
		for (; iter.hasNext();) {
			Entry<String, FrameEvent> entry = iter.next();
			// Each event's text is appended with no separator, in HashMap order, so the output
			// format rests entirely on FrameEvent.toString.
			strBuilder.append(entry.getValue().toString());
		}

		postData = strBuilder.toString();

		try {
			// Overwrites the record file with the folded text, so a later read starts from the
			// merged data rather than the raw records. Write failures are only printed, and the
			// folded text is still returned.
			FileOutputStream outStream = context.openFileOutput("EVENT_FRAME_PATH.txt", Context.MODE_PRIVATE);
			outStream.write(postData.getBytes());
			outStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return postData;
	}

	@Override
	protected final String buildBody(Context context) {

		// 格式：type=InterfaceStutterSummary;count=${eventid}*${frame}*${stutter_times}+${eventid}*${frame}*${stutter_times}+…;date=${date};time=${unix_time}。
		// $date格式：20160504，为年月日。
		// type=InterfaceStutterSummary;count=A*54*234+B*173*2+C*39*3;date=20160504;time=1495090171953

		timestamp = System.currentTimeMillis() + "";

		StringBuilder sb = new StringBuilder();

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
		Prefs.putString(context, "collect_frame_event_date", date);
		context.deleteFile("EVENT_FRAME_PATH.txt");
	}

	@Override
	public final void onError(Context context, String reason) {
	}

	public boolean forced;

	public FrameStutterReport(boolean forced) {
		super();
		this.forced = forced;
	}

}
