/*
 * File, preference and manifest helpers, plus the two parsers the reports depend on: hoursBetween
 * compares the stored and current report times, and mergeEventCounts sums id*count records. The
 * file helpers work in the app's private files directory. The preference getters default to "" or
 * false.
 */
package com.syvitia.libstatistics.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.syvitia.libstatistics.config.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public final class Utils {

	private static String TAG = "Utils";

	public static boolean writeFile(Context context, String data, String filename) {
		try {
			// MODE_APPEND writes to the end of the existing file, so repeated calls accumulate
			// records; failures return false.
			FileOutputStream outStream = context.openFileOutput(filename, Context.MODE_APPEND);
			outStream.write(data.getBytes());
			outStream.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean moveFile(Context context, int mod, String filename, String toFilename) {
		boolean ret = false;
		File file = context.getFileStreamPath(filename);
		if (file.exists() == false) {
			return false;
		}
		// Only files larger than 1 MiB (1,048,576 bytes) are copied; smaller or missing files stay
		// in place and false is returned.
		if (file.length() > 1024 * 1024) {
			FileInputStream is = null;
			FileOutputStream os = null;
			try {
				is = context.openFileInput(filename);
				os = context.openFileOutput(toFilename, Context.MODE_PRIVATE);
				int len;
				byte[] b = new byte[10 * 1024];
				// Copies 10 KiB chunks until read returns -1 at end of file; the target file is
				// replaced, not appended to.
				while (true) {
					len = is.read(b);
					if (len >= 0) {
						os.write(b, 0, len);
					}
					if (len < 0) {
						break;
					}
				}
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
				ret = false;
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (Exception e) {
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
					}
				}
			}
		}
		if (ret) {
			// The source is deleted only after a complete copy, so a failed copy keeps the
			// original file.
			file.delete();
		}
		return ret;
	}

	/**
	 * Reads the whole private file into memory and decodes it with the platform default charset. A
	 * missing file, a read error or an OutOfMemoryError yields "".
	 */
	public static String readFile(Context context, String filename) {
		String res = "";
		try {
			FileInputStream fin = context.openFileInput(filename);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int n;
			while ((n = fin.read(b)) != -1) {
				baos.write(b, 0, n);
			}
			baos.close();
			fin.close();
			res = baos.toString();
		} catch (OutOfMemoryError e) {
			return res;
		}catch (IOException e) {
			return res;
		}
		return res;
	}

	public static int hoursBetween(String lastTime, String curTime)
			throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
		Date ltime = sdf.parse(lastTime);
		Date ctime = sdf.parse(curTime);

		long diff = ctime.getTime() - ltime.getTime();
		if (diff < 0) {
			return -1;
		}
		// Truncates to whole hours: a gap of 25 h 30 min gives 25, and 23 h 59 min gives 23.
		// Negative gaps return -1 above, and an unparseable string such as "" throws from parse.
		return (int) (diff * 1.0 / (1000 * 60 * 60));
	}

	/**
	 * Reads the app key from the manifest meta-data. Returns "" for a null context, a missing key,
	 * or any lookup failure, including an absent meta-data bundle.
	 */
	public static String getAppKey(Context context) {
		if (context == null) {
			return "";
		}
		// get appKey
		String appKey = "";
		try {
			String packageName = context.getPackageName();
			Bundle metaData = null;
			ApplicationInfo appi = context.getPackageManager()
					.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			if (null != appi) {
				metaData = appi.metaData;
				appKey = metaData.getString(Config.appKeyMetaName);
				if (null == appKey) {
					appKey = "";
					if (Config.logEnabled) {
						Log.e(TAG, "Could not read IGG_APPKEY meta-data from AndroidManifest.xml.");
					}
				}
			}
		} catch (Exception e) {
			if (Config.logEnabled) {
				Log.e(TAG, "Could not read IGG_APPKEY meta-data from AndroidManifest.xml.");
				e.printStackTrace();
			}
		}
		return appKey;
	}

	/**
	 * Sums counts per id: records like "a*3+b*1+a*2" give a*5 and b*1, joined by '+' in HashMap
	 * order. Records with no count or a non-numeric count are skipped, and fields past the second
	 * are ignored. Returns "" for null or empty input.
	 */
	public static String mergeEventCounts(String counts) {
		if (null == counts || counts.equalsIgnoreCase("")) {
			return "";
		}
		String result;
		HashMap<String, Long> mapCounts = new HashMap<String, Long>();
		String[] arrays = counts.split("\\+");
		for (String listStr : arrays) {
			String parts[] = listStr.split("\\*");
			if (null == parts) {
				continue;
			}
			try {
				if (parts.length <= 1) {
					continue;
				}
				long count = Long.parseLong(parts[1]);
				Long oldCount = mapCounts.get(parts[0]);
				if (oldCount == null) {
					mapCounts.put(parts[0], count);
				} else {
					mapCounts.put(parts[0], oldCount + count);
				}
			} catch (Exception e) {
				continue;
			}
		}
		StringBuilder strBuilder = new StringBuilder();
		Iterator<Entry<String, Long>> iter = mapCounts.entrySet().iterator();
		for (int i = 0; iter.hasNext(); i++) {
			Entry<String, Long> entry = iter.next();
			// '+' goes before every entry except the first, so there is no trailing separator.
			if (i > 0) {
				strBuilder.append('+');
			}
			strBuilder.append(entry.getKey());
			strBuilder.append('*');
			strBuilder.append(entry.getValue());
		}
		
		result = strBuilder.toString();
		return result;
	}

	/**
	 * Returns "" if the app id was never stored; the getters below follow the same pattern with
	 * their own keys.
	 */
	public static String getAppId(Context context) {
		return Prefs.getString(context, "app_id", "");
	}

	public static String getUrl(Context context) {
		return Prefs.getString(context, "url", "");
	}

	public static String getUserId(Context context) {
		return Prefs.getString(context, "userId", "");
	}

	public static String getChannel(Context context) {
		return Prefs.getString(context, "channel", "");
	}

	public static String getLanguage(Context context) {
		return Prefs.getString(context, "language", "");
	}

	public static Boolean isGuest(Context context){
		// Reads through Prefs.getPrefs directly because Prefs has no boolean getter; a missing key
		// means not a guest.
		return Prefs.getPrefs(context).getBoolean("key_isguest", false);
	}
}
