/*
 * Wraps one shared REST client for a subclass that supplies the base URL and API version. Each get
 * or post returns at once and runs on a background executor. There it locks the client, stores
 * freshly built signed headers for that resource and its parameters, and executes the request. The
 * response callback then turns the HTTP status and the body's "error.code" field into a success, a
 * business error or a failure. Headers live on the shared client object, so the lock keeps one
 * request's header setup and execution together.
 */
package com.syvitia.sdk.service.request;

import com.syvitia.util.AsyncTask;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class BaseRestApi {
    /**
     * A single client serves all requests, and its requestHeaders field is overwritten for each
     * one, so it is only used inside synchronized blocks.
     */
    private IGGRestAPIClient client;
    private String gameId;
    private CommonHeadsBuilder headersBuilder;
    private String secretKey;

    protected abstract String getBaseUrl();

    protected abstract String getVersion();

    /**
     * createClient and createHeadersBuilder call getBaseUrl, getVersion and the overridable
     * timeout and user-agent methods before the subclass constructor has run, so those overrides
     * must not rely on subclass fields.
     */
    public BaseRestApi(String gameId, String secretKey) {
        this.gameId = gameId;
        this.secretKey = secretKey;
        this.client = createClient();
        this.headersBuilder = createHeadersBuilder();
    }

    protected String getGameId() {
        return this.gameId;
    }

    protected String getSecretKey() {
        return this.secretKey;
    }

    /**
     * The builder is read when each request's background task runs, so a replacement also affects
     * requests that were queued earlier but have not yet started.
     */
    public void setCommonHeadsBuilder(CommonHeadsBuilder builder) {
        this.headersBuilder = builder;
    }

    private CommonHeadsBuilder createHeadersBuilder() {
        return new DefaultCommonHeadsBuilder(this.gameId, this.secretKey, getVersion());
    }

    protected String getUserAgent() {
        return "";
    }

    protected int getConnectTimeout() {
        return 15000;
    }

    protected int getReadTimeout() {
        return 15000;
    }

    /**
     * Copies the overridable settings into a config object and then onto the client field by
     * field; for example, a subclass returning 2000 from getConnectTimeout ends up with 3000,
     * while the default 15000 is kept.
     */
    private IGGRestAPIClient createClient() {
        IGGRestAPIClient.RestClientConfig config = new IGGRestAPIClient.RestClientConfig();
        config.userAgent = getUserAgent();
        config.baseUrl = getBaseUrl();
        config.connectTimeout = getConnectTimeout();
        config.readTimeout = getReadTimeout();
        IGGRestAPIClient restClient = new IGGRestAPIClient();
        restClient.baseUrl = config.baseUrl;
        restClient.userAgent = config.userAgent;
        // Timeouts never go below 3000 ms.
        if (config.connectTimeout > 3000) {
            restClient.connectTimeout = config.connectTimeout;
        } else {
            restClient.connectTimeout = 3000;
        }
        if (config.readTimeout > 3000) {
            restClient.readTimeout = config.readTimeout;
        } else {
            restClient.readTimeout = 3000;
        }
        return restClient;
    }

    /**
     * The default builder may add the resource's own query pairs into params; because this runs
     * before buildQueryParams, those pairs are also sent as query parameters.
     */
    private void applyHeaders(String resource, HashMap<String, String> params) {
        IGGRestAPIClient.RequestHeaders headers = new IGGRestAPIClient.RequestHeaders();
        headers.putAll(this.headersBuilder.buildHeaders(resource, params));
        this.client.requestHeaders = headers;
    }

    /**
     * Copies the post parameters into a fresh container that is passed to executeRequest next to
     * the query parameters.
     */
    private IGGRestAPIClient.RequestHeaders buildParams(HashMap<String, String> params) {
        IGGRestAPIClient.RequestHeaders postParams = new IGGRestAPIClient.RequestHeaders();
        postParams.putAll(params);
        return postParams;
    }

    private IGGRestAPIClient.QueryParams buildQueryParams(HashMap<String, String> params) {
        IGGRestAPIClient.QueryParams queryParams = new IGGRestAPIClient.QueryParams();
        // Null or empty params yield an empty QueryParams instead of an error.
        if (params != null && params.size() > 0) {
            queryParams.params.putAll(params);
        }
        return queryParams;
    }

    /**
     * Routes a response to one callback method: -1 when there is no response or result, the
     * client's internalCode when the status is not OK, otherwise error.code in the JSON body, with
     * 0 leading to onSuccess and any other value to onBusinessError with the whole body.
     */
    private IGGRestAPIClient.RestCallback createCallback(final ResponseCallback callback) {
        return new IGGRestAPIClient.RestCallback() {
            @Override // com.syvitia.sdk.service.request.IGGRestAPIClient.RestCallback
            public final void onResponse(IGGRestAPIClient.RestResponse response) {
                if (response == null || response.result == null) {
                    callback.onFail(-1);
                } else if (response.result.statusCode != IGGRestAPIClient.RequestError.OK.getCode()) {
                    callback.onFail(response.result.internalCode);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.data);
                        int errCode = jsonObject.getJSONObject("error").getInt("code");
                        if (errCode == 0) {
                            callback.onSuccess(jsonObject);
                        } else {
                            callback.onBusinessError(errCode, jsonObject);
                        }
                    } catch (Exception e) {
                        // A body that is not JSON or lacks error.code reports 5001; an exception
                        // thrown by onSuccess or onBusinessError itself also lands here and then
                        // triggers onFail.
                        e.printStackTrace();
                        callback.onFail(5001);
                    }
                }
            }
        };
    }

    /**
     * params feed both header signing and the query string, while postParams fill the body slot;
     * onPostExecute does nothing, so results arrive only through callback.
     */
    public void get(final String resource, final HashMap<String, String> params, final HashMap<String, String> postParams, final ResponseCallback callback) {
        new AsyncTask<Object, Integer, Object>() {
            @Override
            public final Object doInBackground(Object... objects) {
                // Locking the shared client stops another request from overwriting requestHeaders
                // between applyHeaders and executeRequest.
                synchronized (BaseRestApi.this.client) {
                    BaseRestApi.this.applyHeaders(resource, params);
                    BaseRestApi.this.client.executeRequest("GET", resource, BaseRestApi.this.buildParams(postParams), BaseRestApi.this.buildQueryParams(params), BaseRestApi.this.createCallback(callback));
                }
                return null;
            }

            @Override
            public final void onPostExecute(Object result) {
            }
        }.executeOnExecutor(AsyncTaskExecutor.getExecutor(), new Object[]{null});
    }

    /**
     * Same flow as get, differing only in the method string passed to executeRequest.
     */
    public void post(final String resource, final HashMap<String, String> params, final HashMap<String, String> postParams, final ResponseCallback callback) {
        new AsyncTask<Object, Integer, Object>() {
            @Override
            public final Object doInBackground(Object... objects) {
                synchronized (BaseRestApi.this.client) {
                    BaseRestApi.this.applyHeaders(resource, params);
                    BaseRestApi.this.client.executeRequest("POST", resource, BaseRestApi.this.buildParams(postParams), BaseRestApi.this.buildQueryParams(params), BaseRestApi.this.createCallback(callback));
                }
                return null;
            }

            @Override
            public final void onPostExecute(Object result) {
            }
        }.executeOnExecutor(AsyncTaskExecutor.getExecutor(), new Object[]{null});
    }

    /**
     * createCallback maps each response to one of these methods.
     */
    public interface ResponseCallback {
        void onBusinessError(int code, JSONObject response);

        void onFail(int code);

        void onSuccess(JSONObject response);
    }
}
