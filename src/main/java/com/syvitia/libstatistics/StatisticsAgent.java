/*
 * A process-wide singleton that fronts event statistics. init stores the application context, app
 * key, report URL, language and channel and persists them through Prefs, and bindUserIdentifier
 * adds the user id. Several entry points first run checkInitialized, which throws when init has
 * not run or no user id can be found; they catch the exception and return quietly, and otherwise
 * hand the event to the EventController singleton. commitGuestMode reports cached events and frame
 * skips with the current guest flag, then clears the flag.
 */
package com.syvitia.libstatistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syvitia.libstatistics.config.Config;
import com.syvitia.libstatistics.control.EventController;
import com.syvitia.libstatistics.report.ReportBase;
import com.syvitia.libstatistics.util.Prefs;
import com.syvitia.libstatistics.util.Utils;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.Logger;

public final class StatisticsAgent {

    /**
     * The instance is created eagerly when the class loads, so getInstance needs no locking and
     * always returns the same object.
     */
    private static StatisticsAgent instance = new StatisticsAgent();
    public Context mContext;
    private String url;
    private String appId;
    public String userId;
    private String channel;
    private String language;
    public String eventCodeFirst = "09000001";
    public String eventCodeSecond = "09000002";
    /**
     * This is a public flag that commitGuestMode passes along when reporting and then resets to
     * false.
     */
    public boolean guestMode = false;

    public static StatisticsAgent getInstance() {
        return instance;
    }

    private StatisticsAgent() {
    }

    /**
     * init the params for report and save them
     *
     * @param context
     * @param url
     * @param language
     * @param channel
     */
    public final void init(Context context, String url, String language, String channel) {
        this.mContext = ActivityContextUtil.getAppContext(context);
        appId = Utils.getAppKey(context);
        this.url = url;
        this.language = language;
        this.channel = channel;
        // saveConfig runs after the fields are assigned so the new values are the ones written. It
        // also writes userId if one was bound earlier.
        saveConfig(context);
        if (Config.logEnabled) {
            Log.e("IGGAgent", "IGGAgent init success , please bind userIdentifier after login");
        }
    }

    /**
     * save userid
     *
     * @param userid
     */
    public final void bindUserIdentifier(String userid) {
        // Without init there is no context to write Prefs with, so the id is dropped and not
        // stored.
        if (mContext == null) {
            if (Config.logEnabled) {
                Log.e("IGGAgent",
                        "Must Transfer IGGAgent.init(Context mContext, String url, String language, String channel) before this");
            }
            return;
        }
        // saveConfig rewrites every non-empty field, not just the user id, and stores the guest
        // key as false again.
        this.userId = userid;
        saveConfig(mContext);
        if (Config.logEnabled) {
            Log.e("IGGAgent", "Bind userIdentifier success ");
        }
    }

    /**
     * checks that init was called and restores the user id from the saved config if it is missing.
     *
     * @throws Exception
     */
    private void checkInitialized() throws Exception {
        if (mContext == null) {
            if (Config.logEnabled) {
                Log.e("IGGAgent",
                        "Must Transfer IGGAgent.init(Context mContext, String mUrl, String language, String mChannel) before this");
            }
            throw new Exception();
        }
        if (TextUtils.isEmpty(userId)) {
            // The in-memory id is missing after a fresh start, so it is reloaded from Prefs, with
            // "0" passed as the default when nothing was saved.
            userId = Prefs.getString(mContext, "userId", "0");
            if (TextUtils.isEmpty(userId)) {
                Log.e("IGGAgent", "Must Transfer IGGAgent.bindUserIdentifier(String userid) before this");
                throw new Exception();
            }
        }
    }

    private void saveConfig(Context context) {
        // Empty values are skipped so they never overwrite a stored value. Only a missing URL is
        // logged as an error.
        if (!TextUtils.isEmpty(appId)) {
            Prefs.putString(context, "app_id", appId);
        }
        if (!TextUtils.isEmpty(url)) {
            Logger.d("IGGAgent", "setUrl, cache = " + url);
            Prefs.putString(context, "url", url);
        } else {
            Log.e("IGGAgent", "URL = null , you must init it");
        }

        if (!TextUtils.isEmpty(userId)) {
            Prefs.putString(context, "userId", userId);
        }

        if (!TextUtils.isEmpty(channel)) {
            Prefs.putString(context, "channel", channel);
        }
        if (!TextUtils.isEmpty(language)) {
            Prefs.putString(context, "language", language);
        }
        // This key is written as false on every save, regardless of the guestMode field.
        Prefs.putBoolean(context, "key_isguest", false);
    }

    /**
     * an event for a area
     *
     * @param eventId
     */
    public final void onEvent(String eventId) {
        try {
            // A failed check turns the call into a no-op, and the event is not kept for later.
            checkInitialized();
        } catch (Exception e) {
            return;
        }
        if (Config.logEnabled) {
            Log.d("IGGAgent", "event_id = " + eventId);
        }
        // The event is counted once, then recorded as a route step in a separate call.
        EventController.getInstance().recordEvent(mContext, eventId, 1);
        EventController.getInstance().recordRouteEvent(mContext, eventId);
    }

    /**
     * an event for a area, saved right away
     *
     * @param eventId
     */
    public final void onEventSave(String eventId) {
        try {
            checkInitialized();
        } catch (Exception e) {
            return;
        }
        EventController.getInstance().recordEvent(mContext, eventId, 1);
        // The flush sits between the count and the route record, so the event just counted is
        // included in this flush.
        EventController.getInstance().flush(mContext);
        EventController.getInstance().recordRouteEvent(mContext, eventId);
    }

    /**
     * records a route event only
     *
     * @param eventId
     */
    public final void onEventRoute(String eventId) {
        // This skips checkInitialized and passes mContext as it stands.
        EventController.getInstance().recordRouteEvent(mContext, eventId);
    }

    /**
     * saves the recorded route events
     */
    public final void flushEvents() {
        EventController.getInstance().saveRouteEvents(mContext);
    }

    /**
     * reports the cached events and frame skips, then clears the guest flag
     */
    public final void commitGuestMode() {
        try {
            checkInitialized();
        } catch (Exception e) {
            return;
        }
        // The URL is checked here because init accepts an empty URL and only logs it.
        if (TextUtils.isEmpty(instance.url)) {
            Logger.e("IGGAgent", "URL = null , You must init IGGAgent at Application:Oncreate");
            return;
        }
        // guestMode is passed to both reports before it is cleared, so only this commit carries
        // the current guest value.
        EventController.getInstance().reportEvents(mContext, guestMode);
        EventController.getInstance().reportFrameSkips(mContext, guestMode);
        if (guestMode) {
            guestMode = false;
        }
    }

    /**
     * report ReportBase quickly
     *
     * @param event
     */
    public final void onEvent(ReportBase event) {
        try {
            checkInitialized();
        } catch (Exception e) {
            return;
        }
        // The event reports itself using the stored application context.
        event.report(mContext);
    }

    /**
     * saves the recorded events
     */
    public final void saveEvents() {
        // Like the route methods, this goes straight to EventController without checkInitialized.
        EventController.getInstance().flush(mContext);
    }

    /**
     * caches a frame skip value for an event
     *
     * @param eventId
     * @param frameSkips
     */
    public final void onEventValue(String eventId, int frameSkips) {
        // The frame-skip value is only cached here; commitGuestMode sends it later through
        // reportFrameSkips.
        EventController.getInstance().cacheFrameSkip(mContext, eventId, frameSkips);
    }

    /**
     * applies fixed report settings; the arguments are not used.
     *
     * @param enabled
     * @param autoSaveDelay
     * @param eventSaveThreshold
     */
    public static void configureNetwork(boolean enabled, int autoSaveDelay, int eventSaveThreshold) {
        // The shared controller gets logging turned on, an auto-save delay of 15000 and a save
        // threshold of 10.
        EventController.getInstance().logEnabled = true;
        EventController.getInstance().autoSaveDelay = 15000;
        EventController.getInstance().eventSaveThreshold = 10;
    }

}
