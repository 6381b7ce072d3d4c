/*
 * Builds and caches the app's storage paths as lazily filled static strings, most of them derived
 * from one external root that NetworkUtil returns for the context given to setContext. Each
 * caching getter rebuilds its value whenever isEmptyPath reports it unset, so a root that was
 * unavailable earlier is fetched again on the next call. Several getters return the same
 * StreamCraft directory under other names. The log-file getters create their directory, and the
 * temp and feedback getters rebuild and create theirs on every call.
 */
package com.syvitia.app.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.util.FileUtil;
import com.syvitia.util.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class AppPaths {
	/**
	 * Set only by setContext and passed to NetworkUtil.getRootDir, so setContext must run before
	 * the first root-based path is requested.
	 */
	private static Context appContext;

	private static String externalRootDir;
	private static String streamCraftDir;
	private static String imageDir;

	private static String netLogDir;
	private static String liveLogDir;
	private static String playerLogDir;
	private static String uiLogDir;
	private static String localLogDir;
	private static String streamCraftExternalDir;
	private static String videoDir;
	private static String imagesCacheDir;
	private static String secretChatTempDir;

	private static String uiLogFile;
	private static String localLogFile;
	private static String goLiveLogFile;
	private static String playerLogFile;

	/**
	 * Image subdirectory names treated as reserved; reservedImageDirs points at this same array,
	 * so changing an element changes both.
	 */
	public final static String[] reservedDirNames = {"chatbackground", "noticeimage"};
	/** The same names, as the cache cleaner reads them. */
	public final static String[] reservedImageDirs = reservedDirNames;

	@Deprecated
	public static void setContext(Context context) {
		appContext = context;
	}

	// A path built from a missing root contains "null" and counts as unset.
	public static boolean isEmptyPath(String path) {
		return TextUtils.isEmpty(path) || path.contains("null");
	}

	/**
	 * Keeps the root once it is usable; while NetworkUtil returns null or an empty string, each
	 * call asks again.
	 */
	public static String getExternalRootDir() {
		if (isEmptyPath(externalRootDir)) {
			externalRootDir = NetworkUtil.getRootDir(appContext);
		}
		return externalRootDir;
	}

	public static String getStreamCraftDir() {
		if (isEmptyPath(streamCraftDir)) {
			// With a missing root the concatenation yields "null/StreamCraft", which isEmptyPath
			// rejects, so the path is rebuilt on the next call.
			streamCraftDir = getExternalRootDir() + "/StreamCraft";
		}
		return streamCraftDir;
	}

	/** The app's own directory (getStreamCraftDir) under the names other files use for it. */
	public static String getAppDir() {
		return getStreamCraftDir();
	}

	public static String getAppRootDir() {
		return getStreamCraftDir();
	}

	/** Root of the chat media caches: image, voice and video below it. */
	public static String getCacheRootDir() {
		return getStreamCraftDir();
	}

	public static String getTempDir() {
		return getStreamCraftTempDir();
	}

	/** Where pictures the user saves are copied to. */
	public static String getSaveDir() {
		return getStreamCraftExternalDir();
	}

	public static String getImageDir() {
		if (isEmptyPath(imageDir)) {
			imageDir = getStreamCraftDir() + "/image";
		}
		return imageDir;
	}

	public static String getSecretChatTempDir() {
		if (isEmptyPath(secretChatTempDir)) {
			// Unlike most paths here this one ends with a slash, as does the NetLog directory.
			secretChatTempDir = getStreamCraftDir() + "/SecretChatTemp/";
		}
		return secretChatTempDir;

	}

	public static String getFeedbackTempDir() {
		// Not cached: the path is rebuilt from the root and created with mkdirs on each call.
		String dir = getExternalRootDir() + "/StreamCraft" + "/feedbacktemp";
		FileUtil.mkdirs(dir);
		return dir;
	}

	public static String getNetLogDir() {
		if (isEmptyPath(netLogDir)) {
			netLogDir = getStreamCraftDir() + "/NetLog/";
		}
		return netLogDir;
	}

	public static String getLocalLogDir() {
		if (isEmptyPath(localLogDir)) {
			localLogDir = getStreamCraftDir() + "/LocalLog";
		}
		return localLogDir;
	}

	public static String getLiveLogDir() {
		if (isEmptyPath(liveLogDir)) {
			liveLogDir = getStreamCraftDir() + "/LiveLog";
		}
		return liveLogDir;
	}

	public static String getUiLogDir() {
		if (isEmptyPath(uiLogDir)) {
			uiLogDir = getStreamCraftDir() + "/UILog";
		}
		return uiLogDir;
	}

	public static String getLocalLogFile() {
		if (isEmptyPath(localLogFile)) {
			String logDir = getLocalLogDir();
			FileUtil.mkdirs(logDir);
			// The directory is created only when this path is first built; the cached path is
			// returned later without creating it again.
			localLogFile = logDir + "/local_log.txt";
		}
		return localLogFile;
	}

	public static String getGoLiveLogFile() {
		if (isEmptyPath(goLiveLogFile)) {
			String logDir = getLiveLogDir();
			FileUtil.mkdirs(logDir);
			goLiveLogFile = logDir + "/golive_log.txt";
		}
		return goLiveLogFile;
	}

	public static String getPlayerLogDir() {
		if (isEmptyPath(playerLogDir)) {
			playerLogDir = getStreamCraftDir() + "/PlayerLog";
		}
		return playerLogDir;
	}

	public static String getPlayerLogFile() {
		if (isEmptyPath(playerLogFile)) {
			String logDir = getPlayerLogDir();
			FileUtil.mkdirs(logDir);
			playerLogFile = logDir + "/player_log.txt";
		}
		return playerLogFile;

	}

	public static String getUiLogFile() {
		if (isEmptyPath(uiLogFile)) {
			String logDir = getUiLogDir();
			FileUtil.mkdirs(logDir);
			uiLogFile = logDir + "/log.txt";
		}
		return uiLogFile;
	}

	public static String getStreamCraftTempDir() {
		String dir = getExternalRootDir() + "/StreamCraft" + "/temp";
		FileUtil.mkdirs(dir);
		return dir;
	}

	public static String getTempLogFile(Context context) {
		// Depends only on the given context's internal files directory, not on the external root
		// or setContext.
		String dir = context.getFilesDir() + "/temp";
		FileUtil.mkdirs(dir);
		return dir + "/log.txt";
	}

	/**
	 * Returns the file decoded as UTF-8, or null for an empty path, a missing file or a read
	 * error; the stream is closed in each case.
	 */
	public static String readTextFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		File logFile = new File(path);
		if (!logFile.exists()) {
			return null;
		}
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(logFile);
			byte[] logByte = new byte[fin.available()];
			fin.read(logByte);
			return new String(logByte, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fin != null) {
					fin.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static String getStreamCraftExternalDir() {
		if (isEmptyPath(streamCraftExternalDir)) {
			// Sits under the external storage directory rather than the NetworkUtil root, nested
			// as StreamCraft/StreamCraft.
			streamCraftExternalDir = NetworkUtil.getExternalStorageDir() + "/StreamCraft/StreamCraft";
		}
		return streamCraftExternalDir;
	}

	public static String getVideoDir() {
		if (isEmptyPath(videoDir)) {
			videoDir = NetworkUtil.getExternalStorageDir() + "/StreamCraft/video";
		}
		return videoDir;
	}

	public static String getImagesCacheDir() {
		if (isEmptyPath(imagesCacheDir)) {
			imagesCacheDir = getStreamCraftDir() + "/imagesCache";
		}
		return imagesCacheDir;
	}
}
