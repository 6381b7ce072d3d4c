/*
 * Parses the ad server's JSON reply into a common info block, a list of actions and a list of ad
 * configs. parse is the entry point: it wraps the character stream in a JsonReader, runs the
 * private constructor, converts any parsing exception into FailedToParseTransactionException and
 * closes the stream in every case. The constructor reads the top-level keys "responses" and
 * "actions", handing each ad config to AdConfig and the common block to CommonInfo.
 */
package com.google.android.gms.ads.nonagon.transaction;

import android.util.JsonReader;

import com.google.android.gms.ads.internal.util.JsonUtil;
import com.google.android.gms.common.util.IOUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/** A list of ad configs and actions to take, along with common info. */
public final class ServerResponse {
    public final CommonInfo common;
    public final List<Action> actions;
    public final List<AdConfig> adConfigs;

    /** Represents an action to perform. */
    public static final class Action {
        public String name;
        /**
         * May be null when the action object has no "info" key.
         */
        public Map<String, String> info;

        Action(String name, Map<String, String> info) {
            this.name = name;
            this.info = info;
        }
    }

    /**
     * Closes the given reader on success and on failure, so callers must not reuse it afterwards.
     */
    public static ServerResponse parse(final Reader reader) throws FailedToParseTransactionException {
        try {
            return new ServerResponse(new JsonReader(reader));
        } catch (IOException | IllegalStateException | JSONException | NumberFormatException e) {
            throw new FailedToParseTransactionException("unable to parse ServerResponse", e);
        } finally {
            IOUtils.closeQuietly(reader);
        }
    }

    private ServerResponse(JsonReader reader) throws IllegalStateException, IOException, JSONException, NumberFormatException {
        // adConfigs stays the shared empty list unless "ad_configs" appears, while actions always
        // gets a new list.
        List<AdConfig> adConfigs = Collections.emptyList();
        List<Action> actions = new ArrayList<>();
        CommonInfo common = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("responses".equals(name)) {
                reader.beginArray();
                // The array must hold exactly one object: an empty array fails at beginObject and
                // a second element fails at endArray, each with an IllegalStateException that
                // parse reports as a parse failure.
                reader.beginObject(); // Only a single element is expected in the array
                while (reader.hasNext()) {
                    name = reader.nextName();
                    if ("ad_configs".equals(name)) {
                        adConfigs = new ArrayList<>();
                        reader.beginArray();
                        while (reader.hasNext()) {
                            adConfigs.add(new AdConfig(reader));
                        }
                        reader.endArray();

                    } else if (name.equals("common")) {
                        common = new CommonInfo(reader);
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject(); // responses
                reader.endArray(); // responses
            } else if (name.equals("actions")) {
                reader.beginArray();
                while (reader.hasNext()) {
                    reader.beginObject();
                    String actionName = null;
                    Map<String, String> info = null;
                    while (reader.hasNext()) {
                        name = reader.nextName();
                        if ("name".equals(name)) {
                            actionName = reader.nextString();
                        } else if ("info".equals(name)) {
                            info = JsonUtil.readStringMap(reader);
                        } else {
                            reader.skipValue();
                        }
                    }
                    // An action without a name is dropped, though endObject below still consumes
                    // its object.
                    if (actionName != null) {
                        actions.add(new Action(actionName, info));
                    }
                    reader.endObject();
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }
        this.actions = actions;
        this.adConfigs = adConfigs;
        // A missing "common" key still yields a CommonInfo, parsed from an empty JSON object, so
        // common is never null.
        this.common =
                common != null
                ? common
                : new CommonInfo(new JsonReader(new StringReader("{}")));
    }
}
