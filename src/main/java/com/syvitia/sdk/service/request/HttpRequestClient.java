/*
 * Runs HTTP GET, form POST, multipart POST, JSON POST, file upload and file download over
 * HttpURLConnection. Each request does its blocking work inside an AsyncTask submitted to one
 * static thread pool that all instances share. doInBackground builds the URL or body, applies the
 * User-Agent and optional HeaderProvider headers, reads the response and packs the status, body
 * and an IGGException into a string-keyed HashMap. onPostExecute unpacks that map and, in the
 * GeneralCallback and HeadersRequestCallback variants, passes it to the callback. Most overloads
 * only fill in 15000 ms defaults and forward. The CGI methods chain onto getRequest or postRequest
 * and then check the body: status 200, at least 32 characters, and JSON before the last 32.
 */
package com.syvitia.sdk.service.request;

import android.text.TextUtils;
import android.util.Log;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.service.ServiceConstants;
import com.syvitia.util.AsyncTask;
import com.syvitia.util.DeviceInfoUtil;
import com.syvitia.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestClient {
    private static final String TAG = "IGGService";
    /**
     * Pool sizing scales with the device's core count. On a 4-core device CORE_POOL_SIZE is 5 and
     * MAXIMUM_POOL_SIZE is 9.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * The queue is bounded at 128 tasks. ThreadPoolExecutor starts threads beyond the core size
     * only once this queue is full. With 4 cores, the first 5 requests get threads, the next 128
     * wait, and up to 4 more threads start after that. A further task is then rejected:
     * ThreadPoolExecutor's default policy throws RejectedExecutionException from execute.
     */
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE =new LinkedBlockingQueue<Runnable>(128);

    /**
     * Names each pool thread "AsyncTask #n". The counter starts at 1 and belongs to this single
     * static factory, so numbers keep rising across every thread the pool ever creates.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public final Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + threadNumber.getAndIncrement());
        }
    };

    /**
     * Threads above the core size end after 1 second idle. Because this field is static, every
     * HttpRequestClient instance queues onto the same pool and the same 128-slot queue.
     */
    private static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY);
    /**
     * Read timeout in milliseconds. It is used when a caller gives none, and in the methods that
     * check for it, when the caller passes 0.
     */
    public static final int SO_TIMEOUT_DELAY = 15000;
    /**
     * Default connect timeout in milliseconds. Several overloads (postRequest with a
     * GeneralCallback and no timeout, getRequest with a HeadersRequestCallback, and the multipart
     * postRequest) also pass it as the read timeout.
     */
    public static final int CONNECTION_TIMEOUT_DELAY = 15000;
    /**
     * The request methods pass these codes to IGGException.withCode as strings, such as "5000" and
     * "6000", rather than using these int fields.
     */
    public static final int REMOTE_DATA_EMPTY_ERROR = 5000;
    public static final int REMOTE_DATA_FORMAT_ERROR = 5001;
    public static final int SYSTEM_NETWORK_ERROR = 4000;
    public static final int REMOTE_SERVICE_ERROR = 6000;

    /**
     * Goes into the Content-Type header as written. Each part delimiter in the body prefixes it
     * with "--", giving "-------igg---sdk".
     */
    public static final String BOUNDARY = "-----igg---sdk";
    private static final String TWO_HYPHENS = "--";
    private static final String CRLF = "\r\n";
    private static final int DEFAULT_FLAG = 1;

    // Hosts that receive the SDK user agent
    private static final List<String> DOMAINS = new ArrayList<String>();
    static {
        DOMAINS.add("gamehost.example");
        DOMAINS.add("cloudnet.example");
        DOMAINS.add("cloudcom.example");
        DOMAINS.add("playportal.example");
        DOMAINS.add("portal.example");
    }

    /**
     * Returns the SDK user agent only when the URL contains one of DOMAINS; otherwise it returns
     * the empty string. Only the first matching domain counts, and the loop stops there.
     */
    private String buildUserAgent(String url){
        String userAgent="";
        for (String domain : DOMAINS) {
            // This is a plain substring test over the whole string. A URL that merely carries a
            // listed domain in its path or query also matches.
            if(url.contains(domain)) {
                Log.i(TAG,url+" contains "+domain);
                new ServiceConstants();
                // Builds gameId, "/", the app's version name, a space, the JVM's http.agent
                // property, then " IGGSDK/2.2.0". Both values come from the IGGSDK singleton, so
                // it must already be set up before any request runs.
                userAgent=IGGSDK.getInstance().gameId + "/" + DeviceInfoUtil.getVersionName(IGGSDK.getInstance().application) + " " + System.getProperty("http.agent") + " IGGSDK/2.2.0";
                break;
            }
        }
        return userAgent;
    }

    /**
     * Must run before the connection connects, because request properties cannot be set after
     * that. The check is on the URL, not on the result, so a URL outside DOMAINS still gets a
     * User-Agent header set to the empty string.
     */
    private void applyUserAgent(String url,HttpURLConnection conn) {
    	String userAgent = buildUserAgent(url);
		if (!TextUtils.isEmpty(url)) {
			Log.i(TAG, url + ":" + userAgent);
		    conn.setRequestProperty("User-Agent", userAgent);
	    }
	}

    /**
     * In the code shown, code is 200 with the body in rawResponse on success. Every other outcome
     * gives 0 and a null body, with iggError carrying "6000" for a non-200 status or "4000" for an
     * exception.
     */
    public static interface GeneralCallback {
        void onGeneralRequestFinished(IGGException iggError, Integer code, String rawResponse);
    }

    /**
     * headers and rawResponse are non-null only when the server answered 200; every other outcome
     * gives null for both.
     */
    public static interface HeadersRequestCallback {
        void onHeadersRequestFinished(IGGException iggError, Map<String, List<String>> headers, String rawResponse);
    }

    /** The general callback as the request's callers name it. */
    public static interface GeneralResponseListener extends GeneralCallback {
    }

    public static interface RequestListener extends GeneralCallback {
    }

    public static interface HeadersResponseListener extends HeadersRequestCallback {
    }

    public static interface ResultCallback {

    }

    public static interface CgiCallback{

    }

    public static interface DownloadCallback{

    }

    /**
     * getHeader is called once per request, inside applyHeaders. It may return null or an empty
     * map, and then no extra header is set.
     */
    public static interface HeaderProvider{
        HashMap<String, String> getHeader();
    }

    /**
     * Copies each provider entry onto the connection as a request property. Callers place this
     * call differently: where it sits relative to the method's own setRequestProperty calls
     * decides which value wins for a shared header name.
     */
    private void applyHeaders(HttpURLConnection conn, HeaderProvider headerProvider){
        if(headerProvider!=null){
            HashMap<String, String> header=headerProvider.getHeader();
            if(header!=null&& header.size()>0){
                Iterator keys=header.keySet().iterator();
                while (keys.hasNext()){
                    String key=(String)keys.next();
                    Log.i(TAG, "getRequest sendHeaders:" + key + "=>" + header.get(key));
                    // setRequestProperty replaces any earlier value for the same key. A provider
                    // header is therefore lost if the method sets that key afterwards, and it
                    // overrides anything the method set before.
                    conn.setRequestProperty(key, header.get(key));
                }
            }
        }
    }


    /**
     * Plain GET with 15000 ms connect and read timeouts and no provider headers. The callback gets
     * the body only for status 200.
     */
    public void getRequest(final String url, final HashMap<String, String> parameters, final GeneralCallback callback){

        new AsyncTask<Object, Integer, Object>(){
            public Object doInBackground(Object... params) {

                HashMap<String, Object> map = new HashMap<String, Object>();
                HttpURLConnection conn = null;

                try {
                    String parametersStr = "";
                    // Builds the query from the map in HashMap iteration order, so parameter order
                    // is not fixed. For example, {a:"1", b:"x y"} gives "a=1&b=x+y&", because
                    // URLEncoder turns a space into "+". A null value makes URLEncoder.encode
                    // throw, which ends up as code 4000.
                    if (parameters != null) {
                        Iterator keys = parameters.keySet().iterator();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            parametersStr += key + "=" + URLEncoder.encode(parameters.get(key), "utf-8") + "&";
                        }
                    }
                    String fullUrl =  "";
                    // Drops the trailing "&", so the example becomes url?a=1&b=x+y. A null or
                    // empty map leaves the URL unchanged, and no "?" is added.
                    if (!parametersStr.equals("")) {
                        fullUrl += url + "?" + parametersStr.substring(0, parametersStr.length() - 1);
                    } else {
                        fullUrl  = url;
                    }
                    URL reqUrl = new URL(fullUrl);
                    conn = (HttpURLConnection) reqUrl.openConnection();
                    // Passes the base url, not fullUrl, so only the part before the query string
                    // is matched against DOMAINS.
                    applyUserAgent(url,conn);
                    conn.setConnectTimeout(CONNECTION_TIMEOUT_DELAY);
                    conn.setReadTimeout(SO_TIMEOUT_DELAY);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.connect();
                    Log.i(TAG, "GeneralRequestListener Start requesting: " + conn.getURL());

                    // getResponseCode waits for the response. A timeout or socket failure here
                    // throws and lands in the catch blocks as code 4000.
                    int responseCode = conn.getResponseCode();

                    // Only exactly 200 counts as success. A 201, 204 or 304 takes the else branch
                    // like a 404 does.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        map.put("statuscode", responseCode);
                        map.put("rawresponse", StreamUtil.readString(conn.getInputStream()));
                        map.put("iggerror", IGGException.success());
                    } else {
                        // Failures record statuscode 0 rather than the real status. A 404
                        // therefore reaches the callback as code 0, a null body and error "6000".
                        map.put("statuscode", 0);
                        map.put("rawresponse", null);
                        map.put("iggerror", IGGException.withCode("6000"));
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    map.put("statuscode", 0);
                    map.put("rawresponse", null);
                    map.put("iggerror", IGGException.withCode("4000"));
                } catch (Exception e) {
                    e.printStackTrace();
                    map.put("statuscode", 0);
                    map.put("rawresponse", null);
                    map.put("iggerror", IGGException.withCode("4000"));
                } finally {
                    // Runs on every path, including after an exception, once openConnection has
                    // succeeded. It releases the connection after the body has been fully read.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                return map;

            }

            // Casts the map built by doInBackground. Every path there puts statuscode, rawresponse
            // and iggerror, so all three lookups find a key.
            public void onPostExecute(Object result){
                HashMap<String, Object> data=(HashMap<String, Object>)result;
                Integer statusCode=(Integer)data.get("statuscode");
                IGGException iggError=(IGGException)data.get("iggerror");
                String rawResponse=data.get("rawresponse")!=null ? (String)data.get("rawresponse") : null;
                callback.onGeneralRequestFinished(iggError, statusCode, rawResponse);
            }
        }.executeOnExecutor(THREAD_POOL_EXECUTOR, new Object[]{null});
    }

    /**
     * Conditional GET using the caller's ETag, with default timeouts. It forwards to getWithEtag.
     */
    public void getRequest(final String url, final HashMap<String, String> parameters,final String etag, final HeaderProvider headerProvider ,final ResultCallback listener){
        getWithEtag(url,parameters,CONNECTION_TIMEOUT_DELAY,SO_TIMEOUT_DELAY,etag,headerProvider,listener);
    }

    /**
     * Sends If-None-Match and distinguishes 200 (new content, isSourceUpdate true) from 304
     * (unchanged, success with no body). It records the server's ETag header in the result map.
     */
    private void getWithEtag(final String url, final HashMap<String, String> parameters, final int connectionTimeOut ,final int soTimeOut, final String etag, final HeaderProvider headerProvider, final ResultCallback listener){
        new AsyncTask<Object, Integer, Object>(){
            public Object doInBackground(Object... params) {
                String rawResponse = null;
                String newEtag=null;
                boolean isSourceUpdate=false;
                HashMap<String, Object> map = new HashMap<String, Object>();
                HttpURLConnection conn = null;

                try {
                    String parametersStr = "";
                    if (parameters != null) {
                        Iterator keys = parameters.keySet().iterator();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            parametersStr += key + "=" + URLEncoder.encode(parameters.get(key), "utf-8") + "&";
                        }
                    }
                    String fullUrl =  "";
                    if (!parametersStr.equals("")) {
                        fullUrl += url + "?" + parametersStr.substring(0, parametersStr.length() - 1);
                    } else {
                        fullUrl  = url;
                    }
                    URL reqUrl = new URL(fullUrl);
                    conn = (HttpURLConnection) reqUrl.openConnection();
                    applyUserAgent(url,conn);
                    // Provider headers go on before If-None-Match is set, so any If-None-Match
                    // from the provider is replaced on the next lines.
                    applyHeaders(conn, headerProvider);

                    conn.setConnectTimeout(connectionTimeOut);
                    conn.setReadTimeout(soTimeOut);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Charset", "UTF-8");
                    // A null etag sends If-None-Match with an empty value rather than omitting the
                    // header.
                    conn.setRequestProperty("If-None-Match", etag != null ? etag : "");
                    String urlStr = conn.getURL()
                            .toString();
                    Log.i(TAG, "Get request: " + urlStr);
                    conn.connect();

                    int responseCode = conn.getResponseCode();

                    Log.e(TAG, "getRequest responseCode:" + responseCode);
                    // Every response header is logged at error level before the status is
                    // examined.
                    Map<String, List<String>> headers = conn.getHeaderFields();
                    Set<Map.Entry<String, List<String>>> entrys = headers.entrySet();
                    for (Map.Entry<String, List<String>> entry : entrys) {
                        Log.e(TAG, "Key : " + entry.getKey() + " ,Value : " + entry.getValue());
                    }
                    // The ETag is read before branching on the status, so it is kept for 200, 304
                    // and error statuses alike. getHeaderField returns null when the header is
                    // absent.
                    newEtag=conn.getHeaderField("ETag");
                    Log.i(TAG, "ETag:" + newEtag);
                    map.put("ETag",newEtag);

                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        rawResponse=StreamUtil.readString(conn.getInputStream());
                        Log.i(TAG, "Get reponse(" + urlStr + "):" + rawResponse);
                        map.put("rawresponse", rawResponse);
                        isSourceUpdate = true;
                        map.put("isSourceUpdate", isSourceUpdate);
                        map.put("iggerror", IGGException.success());
                    } else if(responseCode == HttpURLConnection.HTTP_NOT_MODIFIED){
                        map.put("rawresponse", null);
                        isSourceUpdate = false;
                        map.put("isSourceUpdate", isSourceUpdate);
                        map.put("iggerror", IGGException.success());
                    }else{
                        map.put("rawresponse", null);
                        isSourceUpdate = false;
                        map.put("isSourceUpdate", isSourceUpdate);
                        map.put("iggerror", IGGException.withCode("6000"));
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    map.put("rawresponse", null);
                    map.put("ETag", null);
                    map.put("isSourceUpdate", false);
                    map.put("iggerror", IGGException.withCode("4000"));
                } catch (Exception e) {
                    e.printStackTrace();
                    map.put("rawresponse", null);
                    map.put("ETag", null);
                    map.put("isSourceUpdate", false);
                    map.put("iggerror", IGGException.withCode("4000"));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return map;
            }

            // isSourceUpdate is put into the map on every path in doInBackground, so the Boolean
            // unboxing on the next lines always has a value.
            public void onPostExecute(Object result){
                HashMap<String, Object> data=(HashMap<String, Object>)result;
                IGGException iggError=(IGGException)data.get("iggerror");
                String eTag=(String)data.get("ETag");
                boolean isSourceUpdate=(Boolean)data.get("isSourceUpdate");
                String rawResponse=null;
                rawResponse=data.get("rawresponse")!=null ? (String)data.get("rawresponse") : null;
            }
        }.executeOnExecutor(THREAD_POOL_EXECUTOR, new Object[]{null});
    }

    /**
     * Forwards to the timeout overload with 15000 ms for both the connect and read timeouts.
     */
    public void getRequest(final String url, final HashMap<String, String> parameters, final HeaderProvider headerProvider, final GeneralCallback listener){
        getRequest(url,parameters,CONNECTION_TIMEOUT_DELAY,SO_TIMEOUT_DELAY,headerProvider,listener);
    }

    /**
     * The timeouts are applied exactly as given, in milliseconds. Unlike the overloads that test
     * for 0, a 0 here reaches HttpURLConnection, where 0 means no timeout.
     */
    public void getRequest(final String url, final HashMap<String, String> parameters, final int connectionTimeOut ,final int soTimeOut,final HeaderProvider headerProvider, final GeneralCallback listener){
        new AsyncTask<Object, Integer, Object>(){
            public Object doInBackground(Object... params) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                HttpURLConnection conn = null;

                try {
                    String parametersStr = "";
                    if (parameters != null) {
                        Iterator keys = parameters.keySet().iterator();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            parametersStr += key + "=" + URLEncoder.encode(parameters.get(key), "utf-8") + "&";
                        }
                    }
                    String fullUrl =  "";
                    if (!parametersStr.equals("")) {
                        fullUrl += url + "?" + parametersStr.substring(0, parametersStr.length() - 1);
                    } else {
                        fullUrl  = url;
                    }
                    URL reqUrl = new URL(fullUrl);
                    conn = (HttpURLConnection) reqUrl.openConnection();
                    applyUserAgent(url,conn);
                    conn.setConnectTimeout(connectionTimeOut);
                    conn.setReadTimeout(soTimeOut);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Charset", "UTF-8");
                    Log.i(TAG, "GeneralRequestListener Start requesting: " + conn.getURL());
                    // Applied after Charset is set, so a provider "Charset" header overrides it.
                    // It must stay before connect on the next line.
                    applyHeaders(conn, headerProvider);
                    conn.connect();

                    int responseCode = conn.getResponseCode();
                    Log.e(TAG, "getRequest responseCode:"+responseCode);
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        map.put("statuscode", responseCode);
                        map.put("rawresponse", StreamUtil.readString(conn.getInputStream()));
                        map.put("iggerror", IGGException.success());
                    } else {
                        map.put("statuscode", 0);
                        map.put("rawresponse", null);
                        map.put("iggerror", IGGException.withCode("6000"));
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    map.put("statuscode", 0);
                    map.put("rawresponse", null);
                    map.put("iggerror", IGGException.withCode("4000"));
                } catch (Exception e) {
                    e.printStackTrace();
                    map.put("statuscode", 0);
                    map.put("rawresponse", null);
                    map.put("iggerror", IGGException.withCode("4000"));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                return map;
            }

            public void onPostExecute(Object result){
                HashMap<String, Object> data=(HashMap<String, Object>)result;
                Integer statusCode=(Integer)data.get("statuscode");
                IGGException iggError=(IGGException)data.get("iggerror");
                String rawResponse=null;
                rawResponse=data.get("rawresponse")!=null ? (String)data.get("rawresponse") : null;
                listener.onGeneralRequestFinished(iggError, statusCode, rawResponse);
            }
        }.executeOnExecutor(THREAD_POOL_EXECUTOR,new Object[]{null});
    }

    /**
     * Uses CONNECTION_TIMEOUT_DELAY (15000 ms) as the read timeout and sends no provider headers.
     * The AsyncTask returned by the overload is discarded.
     */
    public void getRequest(final String url, final HashMap<String, String> parameters, final HeadersRequestCallback listener){
        getRequest(url, parameters, CONNECTION_TIMEOUT_DELAY, null, listener);
    }

    /**
     * GET that returns its AsyncTask so the caller can keep a handle to it. The callback also
     * receives the response headers on a 200.
     */
    public AsyncTask<Object, Integer, Object> getRequest(final String url, final HashMap<String, String> parameters, final int timeOut, final HeaderProvider headerProvider, final HeadersRequestCallback callback){
        AsyncTask<Object, Integer, Object> asyncTask = new AsyncTask<Object, Integer, Object>(){
            public Object doInBackground(Object... params) {
                String rawResponse = null;
                Map<String, List<String>> headers = null;
                HashMap<String, Object> map = new HashMap<String, Object>();
                HttpURLConnection conn = null;

                try {
                    String parametersStr = "";
                    if (parameters != null) {
                        Iterator keys = parameters.keySet().iterator();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            parametersStr += key + "=" + URLEncoder.encode(parameters.get(key), "utf-8") + "&";
                        }
                    }
                    String fullUrl =  "";
                    if (!parametersStr.equals("")) {
                        fullUrl += url + "?" + parametersStr.substring(0, parametersStr.length() - 1);
                    } else {
                        fullUrl  = url;
                    }
                    URL reqUrl = new URL(fullUrl);
                    conn = (HttpURLConnection) reqUrl.openConnection();
                    applyUserAgent(url,conn);
                    // Applied before Charset is set, so the method's own Charset header wins over
                    // a provider value.
                    applyHeaders(conn, headerProvider);
                    conn.setConnectTimeout(CONNECTION_TIMEOUT_DELAY);

                    // A timeOut of 0 falls back to SO_TIMEOUT_DELAY. For example, 0 gives 15000
                    // ms, while 30000 is used as given.
                    if (timeOut != 0) {
                        Log.i(TAG, "getRequest timeOut:" + timeOut);
                        conn.setReadTimeout(timeOut);
                    } else {
                        Log.i(TAG, "getRequest timeOut:15000");
                        conn.setReadTimeout(SO_TIMEOUT_DELAY);
                    }
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Charset", "UTF-8");
                    String urlStr = conn.getURL().toString();
                    Log.i(TAG, "Get request: " + urlStr);
                    conn.connect();

                    int responseCode = conn.getResponseCode();
                    Log.e(TAG, "getRequest responseCode:" + responseCode);

                    // Headers are read and logged for any status, but they are kept in the map
                    // only for a 200.
                    headers = conn.getHeaderFields();
                    Set<Map.Entry<String, List<String>>> entrys = headers.entrySet();
                    for (Map.Entry<String, List<String>> entry : entrys) {
                        Log.e(TAG, "Key : " + entry.getKey() + " ,Value : " + entry.getValue());
                    }

                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        map.put("statuscode", responseCode);
                        rawResponse = StreamUtil.readString(conn.getInputStream());
                        Log.i(TAG, "Get reponse(" + urlStr + "):" + rawResponse);
                        map.put("rawresponse", rawResponse);
                        map.put("headers", headers);
                        map.put("iggerror", IGGException.success());
                    } else {
                        map.put("statuscode", 0);
                        map.put("rawresponse", null);
                        map.put("headers", null);
                        map.put("iggerror", IGGException.withCode("6000"));
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    map.put("statuscode", 0);
                    map.put("rawresponse", null);
                    map.put("headers", null);
                    map.put("iggerror", IGGException.withCode("4000"));
                } catch (IOException e) {
                    e.printStackTrace();
                    map.put("statuscode", 0);
                    map.put("rawresponse", null);
                    map.put("headers", null);
                    map.put("iggerror", IGGException.withCode("4000"));
                } catch (Exception e) {
                    e.printStackTrace();
                    map.put("statuscode", 0);
                    map.put("rawresponse", null);
                    map.put("headers", null);
                    map.put("iggerror", IGGException.withCode("4000"));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return map;
            }

            public void onPostExecute(Object result){
                HashMap<String, Object> data=(HashMap<String, Object>)result;
                IGGException iggError=(IGGException)data.get("iggerror");
                String rawResponse=null;
                Map<String, List<String>> headers = null;
                rawResponse=data.get("rawresponse")!=null ? (String)data.get("rawresponse") : null;
                headers=data.get("headers")!=null ? (Map<String, List<String>>)data.get("headers") : null;
                callback.onHeadersRequestFinished(iggError, headers, rawResponse);
            }
        };
        asyncTask.executeOnExecutor(THREAD_POOL_EXECUTOR,new Object[]{null});
        // The task has already been submitted when it is returned.
        return  asyncTask;
    }

    /**
     * Form POST whose callback gets the response headers. Read timeout is outTime, or 15000 ms
     * when outTime is 0; connect timeout is fixed at 15000 ms.
     */
    public void postRequest(final String url, final HashMap<String, String> parameters, final int outTime, final HeaderProvider headerProvider, final HeadersRequestCallback callback){
        new AsyncTask<Object, Integer, Object>(){
            public Object doInBackground(Object... params) {
                String rawResponse = null;
                Map<String, List<String>> headers = null;
                HashMap<String, Object> map = new HashMap<String, Object>();
                HttpURLConnection conn = null;

                try {
                    URL reqUrl = new URL(url);
                    conn = (HttpURLConnection) reqUrl.openConnection();
                    applyUserAgent(url,conn);
                    conn.setConnectTimeout(CONNECTION_TIMEOUT_DELAY); // 15 seconds

                    if (outTime != 0) {
                        Log.i(TAG, "postRequest timeOut:" + outTime);
                        conn.setReadTimeout(outTime);
                    } else {
                        Log.i(TAG, "postRequest timeOut:15000");
                        conn.setReadTimeout(SO_TIMEOUT_DELAY); // 15 seconds
                    }

                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Charset", "UTF-8");

                    // Runs after Content-Type and Charset are set, so a provider can replace
                    // either header.
                    applyHeaders(conn,headerProvider);
                    conn.setDoOutput(true);
                    conn.setInstanceFollowRedirects(true);

                    String parametersStr = "";
                    if (parameters != null) {
                        Iterator keys = parameters.keySet().iterator();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            // Values are appended without URL encoding, so callers must pass
                            // values that are already encoded. A null value turns into the text
                            // "key=null" through string concatenation.
                            parametersStr += key + "=" + parameters.get(key) + "&";
                        }
                    }
                    if (!parametersStr.equals("")) {
                        parametersStr = parametersStr.substring(0, parametersStr.length() - 1);
                    }

                    String urlStr = conn.getURL().toString();
                    Log.i(TAG, "post request: " + urlStr);
                    Log.i(TAG, "post request parametersStr(" + urlStr + "):" + parametersStr);
                    // Encodes the form body as UTF-8. HttpURLConnection sends it once the stream
                    // is written and closed.
                    byte[] bpacket = new String(parametersStr).getBytes("UTF-8");
                    OutputStream os = conn.getOutputStream();
                    os.write(bpacket);
                    os.flush();
                    os.close();

                    // The body stream is closed before reading the status. getResponseCode then
                    // sends the request if it has not gone out yet and waits for the reply.
                    int responseCode = conn.getResponseCode();

                    Log.e(TAG, "postRequest responseCode:" + responseCode);

                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // Headers are captured only on 200. Other statuses report null headers,
                        // like the exception paths.
                        headers = conn.getHeaderFields();
                        Set<Map.Entry<String, List<String>>> entrys = headers.entrySet();
                        for (Map.Entry<String, List<String>> entry : entrys) {
                            Log.e(TAG, "Key : " + entry.getKey() + " ,Value : " + entry.getValue());
                        }
                        map.put("statuscode", responseCode);
                        rawResponse = StreamUtil.readString(conn.getInputStream());
                        Log.i(TAG, "post reponse(" + urlStr + "):" + rawResponse);
                        map.put("rawresponse", rawResponse);
                        map.put("headers", headers);
                        map.put("iggerror", IGGException.success());

                    } else {
                        map.put("statuscode", 0);
                        map.put("rawresponse", null);
                        map.put("headers", null);
                        map.put("iggerror", IGGException.withCode("6000"));
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    map.put("statuscode", 0);
                    map.put("rawresponse", null);
                    map.put("headers", null);
                    map.put("iggerror", IGGException.withCode("4000"));
                } catch (Exception e) {
                    e.printStackTrace();
                    map.put("statuscode", 0);
                    map.put("rawresponse", null);
                    map.put("headers", null);
                    map.put("iggerror", IGGException.withCode("4000"));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                return map;
            }

            public void onPostExecute(Object result){
                HashMap<String, Object> data=(HashMap<String, Object>)result;
                IGGException iggError=(IGGException)data.get("iggerror");
                String rawResponse=null;
                Map<String, List<String>> headers = null;
                rawResponse=data.get("rawresponse")!=null ? (String)data.get("rawresponse") : null;
                headers=data.get("headers")!=null ? (Map<String, List<String>>)data.get("headers") : null;
                callback.onHeadersRequestFinished(iggError, headers, rawResponse);
            }
        }.executeOnExecutor(THREAD_POOL_EXECUTOR,new Object[]{null});
    }

    /**
     * Forwards with outTime set to CONNECTION_TIMEOUT_DELAY, so the read timeout is 15000 ms.
     * There are no provider headers.
     */
    public void postRequest(final String url, final HashMap<String, String> parameters, final GeneralCallback callback){
        postRequest(url,parameters,CONNECTION_TIMEOUT_DELAY,callback);
    }
    /**
     * Forwards to the outTime overload with 15000 ms. Because the callback is a GeneralCallback,
     * overload resolution picks the GeneralCallback chain, not the headers variant.
     */
    public void postRequest(final String url, final HashMap<String, String> parameters, final HeaderProvider headerProvider,final GeneralCallback callback){
        postRequest(url,parameters,CONNECTION_TIMEOUT_DELAY,headerProvider,callback);
    }

    /**
     * Fills in the 15000 ms connect timeout and no provider headers. outTime becomes the read
     * timeout.
     */
    public void postRequest(final String url, final HashMap<String, String> parameters, final int outTime, final GeneralCallback callback){
        postRequest(url,parameters,CONNECTION_TIMEOUT_DELAY,outTime,null,callback);
    }

    /**
     * Adds the default 15000 ms connect timeout and keeps the caller's read timeout and provider.
     */
    public void postRequest(final String url, final HashMap<String, String> parameters, final int outTime,final HeaderProvider headerProvider, final GeneralCallback callback){
        postRequest(url,parameters,CONNECTION_TIMEOUT_DELAY,outTime,headerProvider,callback);
    }

    /**
     * Main URL-encoded form POST used by the CGI post helpers. The connect timeout is passed
     * straight through, and the read timeout is outTime or 15000 ms when outTime is 0.
     */
    public void postRequest(final String url, final HashMap<String, String> parameters, final int connectionTimeOut, final int outTime, final HeaderProvider headerProvider, final GeneralCallback callback){
        new AsyncTask<Object, Integer, Object>(){
            public Object doInBackground(Object... params) {
                String rawResponse = null;
                HashMap<String, Object> map = new HashMap<String, Object>();
                HttpURLConnection conn = null;

                try {
                    URL reqUrl = new URL(url);
                    conn = (HttpURLConnection) reqUrl.openConnection();
                    applyUserAgent(url,conn);
                    conn.setConnectTimeout(connectionTimeOut);

                    if (outTime != 0) {
                        Log.i(TAG, "postRequest timeOut:" + outTime);
                        conn.setReadTimeout(outTime);
                    } else {
                        Log.i(TAG, "postRequest timeOut:15000");
                        conn.setReadTimeout(SO_TIMEOUT_DELAY); // 15 seconds
                    }

                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setDoOutput(true);
                    conn.setInstanceFollowRedirects(true);

                    String urlStr = conn.getURL().toString();
                    Log.i(TAG, "post request:" + urlStr);
                    // Runs after Content-Type and Charset are set, so provider headers override
                    // both if they share a name.
                    applyHeaders(conn,headerProvider);

                    String parametersStr = "";
                    if (parameters != null) {
                        Iterator keys = parameters.keySet().iterator();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            // Non-null values are URL-encoded: "a b&c" becomes "a+b%26c". A null
                            // value is written as the literal text "null", giving "key=null".
                            if(parameters.get(key)!=null) {
                                parametersStr += key + "=" + URLEncoder.encode(parameters.get(key), "utf-8") + "&";
                            }else{
                                parametersStr += key + "=" + parameters.get(key) + "&";
                            }
                        }
                    }

                    // Trims the trailing "&". An empty or null map sends a zero-length body.
                    if(!parametersStr.equals("")){
                        parametersStr = parametersStr.substring(0, parametersStr.length() - 1);
                    }

                    Log.i(TAG, "post request parametersStr("+urlStr+"):" + parametersStr);
                    byte[] bpacket = new String(parametersStr).getBytes("UTF-8");
                    OutputStream os = conn.getOutputStream();
                    os.write(bpacket);
                    os.flush();
                    os.close();

                    int responseCode = conn.getResponseCode();
                    Log.e(TAG, "postRequest responseCode:" + responseCode);

                    // Only status 200 fills the body. The map layout matches the GET methods, so
                    // the CGI handlers can treat GET and POST results the same way.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        map.put("statuscode", responseCode);
                        rawResponse = StreamUtil.readString(conn.getInputStream());
                        Log.i(TAG, "post reponse(" + urlStr + "):" + rawResponse);
                        map.put("rawresponse", rawResponse);
                        map.put("iggerror", IGGException.success());
                    } else {
                        map.put("statuscode", 0);
                        map.put("rawresponse", null);
                        map.put("iggerror", IGGException.withCode("6000"));
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    map.put("statuscode", 0);
                    map.put("rawresponse", null);
                    map.put("iggerror", IGGException.withCode("4000"));
                } catch (Exception e) {
                    e.printStackTrace();
                    map.put("statuscode", 0);
                    map.put("rawresponse", null);
                    map.put("iggerror", IGGException.withCode("4000"));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                return map;
            }

            public void onPostExecute(Object result){
                HashMap<String, Object> data=(HashMap<String, Object>)result;
                Integer statusCode=(Integer)data.get("statuscode");
                IGGException iggError=(IGGException)data.get("iggerror");
                String rawResponse=data.get("rawresponse")!=null ? (String)data.get("rawresponse") : null;
                callback.onGeneralRequestFinished(iggError, statusCode, rawResponse);
            }
        }.executeOnExecutor(THREAD_POOL_EXECUTOR,new Object[]{null});
    }

    /**
     * Multipart overload that passes CONNECTION_TIMEOUT_DELAY as outTime, giving a 15000 ms read
     * timeout.
     */
    public void postRequest(final String url, final HashMap<String, String> parameters, final HashMap<String,File> attachmentParameters, final HeaderProvider headerProvider,final GeneralCallback callback){
        postRequest(url,parameters,attachmentParameters,CONNECTION_TIMEOUT_DELAY,headerProvider,callback);
    }

    /**
     * Multipart form POST carrying text fields and files under the fixed BOUNDARY. Text fields go
     * first, then every file, then the closing delimiter.
     */
    public void postRequest(final String url, final HashMap<String, String> parameters, final HashMap<String,File> attachmentParameters, final int outTime,final HeaderProvider headerProvider, final GeneralCallback callback){

        new AsyncTask<Object, Integer, Object>(){
            public Object doInBackground(Object... params) {
                String rawResponse = null;
                HashMap<String, Object> map = new HashMap<String, Object>();
                HttpURLConnection conn = null;

                try {
                    URL reqUrl = new URL(url);
                    conn = (HttpURLConnection) reqUrl.openConnection();
                    applyUserAgent(url,conn);
                    applyUserAgent(url,conn);
                    // The connect timeout is fixed at 15000 ms here. Only the read timeout follows
                    // outTime.
                    conn.setConnectTimeout(CONNECTION_TIMEOUT_DELAY);

                    if (outTime != 0) {
                        Log.i(TAG, "postRequest timeOut:" + outTime);
                        conn.setReadTimeout(outTime);
                    } else {
                        Log.i(TAG, "postRequest timeOut:15000");
                        conn.setReadTimeout(SO_TIMEOUT_DELAY); // 15 seconds
                    }

                    conn.setUseCaches(false);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Cache-Control", "no-cache");
                    // The header carries BOUNDARY without the leading "--". The body adds "--" on
                    // each delimiter line, as the multipart format requires.
                    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+ BOUNDARY);
                    // Runs after the multipart Content-Type is set, so a provider Content-Type
                    // would replace it. The body would then no longer match the declared boundary.
                    applyHeaders(conn, headerProvider);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);

                    // No request method is set. With doOutput true, HttpURLConnection sends the
                    // body as a POST once getOutputStream is used, and that call also opens the
                    // connection.
                    DataOutputStream ds = new DataOutputStream(conn.getOutputStream());

                    if(parameters!=null&&parameters.size()>0) {
                        Iterator paramKeys = parameters.keySet().iterator();
                        while (paramKeys.hasNext()) {
                            String key = (String) paramKeys.next();
                            // writeBytes writes only the low 8 bits of each char, so delimiters,
                            // part headers and field names go out as single bytes.
                            ds.writeBytes(TWO_HYPHENS + BOUNDARY + CRLF);
                            ds.writeBytes("Content-Disposition: form-data; name=\"" + key + "\";" + CRLF);
                            ds.writeBytes(CRLF);
                            // Field values are encoded with the platform default charset through
                            // getBytes(). Each value is followed by CRLF before the next
                            // delimiter.
                            ds.write((parameters.get(key)).getBytes());
                            ds.writeBytes(CRLF);
                        }
                    }

                    if(attachmentParameters!=null&&attachmentParameters.size()>0){
                        Iterator attachmentParamKey=attachmentParameters.keySet().iterator();

                        while (attachmentParamKey.hasNext()){
                            String key=(String)attachmentParamKey.next();
                            Log.e(TAG, "file name:"+(attachmentParameters.get(key)).getName());
                            ds.writeBytes(TWO_HYPHENS + BOUNDARY + CRLF);
                            ds.writeBytes("Content-Disposition: form-data; name=\"" + key + "\";" + "filename=\"" + (attachmentParameters.get(key)).getName() + "\"" +CRLF);
                            ds.writeBytes(CRLF);
                            // Copies the whole file into the part, which has no Content-Type
                            // header of its own. The file's name from getName goes into the
                            // filename attribute, without the directory path.
                            FileInputStream fStream = new FileInputStream(attachmentParameters.get(key));
                            byte[] buffer = new byte[fStream.available()];
                            fStream.read(buffer);
                            ds.write(buffer);
                            fStream.close();
                            ds.writeBytes(CRLF);
                        }

                    }

                    // The closing delimiter is "--" + BOUNDARY + "--". With no fields and no
                    // files, the body holds only this line.
                    ds.writeBytes(TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + CRLF);
                    ds.flush();
                    ds.close();

                    int responseCode = conn.getResponseCode();
                    Log.e(TAG, "postRequest responseCode:" + responseCode);

                    if (responseCode == HttpURLConnection.HTTP_OK) {

                        map.put("statuscode", responseCode);
                        rawResponse = StreamUtil.readString(conn.getInputStream());
                        Log.i(TAG, "postRequest result:" + rawResponse);
                        map.put("rawresponse", rawResponse);
                        map.put("iggerror", IGGException.success());

                    } else {
                        map.put("statuscode", 0);
                        map.put("rawresponse", null);
                        map.put("iggerror", IGGException.withCode("6000"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    map.put("statuscode", 0);
                    map.put("rawresponse", null);
                    map.put("iggerror", IGGException.withCode("4000"));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                return map;
            }

            public void onPostExecute(Object result){
                HashMap<String, Object> data=(HashMap<String, Object>)result;
                Integer statusCode=(Integer)data.get("statuscode");
                IGGException iggError=(IGGException)data.get("iggerror");
                String rawResponse=data.get("rawresponse")!=null ? (String)data.get("rawresponse") : null;
                callback.onGeneralRequestFinished(iggError, statusCode, rawResponse);
            }
        }.executeOnExecutor(THREAD_POOL_EXECUTOR, new Object[]{null});
    }



    /**
     * Forwards with a 15000 ms connect timeout. The read timeout is always SO_TIMEOUT_DELAY.
     */
    public void postJSONRequest(final String url, final String jsonStr, final GeneralCallback callback){
        postJSONRequest(url,jsonStr,CONNECTION_TIMEOUT_DELAY,callback);
    }

    /**
     * POSTs a raw JSON string as application/json. A null jsonStr throws inside the try and is
     * reported as "4000".
     */
    public void postJSONRequest(final String url, final String jsonStr, final int connectionTimeOut, final GeneralCallback callback){
        new AsyncTask<Object, Integer, Object>(){
            public Object doInBackground(Object... params) {
                String rawResponse = null;
                HashMap<String, Object> map = new HashMap<String, Object>();
                HttpURLConnection conn = null;

                try {
                    URL reqUrl = new URL(url);
                    conn = (HttpURLConnection) reqUrl.openConnection();
                    applyUserAgent(url,conn);
                    applyUserAgent(url,conn);
                    conn.setConnectTimeout(connectionTimeOut);
                    conn.setReadTimeout(SO_TIMEOUT_DELAY);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setInstanceFollowRedirects(true);
                    // Connects explicitly before writing, so every request property must already
                    // be set above this line.
                    conn.connect();

                    Log.i(TAG, "postJSONRequest doInBackground params:" + jsonStr);
                    DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
                    // The JSON string is sent as UTF-8 bytes, and the stream is closed before the
                    // status is read.
                    ds.write(jsonStr.getBytes("UTF-8"));
                    ds.flush();
                    ds.close();


                    int responseCode = conn.getResponseCode();
                    Log.i(TAG, "postJSONRequest responseCode:" + responseCode);

                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        map.put("statuscode", responseCode);
                        // Reads the body with readStream rather than StreamUtil.readString, so it
                        // is decoded with the platform default charset.
                        rawResponse = readStream(conn.getInputStream());
                        Log.i(TAG, "postJSONRequest result:" + rawResponse);
                        map.put("rawresponse", rawResponse);
                        map.put("iggerror", IGGException.success());

                    } else {
                        map.put("statuscode", 0);
                        map.put("rawresponse", null);
                        map.put("iggerror", IGGException.withCode("6000"));
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    map.put("statuscode", 0);
                    map.put("rawresponse", null);
                    map.put("iggerror", IGGException.withCode("4000"));
                } catch (Exception e) {
                    e.printStackTrace();
                    map.put("statuscode", 0);
                    map.put("rawresponse", null);
                    map.put("iggerror", IGGException.withCode("4000"));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                return map;
            }

            public void onPostExecute(Object result){
                HashMap<String, Object> data=(HashMap<String, Object>)result;
                Integer statusCode=(Integer)data.get("statuscode");
                IGGException iggError=(IGGException)data.get("iggerror");
                String rawResponse=data.get("rawresponse")!=null ? (String)data.get("rawresponse") : null;
                callback.onGeneralRequestFinished(iggError, statusCode, rawResponse);
            }
        }.executeOnExecutor(THREAD_POOL_EXECUTOR, new Object[]{null});
    }

    /**
     * Reads the stream one byte at a time until -1, then closes it. An empty stream yields "".
     */
    private static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i = is.read();
        while (i != -1) {
            bo.write(i);
            i = is.read();
        }
        is.close();
        // ByteArrayOutputStream.toString() decodes with the platform default charset, not a
        // charset taken from the response.
        String res = bo.toString();
        bo.close();
        return res;
    }

    /**
     * CGIPostRequest overloads use isFlatStruct false, so a successful body is unwrapped as
     * result."0". The overloads without timeouts use 15000 ms for both the connect and read
     * timeouts.
     */
    public void CGIPostRequest(final String url, final HashMap<String, String> parameters, final CgiCallback listener){
      doCgiPost(url, parameters, CONNECTION_TIMEOUT_DELAY, SO_TIMEOUT_DELAY,false,null,listener);
    }

    public void CGIPostRequest(final String url, final HashMap<String, String> parameters, final HeaderProvider headerProvider, final CgiCallback listener){
        doCgiPost(url, parameters, CONNECTION_TIMEOUT_DELAY, SO_TIMEOUT_DELAY,false,headerProvider,listener);
    }

    public void CGIPostRequest(final String url, final HashMap<String, String> parameters, final int connectionTimeout, final int soTimeout, final CgiCallback listener){
        doCgiPost(url,parameters,connectionTimeout,soTimeout,false,null,listener);
    }

    public void CGIPostRequest(final String url, final HashMap<String, String> parameters, final int connectionTimeout, final int soTimeout,final HeaderProvider headerProvider, final CgiCallback listener){
        doCgiPost(url,parameters,connectionTimeout,soTimeout,false,headerProvider,listener);
    }

    /**
     * The ForFlatStruct variants post with isFlatStruct true, so a successful body is unwrapped
     * only down to its "result" object.
     */
    public void CGIPostRequestForFlatStruct(final String url, final HashMap<String, String> parameters, final HeaderProvider headerProvider, final CgiCallback listener){
        doCgiPost(url, parameters, CONNECTION_TIMEOUT_DELAY, SO_TIMEOUT_DELAY,true,headerProvider,listener);
    }

    public void CGIPostRequestForFlatStruct(final String url, final HashMap<String, String> parameters, final int connectionTimeout, final int soTimeout,final CgiCallback listener){
        doCgiPost(url, parameters, connectionTimeout, soTimeout,true,null,listener);
    }

    public void CGIPostRequestForFlatStruct(final String url, final HashMap<String, String> parameters, final int connectionTimeout, final int soTimeout,final HeaderProvider headerProvider,final CgiCallback listener){
        doCgiPost(url, parameters, connectionTimeout, soTimeout,true,headerProvider,listener);
    }

    /**
     * Despite their names, the GET variants map the other way round: CGIGetRequestForUnflatStruct
     * passes false and CGIGetRequest passes true.
     */
    public void CGIGetRequestForUnflatStruct(final String url, final HashMap<String, String> parameters, final CgiCallback listener){
        doCgiGet(url, parameters, CONNECTION_TIMEOUT_DELAY, SO_TIMEOUT_DELAY,false,null,listener);
    }

    public void CGIGetRequestForUnflatStruct(final String url, final HashMap<String, String> parameters, final HeaderProvider headerProvider, final CgiCallback listener){
        doCgiGet(url, parameters, CONNECTION_TIMEOUT_DELAY, SO_TIMEOUT_DELAY,false,headerProvider,listener);
    }

    public void CGIGetRequestForUnflatStruct(final String url, final HashMap<String, String> parameters, final int connectionTimeout, final int soTimeout,final CgiCallback listener){
        doCgiGet(url, parameters, connectionTimeout, soTimeout,false,null,listener);
    }

    public void CGIGetRequestForUnflatStruct(final String url, final HashMap<String, String> parameters, final int connectionTimeout, final int soTimeout,final HeaderProvider headerProvider,final CgiCallback listener){
        doCgiGet(url,parameters,connectionTimeout,soTimeout,false,headerProvider,listener);
    }

    /**
     * CGIGetRequest sends isFlatStruct true through doCgiGet, so handleCgiResponse reads the
     * "result" object directly.
     */
    public void CGIGetRequest(final String url, final HashMap<String, String> parameters, final HeaderProvider headerProvider,final CgiCallback listener){
        doCgiGet(url, parameters, CONNECTION_TIMEOUT_DELAY, SO_TIMEOUT_DELAY,true,headerProvider,listener);
    }

    public void CGIGetRequest(final String url, final HashMap<String, String> parameters, final CgiCallback listener){
        doCgiGet(url, parameters, CONNECTION_TIMEOUT_DELAY, SO_TIMEOUT_DELAY,true,null,listener);
    }

    public void CGIGetRequest(final String url, final HashMap<String, String> parameters, final int connectionTimeout, final int soTimeout,final CgiCallback listener){
        doCgiGet(url, parameters, connectionTimeout, soTimeout,true,null,listener);
    }

    public void CGIGetRequest(final String url, final HashMap<String, String> parameters, final int connectionTimeout, final int soTimeout,final HeaderProvider headerProvider ,final CgiCallback listener){
        doCgiGet(url, parameters, connectionTimeout, soTimeout,true,headerProvider,listener);
    }

    /**
     * Classifies a CGI reply into an error and an optional JSON object. The checks run in order: a
     * transport failure passes through, then a non-200 status gives "6000", a null body gives
     * "5000", a body shorter than 32 characters gives "5001", and unparseable JSON gives "5001".
     */
    private void handleCgiResponse(final IGGException iggError,
                                   final Integer statusCode,
                                   final String responseString,
                                   final boolean isFlatStruct,
                                   final CgiCallback listener) {

        IGGException cgiError = null;
        JSONObject responseObject = null;
        if (iggError.isFailure()) {
            cgiError = iggError;
            Log.e("CGIPostRequest", "CGIPostRequest failed responseString:" + responseString);
        } else if (statusCode != 200) {
            Log.e(TAG, "The response status code is " + statusCode + "but not HttpStatus.SC_OK");
            cgiError = IGGException.withCode("6000");
        } else if (responseString == null) {
            Log.e(TAG, "Can not read response content");
            cgiError = IGGException.withCode("5000");
        } else if (responseString.length() < 32) {
            Log.e(TAG, "The length of response content is invalid. Actual length is: "
                    + responseString.length());
            cgiError = IGGException.withCode("5001");
        } else {
            // The last 32 characters of the response are not part of the JSON body
            String result = responseString.substring(0, responseString.length() - 32);
            // A 40-character body leaves its first 8 characters to be parsed as the JSON object.
            Log.i(TAG, "result:" + result);
            try {
                responseObject = new JSONObject(result);
                // For a flat reply such as {"result":{...}}, responseObject becomes the inner
                // object, or null when "result" is missing or not an object. The error is still
                // success either way.
                if (isFlatStruct) {
                    cgiError = IGGException.success();
                    responseObject = getJsonObject("result", responseObject);
                } else {
                    // For an unflat reply such as {"result":{"0":{...}}}, the object under "0" is
                    // taken. If "result" is missing, responseObject stays the whole parsed object.
                    JSONObject resultObject = getJsonObject("result", responseObject);
                    if (resultObject != null) {
                        responseObject = getJsonObject("0", resultObject);
                    }
                    cgiError = IGGException.success();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                cgiError = IGGException.withCode("5001");
            }
        }
    }

    /**
     * Returns the named child object, or null when the key is missing or the value is not a
     * JSONObject. org.json throws JSONException in those cases, and it is caught and printed here.
     */
    private JSONObject getJsonObject(String objectName, JSONObject keyValue) {
        JSONObject value = null;
        try {
            value = keyValue.getJSONObject(objectName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Sends the form POST through the six-argument GeneralCallback postRequest and routes the
     * reply into handleCgiResponse. It is protected, so a subclass may replace how CGI posts are
     * sent.
     */
    protected void doCgiPost(final String url,
                             final HashMap<String, String> parameters,
                             final int connectionTimeout,
                             final int soTimeout,
                             final boolean isFlatStruct,
                             final HeaderProvider headerProvider,
                             final CgiCallback listener) {
        postRequest(url, parameters, connectionTimeout, soTimeout, headerProvider, new GeneralCallback() {
            @Override
            public void onGeneralRequestFinished(IGGException iggError, Integer statusCode, String rawResponse) {
                handleCgiResponse(iggError, statusCode, rawResponse, isFlatStruct, listener);
            }
        });
    }

    /**
     * Sends a GET through the getRequest overload that takes explicit timeouts and a provider,
     * then parses the reply in handleCgiResponse.
     */
    protected void doCgiGet(final String url,
                            final HashMap<String, String> parameters,
                            final int connectionTimeout,
                            final int soTimeout,
                            final boolean isFlatStruct,
                            final HeaderProvider headerProvider,
                            final CgiCallback listener) {

        getRequest(url, parameters, connectionTimeout, soTimeout, headerProvider, new GeneralCallback() {

            @Override
            public void onGeneralRequestFinished(IGGException iggError, Integer statusCode, String rawResponse) {
                handleCgiResponse(iggError, statusCode, rawResponse, isFlatStruct, listener);
            }
        });
    }

    /**
     * Same checks as handleCgiResponse but without unwrapping "result". It also differs in one
     * code: a null body gives "5001" here instead of "5000".
     */
    private void handleGeneralCgiResponse(final IGGException iggError,
                                          final Integer statusCode,
                                          final String responseString,
                                          final CgiCallback listener) {
        IGGException cgiError = null;
        JSONObject responseObject = null;
        if (iggError.isFailure()) {
            cgiError = iggError;
        } else if (statusCode != 200) {
            Log.e(TAG, "The response status code is " + statusCode + "but not HttpStatus.SC_OK");
            cgiError = IGGException.withCode("6000");
        } else if (responseString == null) {
            Log.e(TAG, "Can not read response content");
            cgiError = IGGException.withCode("5001");
        } else if (responseString.length() < 32) {
            Log.e(TAG, "The length of response content is invalid. Actual length is: " + responseString.length());
            cgiError = IGGException.withCode("5001");
        } else {
            String result = responseString.substring(0, responseString.length() - 32);
            Log.i(TAG, "CGIGeneralPostRequest result:" + result);
            try {
                responseObject = new JSONObject(result);
                cgiError = IGGException.success();
            } catch (JSONException e) {
                e.printStackTrace();
                cgiError = IGGException.withCode("5001");
            }

        }
    }

    /**
     * Forwards with 15000 ms connect and read timeouts and no provider headers.
     */
    public void CGIGeneralPostRequest(final String url, final HashMap<String, String> parameters, final CgiCallback listener){
        CGIGeneralPostRequest(url,parameters,CONNECTION_TIMEOUT_DELAY,SO_TIMEOUT_DELAY,null,listener);
    }
    public void CGIGeneralPostRequest(final String url, final HashMap<String, String> parameters, final HeaderProvider headerProvider, final CgiCallback listener){
        CGIGeneralPostRequest(url, parameters, CONNECTION_TIMEOUT_DELAY, SO_TIMEOUT_DELAY, headerProvider,listener);
    }

    /**
     * Form POST whose reply is checked by handleGeneralCgiResponse: status 200, at least 32
     * characters, and a JSON object in all but the last 32.
     */
    public void CGIGeneralPostRequest(final String url, final HashMap<String, String> parameters, final int connectionTimeout, final int soTimeout,final HeaderProvider headerProvider, final CgiCallback listener){
        postRequest(url, parameters, connectionTimeout, soTimeout, headerProvider,new GeneralCallback() {

            @Override
            public void onGeneralRequestFinished(IGGException iggError, Integer statusCode, String rawResponse) {
                handleGeneralCgiResponse(iggError, statusCode, rawResponse, listener);
            }
        });
    }

    /**
     * Forwards with 15000 ms connect and read timeouts and no provider headers.
     */
    public void CGIGeneralGetRequest(final String url, final HashMap<String, String> parameters, final CgiCallback listener){
        CGIGeneralGetRequest(url,parameters,CONNECTION_TIMEOUT_DELAY,SO_TIMEOUT_DELAY,null,listener);
    }

    public void CGIGeneralGetRequest(final String url, final HashMap<String, String> parameters, final HeaderProvider headerProvider, final CgiCallback listener){
        CGIGeneralGetRequest(url, parameters, CONNECTION_TIMEOUT_DELAY, SO_TIMEOUT_DELAY, headerProvider,listener);
    }

    /**
     * GET through the explicit-timeout getRequest. The reply is checked by
     * handleGeneralCgiResponse without any unwrapping.
     */
    public void CGIGeneralGetRequest(final String url, final HashMap<String, String> parameters, final int connectionTimeout, final int soTimeout,final HeaderProvider headerProvider, final CgiCallback listener){
        getRequest(url, parameters, connectionTimeout, soTimeout, headerProvider, new GeneralCallback() {

            @Override
            public void onGeneralRequestFinished(IGGException iggError, Integer statusCode, String rawResponse) {
                handleGeneralCgiResponse(iggError, statusCode, rawResponse, listener);
            }
        });
    }

 // this method is for uploading a file
 public void postFileRequest(final String url, final String filePath,
         final String fileName, final String name,
         final HashMap<String, String> parameters, final HeaderProvider headerProvider, final GeneralCallback callback) {

     // Multipart upload of one file from filePath plus text fields. The boundary is random per
     // request, and the body is streamed rather than built up in memory.
     new AsyncTask<Object, Integer, Object>(){
         public Object doInBackground(Object... params) {
             String rawResponse = "";
             HashMap<String, Object> map = new HashMap<String, Object>();
             HttpURLConnection conn = null;

             try {
                 // A fresh random UUID serves as the boundary for each request, such as "--<uuid>"
                 // on every delimiter line, so the fixed BOUNDARY field is not used here.
                 String boundary = UUID.randomUUID().toString();
                 URL reqUrl = new URL(url);
                 conn = (HttpURLConnection) reqUrl.openConnection();
                 applyUserAgent(url,conn);
                 applyHeaders(conn, headerProvider);
                 // The read timeout is 5000 ms. No connect timeout is set, so the connection keeps
                 // its default.
                 conn.setReadTimeout(5000);
                 conn.setDoInput(true);
                 conn.setDoOutput(true);
                 conn.setUseCaches(false);
                 conn.setRequestMethod("POST");
                 conn.setRequestProperty("connection", "keep-alive");
                 conn.setRequestProperty("Charsert", "UTF-8");
                 conn.setRequestProperty("Content-Type",
                         "multipart/form-data;boundary=" + boundary);
                 // parameters is iterated without a null check. A null map throws inside the try
                 // and reaches the callback as "4000", and an empty map sends only the file part.
                 StringBuilder sb = new StringBuilder();

                 // write text feild to sb StringBuilder
                 for (Map.Entry<String, String> entry : parameters.entrySet()) {
                     sb.append("--");
                     sb.append(boundary);
                     sb.append("\r\n");

                     sb.append("Content-Disposition: form-data; name=\""
                             + entry.getKey() + "\"\r\n");
                     sb.append("Content-Type: text/plain; charset=" + "UTF-8"
                             + "\r\n");
                     sb.append("Content-Transfer-Encoding: 8bit" + "\r\n");
                     sb.append("\r\n");
                     sb.append(entry.getValue());
                     sb.append("\r\n");

                 }

                 // Opening the output stream connects, so all headers above must already be set.
                 // The text fields are then written using the platform default charset.
                 DataOutputStream outStream = new DataOutputStream(
                         conn.getOutputStream());

                 // write to data outputstream pre header and text feild
                 outStream.write(sb.toString().getBytes());

                 // filePath chooses what is read. fileName and name are only written into the part
                 // header, so the server sees fileName rather than the file's real name.
                 File file = new File(filePath);

                 // write pre header to outputstream before upload file
                 StringBuilder b = new StringBuilder();
                 b.append("--");
                 b.append(boundary);
                 b.append("\r\n");
                 b.append("Content-Disposition: form-data; name=\"" + name
                         + "\"; filename=\"" + fileName + "\"\r\n");
                 b.append("Content-Type: application/octet-stream; charset="
                         + "UTF-8" + "\r\n");
                 b.append("\r\n");
                 outStream.write(b.toString().getBytes());

                 // upload file
                 InputStream is = new FileInputStream(file);
                 // Streams the file in 1024-byte chunks. The inner finally closes the file even if
                 // a write fails, and that failure still propagates to the outer catch.
                 byte[] buffer = new byte[1024];
                 int len = 0;
                 try {
                     while ((len = is.read(buffer)) != -1) {
                         outStream.write(buffer, 0, len);
                     }
                 } finally {
                     is.close();
                 }
                 // The CRLF ends the file part before the closing "--boundary--" line.
                 outStream.write("\r\n".getBytes());

                 // write end data
                 byte[] end_data = ("--" + boundary + "--\r\n").getBytes();
                 outStream.write(end_data);
                 outStream.flush();

                 // Only exactly 200 is success. Otherwise the map gets statuscode 0, a null body
                 // and "6000".
                 int cah = conn.getResponseCode();

                 if (cah == 200) {

                     rawResponse = StreamUtil.readString(conn.getInputStream());
                     Log.e(TAG, "rawResponse: " + rawResponse);
                     map.put("statuscode", cah);
                     map.put("rawresponse", rawResponse);
                     map.put("iggerror", IGGException.success());
                 } else {
                     map.put("statuscode", 0);
                     map.put("rawresponse", null);
                     map.put("iggerror", IGGException.withCode("6000"));
                 }
                 outStream.close();
                 conn.disconnect();
             } catch (MalformedURLException e) {
                 e.printStackTrace();
                 map.put("statuscode", 0);
                 map.put("rawresponse", null);
                 map.put("iggerror", IGGException.withCode("4000"));
             } catch (Exception e) {
                 e.printStackTrace();
                 map.put("statuscode", 0);
                 map.put("rawresponse", null);
                 map.put("iggerror", IGGException.withCode("4000"));
             } finally {
                 if (conn != null) {
                     conn.disconnect();
                 }
             }
             return map;
         }

         public void onPostExecute(Object result){
             HashMap<String, Object> data=(HashMap<String, Object>)result;
             Integer statusCode=(Integer)data.get("statuscode");
             IGGException iggError=(IGGException)data.get("iggerror");
             String rawResponse=data.get("rawresponse")!=null ? (String)data.get("rawresponse") : null;
             callback.onGeneralRequestFinished(iggError, statusCode, rawResponse);
         }
     }.executeOnExecutor(THREAD_POOL_EXECUTOR, new Object[]{null});
 }

    /**
     * Downloads one file through StreamUtil.writeToFile. Network and URL failures map to "4000". A
     * wrong content type or a failed write is still marked success, and only the rawresponse text
     * explains what happened.
     */
    public void DownloadFileRequest(final String url, final String dirPath, final String fileName, final HeaderProvider headerProvider,final DownloadCallback downloadCallback){
        new AsyncTask<Object, Integer, Object>(){
            public Object doInBackground(Object... params) {
                InputStream inputStream = null;
                HashMap<String, Object> map = new HashMap<String, Object>();
                try {
                    URL reqUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) reqUrl.openConnection();
                    applyUserAgent(url,conn);
                    applyHeaders(conn,headerProvider);
                    // The timeouts are hard-coded to 15000 ms, and no request method is set, so
                    // HttpURLConnection's default of GET is used.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);

                    // getInputStream connects and sends the request. For an error status
                    // HttpURLConnection throws an IOException here, which is reported as "4000".
                    inputStream = conn.getInputStream();
                    Log.i(TAG, "getContentType=>" + conn.getContentType());

                    // This is an exact string match. "application/octet-stream; charset=binary"
                    // fails it and takes the "ContentType:text/html" branch, whatever the real
                    // type was.
                    if ("application/octet-stream".equals(conn.getContentType())) {

                        if (inputStream == null) {

                            map.put("file", null);
                            map.put("rawresponse", "inputStream is null");
                            map.put("iggerror", IGGException.success());
                        } else {

                            // writeToFile writes the stream under dirPath with fileName. A null
                            // return is reported as success with the message "download file
                            // failed" and no file.
                            File tmpFile = StreamUtil.writeToFile(fileName, dirPath, inputStream);
                            if (tmpFile == null) {
                                map.put("file", null);
                                map.put("rawresponse", "download file failed");
                                map.put("iggerror", IGGException.success());
                            } else {
                                map.put("file", tmpFile);
                                map.put("rawresponse", "success");
                                map.put("iggerror", IGGException.success());
                            }
                        }
                    }else{
                        map.put("file", null);
                        map.put("rawresponse", "download file failed,ContentType:text/html");
                        map.put("iggerror", IGGException.success());
                    }

                } catch (MalformedURLException e) {
                    Log.e(TAG, "MalformedURLException occured: " + e.getMessage());
                    map.put("file", null);
                    map.put("rawresponse", e.getMessage());
                    map.put("iggerror", IGGException.withCode("4000"));
                } catch (IOException e) {
                    Log.e(TAG, "IOException occured: " + e.getMessage());
                    map.put("file", null);
                    map.put("rawresponse", e.getMessage());
                    map.put("iggerror", IGGException.withCode("4000"));
                } finally {
                    // Closes the stream on every path. If closing fails, the map is overwritten
                    // with "4000" and returned from the finally block, replacing any earlier
                    // success.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            Log.e(TAG, "inputStream occured: " + e.getMessage());
                            map.put("file", null);
                            map.put("rawresponse", e.getMessage());
                            map.put("iggerror", IGGException.withCode("4000"));
                            return map;
                        }
                    }
                }

                return map;
            }

            public void onPostExecute(Object result){
                HashMap<String, Object> data=(HashMap<String, Object>)result;
                IGGException iggError=(IGGException)data.get("iggerror");
                String rawResponse=null;
                File file=null;
                rawResponse=data.get("rawresponse")!=null ? (String)data.get("rawresponse") : null;
                file=data.get("file")!=null ? (File)data.get("file") : null;
            }
        }.executeOnExecutor(THREAD_POOL_EXECUTOR, new Object[]{null});
    }
 }
