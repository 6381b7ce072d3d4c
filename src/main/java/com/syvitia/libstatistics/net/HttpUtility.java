/*
 * Sends statistics bodies as HTTP POST requests through one shared OkHttp client built on first
 * use. When NetworkUtil reports network type 0, onFailure is called at once on the caller's thread
 * with a null call, and nothing is counted or sent. Otherwise the report number is raised and the
 * request is enqueued, so the callback later runs on OkHttp's dispatcher threads.
 */
package com.syvitia.libstatistics.net;

import android.content.Context;

import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtility {

	private static final MediaType MEDIA_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
	private static volatile OkHttpClient client = null;
	private static ExecutorService executorService = null;

	public static void post(Context context, String body, String url, Callback callback) {

		if ( NetworkUtil.getNetworkType(context) == 0)
		{
			callback.onFailure(null, new IOException("NetWorkError"));
			return;
		}
        /*调试代码*/
        Logger.d("HttpUtility",body);
		// Every call that is sent is counted before the request goes out, whatever the outcome.
		ReportCounter.getInstance().incrementReportNumber(context);


		Request request = new Request.Builder().url(url)
				.method("POST", RequestBody.create(MEDIA_TYPE, body)).build();

		getClient().newCall(request).enqueue(callback);
	}

	private static OkHttpClient getClient() {

		// Double-checked locking on the volatile field builds the client only once; the only
		// setting changed from the builder defaults is a 5 second connect timeout.
		if (client == null) {
			synchronized (HttpUtility.class) {
				if (client == null) {
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					builder.dispatcher(new Dispatcher());
					builder.connectTimeout(5L, TimeUnit.SECONDS);
					client = builder.build();
				}
			}
		}
		return client;
	}
}
