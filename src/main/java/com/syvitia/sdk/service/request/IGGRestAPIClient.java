/*
 * Runs HTTP requests against a base URL on the shared pool and reports each result as a status
 * plus a body. executeRequest captures the client-wide headers, builds the URL and connection
 * through openConnection in the background, writes a body for POST, PUT and PATCH, and reads the
 * reply only on HTTP 200. It then hands a RestResponse to the callback. The base URL, user agent
 * and timeouts are read from this client's fields when the request runs, and local failures use
 * RequestError's 900-series codes.
 */
package com.syvitia.sdk.service.request;

import android.text.TextUtils;
import android.util.Log;

import com.syvitia.util.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class IGGRestAPIClient {

    /**
     * Sent as the User-Agent header only when it is not empty.
     */
    String userAgent;

    /**
     * Headers added to every request, applied before the per-request headers.
     */
    RequestHeaders requestHeaders;

    /**
     * Timeouts in milliseconds, 15 s each unless changed; openConnection copies them onto every
     * connection.
     */
    int connectTimeout = 15000;
    int readTimeout = 15000;
    String baseUrl;

    /**
     * Package-private, so instances can only be created from this package.
     */
    IGGRestAPIClient() {}

    /**
     * statusCode holds the HTTP code or a local code from 900 to 902. internalCode is 0 on
     * success, 3000 for a missing base URL, 4000 when the request could not be built or threw, and
     * 6000 for any HTTP code other than 200.
     */
    public final static class ResponseStatus{

        public ResponseStatus(int responseCode, int errorType, String message){
            this.statusCode = responseCode;
            this.internalCode = errorType;
            this.message = message;
        }
        public int statusCode;
        public int internalCode;
        public String message;
    }

    /**
     * data is set only for HTTP 200 and stays null otherwise.
     */
    public final static class RestResponse{
        public ResponseStatus result;
        public String data;
    }

    /**
     * Codes above 899 are not HTTP statuses; executeRequest uses them for failures that happen
     * before or during sending.
     */
    public enum RequestError {

        OK (200),
        CREATED (201),
        Accepted (202),
        NO_CONTENT (204),
        INVALID_REQUEST (400),
        UNAUTHORIZED (401),
        FORBIDDEN (403),
        NOT_FOUND (404),
        NOT_ACCEPTABLE (406),
        UNPROCESABLE_ENTITY (422),
        INTERNAL_SERVER_ERROR (500),
        INVALID_REQUEST_URL (900),
        CREATE_REQUEST_FAIL (901),
        REQUEST_THROW_EXCEPTION_FAIL (902),
        GONE (410);

        private RequestError(int number){
            requestErrorCode = number;
        }

        public final int getCode() {
            return requestErrorCode;
        }

        private int requestErrorCode;
    }// end Error
    /**
     * Keys are unique within the map, so a later putAll with the same key replaces the earlier
     * value.
     */
    public final static class RequestHeaders {

        private Map<String, String> headers;
        public RequestHeaders() {
            this.headers = new HashMap();
        }

        /**
         * A null or empty map is ignored.
         */
        public final void putAll(Map<String, String> headers) {
            if (headers != null && headers.size() > 0) {
                this.headers.putAll(headers);
            }

        }

        /**
         * addRequestProperty appends rather than replaces, so a key present in both the client and
         * the request headers is sent with both values.
         */
        public final void applyTo(URLConnection connection) {
            Iterator keyIterator = this.headers.keySet().iterator();

            while(keyIterator.hasNext()) {
                String key = (String)keyIterator.next();
                connection.addRequestProperty(key, this.headers.get(key));
            }

        }
    }// end RequestHeaders
    /**
     * Form-style parameters, used as the query string for GET and as the body for the other
     * methods.
     */
    public final static class QueryParams {
        Map<String, String> params = new HashMap();
        public QueryParams() {
        }

        /**
         * Keys and values are written unchanged, in the map's iteration order. For example, {a=1,
         * b=2} gives "a=1&b=2" or "b=2&a=1", and an empty map gives an empty string.
         */
        public final String toQueryString() {
            Set<String> keys = this.params.keySet();
            StringBuilder stringBuilder = new StringBuilder("");
            Iterator keyIterator = keys.iterator();

            while(keyIterator.hasNext()) {
                String key = (String)keyIterator.next();
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(this.params.get(key));
                stringBuilder.append("&");
            }

            // Drops the trailing "&" left after the last pair.
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }

            return stringBuilder.toString();
        }
    }// end QueryParams
    public final static class RestClientConfig {

        String userAgent;
        int connectTimeout;
        int readTimeout;
        String baseUrl;

    }

    /**
     * method must be GET, POST, PUT or PATCH. A value the connection rejects reports 901/4000. Any
     * other value, or null params for a body method, ends inside the try and reports 902/4000.
     */
    final void executeRequest(final String method, final String action,
                              final RequestHeaders headers, final QueryParams params,
                              final RestCallback callback){
        // The client-wide headers are taken now, as the request runs later on the pool, by when
        // another call may have replaced them.
        final RequestHeaders clientHeaders = requestHeaders;
        // onPostExecute hands whatever doInBackground returned to the callback, so every path
        // there must return a RestResponse with result set.
        new AsyncTask<Object, Integer, Object>(){

            @Override
            public final Object doInBackground(Object ... voids) {
                RestResponse restResponse = new RestResponse();
                // Checked when the task runs, so an empty or null base URL fails with 900/3000
                // before any connection is opened.
                if(TextUtils.isEmpty(baseUrl)){
                    restResponse.result = new ResponseStatus(
                            RequestError.INVALID_REQUEST_URL.getCode(),
                            3000,"invalid request url");
                    return restResponse;
                }
                // Sets the URL, method, timeouts and headers. For GET the parameters are already
                // in the URL at this point.
                HttpURLConnection httpURLConnection = openConnection(action, clientHeaders, headers, params, method);
                if(httpURLConnection == null){
                    restResponse.result = new ResponseStatus(
                            RequestError.CREATE_REQUEST_FAIL.getCode(),
                            4000,"create request fail");
                    return restResponse;
                }
                Log.i("IGGRestAPIClient", method + "Resource api:"
                        + httpURLConnection.getURL());
                try {
                    // GET has no body, so it only connects.
                    switch(method){
                        case "GET":
                            httpURLConnection.connect();
                            break;
                        case "POST":
                            // The body is the query string encoded as UTF-8 and sent with the form
                            // content type. setDoOutput must come before connect, because request
                            // settings cannot change once the connection is open.
                            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                            Log.i("IGGRestAPIClient", "createResource api:" + httpURLConnection.getURL());
                            httpURLConnection.setDoOutput(true);// 设置是否向HttpURLConnection输出
                            httpURLConnection.setInstanceFollowRedirects(true);
                            // 连接
                            httpURLConnection.connect();
                            // 得到请求的输出流对象
                            String postParamString = new String(params.toQueryString());
                            byte[] data = postParamString.getBytes("UTF-8");
                            OutputStream out = httpURLConnection.getOutputStream();
                            // 把数据写入请求的Body
                            out.write(data);
                            out.flush();
                            out.close();
                            break;
                        // PUT and PATCH take the same steps as POST.
                        case "PUT":
                            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                            Log.i("IGGRestAPIClient", "createResource api:" + httpURLConnection.getURL());
                            httpURLConnection.setDoOutput(true);// 设置是否向HttpURLConnection输出
                            httpURLConnection.setInstanceFollowRedirects(true);
                            // 连接
                            httpURLConnection.connect();
                            // 得到请求的输出流对象
                            String putParamString = new String(params.toQueryString());
                            byte[] putData = putParamString.getBytes("UTF-8");
                            OutputStream outData = httpURLConnection.getOutputStream();
                            // 把数据写入请求的Body
                            outData.write(putData);
                            outData.flush();
                            outData.close();
                            break;
                        case "PATCH":
                            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                            Log.i("IGGRestAPIClient", "createResource api:" + httpURLConnection.getURL());
                            httpURLConnection.setDoOutput(true);// 设置是否向HttpURLConnection输出
                            httpURLConnection.setInstanceFollowRedirects(true);
                            // 连接
                            httpURLConnection.connect();
                            // 得到请求的输出流对象
                            String patchParamString = new String(params.toQueryString());
                            byte[] patchData = patchParamString.getBytes("UTF-8");
                            OutputStream patchOut = httpURLConnection.getOutputStream();
                            // 把数据写入请求的Body
                            patchOut.write(patchData);
                            patchOut.flush();
                            patchOut.close();
                            break;
                        default:
                            throw new RuntimeException("");
                    }
                    // getResponseCode waits for the status line. Only 200 counts as success, so
                    // 201 or 204 still give internalCode 6000 and no data.
                    int responseCode = httpURLConnection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream in = httpURLConnection.getInputStream();
                        String data = readStream(in);
                        restResponse.result = new ResponseStatus(
                                responseCode, 0, "success");
                        restResponse.data = data;
                        Log.i("IGGRestAPIClient", "data:" + data);
                    }else{
                        restResponse.result = new ResponseStatus(
                                responseCode, 6000, "fail");
                    }
                } catch (Exception exception) {
                    // Any failure while connecting, writing or reading, a timeout included,
                    // becomes 902/4000. The finally block still disconnects before the return
                    // takes effect.
                    exception.printStackTrace();
                    restResponse.result = new ResponseStatus(
                            RequestError.REQUEST_THROW_EXCEPTION_FAIL.getCode(),
                            4000, "fail");
                    return restResponse;
                }finally {
                    if(httpURLConnection != null){
                        httpURLConnection.disconnect();
                    }
                }
                return restResponse;
            }

            @Override
            public final void onPostExecute(Object result) {
                callback.onResponse((RestResponse)result);
            }
        }.executeOnExecutor(AsyncTaskExecutor.getExecutor(), new Object[]{null});
    }

    /**
     * Returns a configured but unconnected connection, or null when the URL cannot be opened or
     * the method name is rejected.
     */
    final HttpURLConnection openConnection(String action, RequestHeaders clientHeaders,
                                            RequestHeaders requestHeaders, QueryParams params, String method) {
        HttpURLConnection connection = null;
        try {
            String urlStr = baseUrl + action;
            if (params != null && TextUtils.equals(method, "GET")) {
                urlStr = urlStr + "?" + params.toQueryString();
            }
            connection = (HttpURLConnection) new URL(urlStr).openConnection();
            connection.setConnectTimeout(this.connectTimeout);
            connection.setReadTimeout(this.readTimeout);
            // An unsupported method name throws ProtocolException here, which sets the connection
            // to null.
            connection.setRequestMethod(method);
            if (!TextUtils.isEmpty(this.userAgent)) {
                connection.setRequestProperty("User-Agent", this.userAgent);
            }

            // Client headers go on before the per-request ones, and both go on before Charset, so
            // a Charset supplied in either is replaced by UTF-8.
            if (clientHeaders != null) {
                clientHeaders.applyTo(connection);
            }

            if (requestHeaders != null) {
                requestHeaders.applyTo(connection);
            }

            connection.setRequestProperty("Charset", "UTF-8");
        } catch (ProtocolException pexception) {
            pexception.printStackTrace();
            connection = null;
        } catch (MalformedURLException mexception) {
            mexception.printStackTrace();
        }catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        // A connection that failed part way through its setup is not handed back
        return connection;
    }

    /**
     * Reads line by line and joins the lines without their line breaks, so a body of lines "a" and
     * "b" comes back as "ab". On an IOException it returns what was read so far. Closing the
     * reader also closes the stream, and this happens in every case.
     */
    static String readStream(InputStream inStream) {
        String data = "";
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
            String line = null;
            while ((line = br.readLine()) != null) {
                data = data + line;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(br != null){
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    public static interface RestCallback {
        void onResponse(RestResponse response);
    }
}
