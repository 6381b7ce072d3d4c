package com.syvitia.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide log. Debug and info lines go to logcat only while {@link DebugFlags#isDebug} is set;
 * error lines always go to logcat and, once {@link #setLogPath} named the UI log file, are also
 * appended to it (the feedback screen uploads that file).
 */
public final class Logger {
    private static final String DEFAULT_TAG = "StreamCraft";

    private static String logDir;
    private static String logFile;

    private Logger() {
    }

    public static void setContext(Context context) {
        ActivityContextUtil.appContext = context == null ? null : context.getApplicationContext();
    }

    public static void setLogPath(String dir, String file) {
        logDir = dir;
        logFile = file;
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DebugFlags.isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (DebugFlags.isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        write("E/" + tag + ": " + msg);
    }

    public static void error(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    /** Writes the line to the UI log file only. */
    public static void log(String msg) {
        write(msg);
    }

    private static synchronized void write(String line) {
        if (logFile == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            if (logDir != null) {
                new File(logDir).mkdirs();
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            out = new FileOutputStream(logFile, true);
            out.write((time + " " + line + "\n").getBytes("UTF-8"));
        } catch (IOException ignored) {
            // Logging must never break the caller.
        } finally {
            FileUtil.close(out);
        }
    }
}
