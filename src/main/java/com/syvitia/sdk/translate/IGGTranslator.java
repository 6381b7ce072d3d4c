/*
 * Sends texts to a remote translation service and reports results through a listener. Each of the
 * three public translate methods turns its sources into JSON, builds a signed parameter map with
 * buildParams and posts it to the URL chosen by idc. The callback then parses the reply into an
 * IGGTranslationSet, using an index list for plain texts and a name map for named texts, or maps
 * failures to IGGException codes. State set in the constructor (game, languages, detection flag
 * and signing key) is shared by all requests, and the timeout is read on each post.
 */
package com.syvitia.sdk.translate;

import android.util.Log;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.Urls;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.error.factory.IGGExceptionFactory;
import com.syvitia.sdk.service.request.DefaultRequestHeaders;
import com.syvitia.sdk.service.request.HttpRequestClient;
import com.syvitia.util.KeyCodec;
import com.syvitia.util.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IGGTranslator {

    private static final int moduleId = 100008;
    private static final String TAG = "IGGTranslator";

    private IGGSDKConstant.IGGIDC idc;
    private String gameId;
    private String sourceLanguage;
    private String targetLanguage;
    private int timeout;
    /**
     * Detection flag: 1 when no source language was given, else 0. It decides whether the request
     * asks for detection and whether each result item gets an "l" entry.
     */
    private int detect;
    /**
     * Key used to sign requests, derived once from the SDK's app secret in the constructor.
     */
    private String signatureKey;

    public IGGTranslator(IGGSDKConstant.IGGIDC idc, String gameId, String sourceLanguage, String targetLanguage){
        this.idc = idc;
        this.gameId = gameId;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        if (sourceLanguage == null){
            this.detect = 1;
        } else {
            this.detect = 0;
        }
        new KeyCodec();
        // The app secret is decoded, shifted by -28 and re-encoded with KeyCodec;
        // IGGSDK.getInstance() must already hold appSecret when a translator is built.
        signatureKey = KeyCodec.encode(KeyCodec.shift(KeyCodec.decode(IGGSDK.getInstance().appSecret), -28));
    }

    /**
     * Translates one source; on failure and in the result set the listener gets a one-element
     * source list, the same shape as for batches.
     */
    public void translateText(final IGGTranslationSource source,final IGGTranslatorListener listener){
        HashMap<String, String> mParamsMap = buildParams(gameId, sourceLanguage, targetLanguage, detect, toJsonText(source), signatureKey);
        HttpRequestClient.RequestListener httpHandler = new HttpRequestClient.RequestListener() {
            @Override
            public void onGeneralRequestFinished(IGGException requestException, Integer status, String response) {
                List<IGGTranslationSource> sources = new ArrayList<IGGTranslationSource>();
                sources.add(source);
                // Transport failures go through mapError; a reply that arrives is then checked for
                // a server "error" object before "data" is read.
                if (requestException.isFailure()) {
                    listener.onFailed(mapError(requestException), sources);
                } else {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        Log.e("IGGTranslator", response);
                        //parse error if exists
                        if (!jsonObject.isNull("error")) {
                            // The server's error code string is parsed into the numeric code of a
                            // fixed 250101/10 exception.
                            IGGException e = IGGExceptionFactory.create("250101", "10",
                                    Integer.parseInt(jsonObject.getJSONObject("error").getString("code")));
                            listener.onFailed(e, sources);
                        } else {
                            // Only the first element of the data array is read, matching the
                            // single text sent.
                            jsonObject = jsonObject.getJSONArray("data").getJSONObject(0);

                            String text = jsonObject.getString("t");

                            HashMap<String, String> itemMap = new HashMap<String, String>();
                            itemMap.put("t", text);
                            if (detect != 0) {
                                itemMap.put("l", jsonObject.getString("l"));
                            }
                            IGGTranslationSet set = new IGGTranslationSet(IGGSDKConstant.IGGTranslationType.NORMAL,
                                    sourceLanguage,
                                    sources,
                                    targetLanguage);
                            List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                            list.add(itemMap);
                            set.setList(list);
                            listener.onTranslated(set);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unparseable or incomplete JSON is reported with 301, against 302 for
                        // batches and 303 for named texts, so the three paths can be told apart.
                        listener.onFailed(IGGExceptionFactory.create("250103", "20", 301), sources);
                    }
                }
            }
        };
        HttpRequestClient client = new HttpRequestClient();
        // The timeout comes through getTimeout, so an unset timeout becomes 5000.
        client.postRequest(Urls.translateUrl(idc), mParamsMap, getTimeout(),
                new DefaultRequestHeaders(), httpHandler);
    }

    /**
     * Translates a batch. The request array and the result list keep source order, and getByIndex
     * pairs result i with source i, so the reply must come back in request order.
     */
    public void translateTexts(final List<IGGTranslationSource> sources,final IGGTranslatorListener listener){
        HashMap<String, String> mParamsMap = buildParams(gameId, sourceLanguage, targetLanguage, detect, toJsonArray(sources), signatureKey);
        HttpRequestClient client = new HttpRequestClient();
        HttpRequestClient.RequestListener httpHandler = new HttpRequestClient.RequestListener() {

            @Override
            public void onGeneralRequestFinished(IGGException requestException, Integer status, String response) {
                if (requestException.isFailure()) {
                    listener.onFailed(mapError(requestException), sources);
                } else {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        Log.e("IGGTranslator", response);
                        //trying to parse error if exists
                        if (!jsonObject.isNull("error")) {
                            IGGException e = IGGExceptionFactory.create("250101", "10",
                                    Integer.parseInt(jsonObject.getJSONObject("error").getString("code")));
                            listener.onFailed(e, sources);
                        } else {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                            // Each data element becomes one item map; for sources "Hi" and "Bye" a
                            // reply with two elements gives list indexes 0 and 1.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);

                                HashMap<String, String> itemMap = new HashMap<String, String>();
                                itemMap.put("t", jsonObject.getString("t"));
                                if (detect != 0){
                                    itemMap.put("l",jsonObject.getString("l"));
                                }

                                list.add(itemMap);
                            }
                            IGGTranslationSet set = new IGGTranslationSet(IGGSDKConstant.IGGTranslationType.NORMAL,sourceLanguage,sources,targetLanguage);
                            set.setList(list);
                            listener.onTranslated(set);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onFailed(IGGExceptionFactory.create("250103", "20", 302), sources);
                    }
                }
            }
        };
        client.postRequest(Urls.translateUrl(idc), mParamsMap, getTimeout(),
                new DefaultRequestHeaders(), httpHandler);
    }

    /**
     * Translates named sources. The request is an array of one-key objects such as
     * [{"title":"Hello"},{"body":"Bye"}], and the reply's "data" is an object keyed by the same
     * names.
     */
    public void translateNamedTexts(final List<IGGTranslationNamedSource> sources,final IGGTranslatorListener listener){
        HashMap<String, String> mParamsMap = buildParams(gameId, sourceLanguage, targetLanguage, detect, toNamedJson(sources), signatureKey);
        HttpRequestClient client = new HttpRequestClient();
        HttpRequestClient.RequestListener httpHandler = new HttpRequestClient.RequestListener() {
            @Override
            public void onGeneralRequestFinished(IGGException requestException, Integer status, String response) {
                List<IGGTranslationSource> sourceList = new ArrayList<IGGTranslationSource>();
                // Copied into a List<IGGTranslationSource> because Java generics are invariant, so
                // the named list can't be passed where the listener and the set expect the base
                // type.
                for (int i = 0; i < sources.size(); i++){
                    sourceList.add(sources.get(i));
                }
                if (requestException.isFailure()) {
                    listener.onFailed(mapError(requestException), sourceList);
                } else {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        Log.e("IGGTranslator", response);
                        //parse error if exists
                        if (!jsonObject.isNull("error")) {
                            IGGException e = IGGExceptionFactory.create("250101", "10",
                                    Integer.parseInt(jsonObject.getJSONObject("error").getString("code")));
                            listener.onFailed(e, sourceList);
                        } else {
                            HashMap<String, HashMap<String, String>> map = new HashMap<String, HashMap<String, String>>();
                            jsonObject = jsonObject.getJSONObject("data");

                            final Iterator<String> iterator = jsonObject.keys();

                            JSONObject ob;
                            // Each key of the data object becomes a name-map entry, which
                            // getByName later looks up by the same name.
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                ob = jsonObject.getJSONObject(key);
                                HashMap<String, String> itemMap = new HashMap<String, String>();
                                itemMap.put("t", ob.getString("t"));
                                if (detect != 0){
                                    itemMap.put("l", ob.getString("l"));
                                }
                                map.put(key, itemMap);
                            }

                            IGGTranslationSet set = new IGGTranslationSet(IGGSDKConstant.IGGTranslationType.NAME,
                                    sourceLanguage,
                                    sourceList,
                                    targetLanguage);
                            set.setMap(map);
                            listener.onTranslated(set);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onFailed(IGGExceptionFactory.create("250103", "20", 303), sourceList);
                    }
                }
            }
        };
        client.postRequest(Urls.translateUrl(idc), mParamsMap, getTimeout(),
                new DefaultRequestHeaders(), httpHandler);
    }

    /**
     * Wraps a transport error in SDK codes and keeps the original code as the underlying
     * exception.
     */
    private IGGException mapError(IGGException e) {
        IGGException codeException = IGGException.withCode("" + e.code);
        IGGException exception;
        int code = 0;
        try {
            // A non-numeric code leaves code at 0, which falls to the default case.
            code = Integer.parseInt(e.code);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Codes 5000 and 5001 give the same result; for example, code "6000" yields 250102/32 with
        // an underlying exception carrying 6000.
        switch (code) {
            case 4000:
            case 6000:
                exception = IGGException.withCodeAndSituation("250102", "32");
                exception.underlyingException = codeException;
                break;
            case 5000:
                exception = IGGException.withCodeAndSituation("250103", "20");
                exception.underlyingException = codeException;
                break;
            case 5001:
                exception = IGGException.withCodeAndSituation("250103", "20");
                exception.underlyingException = codeException;
                break;
            default:
                exception = IGGException.withCodeAndSituation("250101", "10");
                exception.underlyingException = codeException;
                break;
        }
        return exception;
    }

    private HashMap<String, String> buildParams(String gameId, String sourceLanguage,String targetLanguage,int detect,String texts, String key) {
        return buildParams(gameId, sourceLanguage,targetLanguage,detect,texts,key,false);
    }

    /**
     * Each request carries gameId, source (null when detecting), target, detect, texts, a
     * timestamp in seconds and a signature; debug adds an empty "debug" entry.
     */
    private HashMap<String, String> buildParams(String gameId, String sourceLanguage,String targetLanguage,int detect,String texts, String key, boolean dubug) {
        HashMap<String, String> p = new HashMap<String, String>();
        p.put("gameId", gameId);
        p.put("source", sourceLanguage);
        p.put("target",targetLanguage);
        if (detect == 1){
            p.put("detect","1");
        }
        else{
            p.put("detect","0");
        }
        p.put("texts", texts);
        // Seconds since the epoch as a decimal string, so the same text is both sent and signed.
        String timestamp =  ((System.currentTimeMillis() / 1000L) + "");
        p.put("timestamp", timestamp);
        // The signature covers the texts JSON followed directly by the timestamp, so both must be
        // final before signing and sent unchanged.
        p.put("signature",
                SignUtil.sign(texts + timestamp, key));
        if (dubug)
            p.put("debug", "");
        return p;
    }

    /**
     * Each name becomes its own one-key object, which keeps names paired with texts in source
     * order; any exception leaves the result an empty string.
     */
    private String toNamedJson(List<IGGTranslationNamedSource> sources) {
        String json = "";
        try {
            int size = sources.size();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = new JSONObject();
                IGGTranslationNamedSource source = sources.get(i);
                jsonObject.put(source.getName(),source.getText());
                jsonArray.put(jsonObject);
            }
            Log.e(TAG, "jsonArray.toString():"+jsonArray.toString());
            json = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Wraps the single text in a one-element array, so "Hello" becomes ["Hello"], the same array
     * form that batches use.
     */
    private String toJsonText(IGGTranslationSource source) {
        String json = "";
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(source.getText());
            Log.e(TAG, "texts:"+jsonArray.toString());
            json = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Same array form as toJsonText, for many sources in list order; any exception leaves an empty
     * string.
     */
    private String toJsonArray(List<IGGTranslationSource> sources) {
        String json = "";
        try {
            int size = sources.size();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < size; i++) {
                IGGTranslationSource source = sources.get(i);
                jsonArray.put(source.getText());
            }
            json = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getGameId() {
        return gameId;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public IGGSDKConstant.IGGIDC getIGGIDC() {
        return idc;
    }

    /**
     * Setting 0 restores the default, since getTimeout treats 0 as unset.
     */
    public void setTimeout(int timeout){
        this.timeout = timeout;
    }

    public int getTimeout(){
        // Zero means unset: it is replaced by 5000 and stored, so later calls skip this branch;
        // negative values pass through unchanged.
        if (timeout == 0){
            timeout = 5000;
        }
        Log.i(TAG,""+timeout);
        return timeout;
    }

    /**
     * Returns 1 when the translator was built without a source language, else 0.
     */
    public int getDetect(){
        return detect;
    }
}
