/*
 * The single shared BaseLogWriter for app logs, with AppPaths locations, the app's upload URL, a
 * 30-line buffer limit and the tag "LocalLog", which also keys its stored cookie.
 */
package com.syvitia.app.framework.util;

import com.syvitia.app.common.AppUrls;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.util.DateTimeUtils;

/**
 * 本地日志管理类（单例），使用flushLog方法来写入文件；使用uploadLog方法来上传
 */
public class LocalLogManager extends BaseLogWriter {
	private volatile static LocalLogManager instance;

	private LocalLogManager() {
		// The uploaded archive is named LocalLog.zip.
		setPaths(AppPaths.getLocalLogDir(), AppPaths.getStreamCraftDir(),
				AppPaths.getLocalLogFile(), "LocalLog.zip");
	}

	// DCL 单例
	public static LocalLogManager getInstance() {
		// Double-checked locking on the volatile field creates only one instance, even when the
		// first calls are concurrent.
		if (instance == null) {
			synchronized (LocalLogManager.class) {
				if (instance == null) {
					instance = new LocalLogManager();
				}
			}
		}

		return instance;
	}

	@Override
	public final String getUploadUrl() {
		return AppUrls.getUploadActionUrl();
	}

	@Override
	public final String formatLine(String type, String tag, String msg) {
		return String.format("%s %s %s:%s",DateTimeUtils.currentDateTime(), type, tag, msg);
	}

	@Override
	public final long getMaxBufferSize() {
		return 30;
	}

	@Override
	protected final String getTag() {
		return "LocalLog";
	}
}
