/*
 * Uploads one file with OkHttp as a POST, sending the form fields in the query string and
 * reporting to an UploadListener on the UI thread. run first sends an empty body. If
 * listener.isFinished accepts that response the task completes; otherwise the next pass streams
 * the whole file through UploadFileBody, which adds to uploadedSize. The public state field ends
 * the loop when it becomes error, pause or user stop.
 */
package com.syvitia.im.core.module.upload2;

import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import com.syvitia.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Okio;
import okio.Source;

public final class UploadTask implements Runnable {

    public static final int UPLOAD_STATE_WAITING = 1;
    public static final int UPLOAD_STATE_UPLOADING = 2;
    public static final int UPLOAD_STATE_PAUSED = 3;
    public static final int UPLOAD_STATE_ERROR = 4;
    public static final int UPLOAD_STATE_COMPLETED = 5;
    public static final int UPLOAD_STATE_USERSTOP = 6;

    public static final MediaType TEXT_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
    private static int BLOCK_SIZE = 2048;

    private Map<String, String> formFields;

    OkHttpClient client;

    private String id;
    public String url;
    public String fileName;
    public int state;

    private UploadListener listener;
    private String filePath;
    private long uploadedSize;
    private long totalSize;

    public UploadTaskBuilder params;

    private UploadTask(UploadTaskBuilder taskBuilder) {
        this.params = taskBuilder;
        // Used only if the task runs without UploadManager.submitTask, which replaces it with the
        // shared client.
        this.client = new OkHttpClient();
        this.id = this.params.id;
        this.url = this.params.url;
        this.fileName = this.params.fileName;
        this.state = this.params.state;
        this.formFields = this.params.formFields;

        this.filePath = this.params.filePath;
        this.listener = this.params.listener;
    }

    @Override
    public final void run() {
        try {
            File file = new File(filePath);
            // File.length() is 0 for a missing or empty file. Then the loop never runs and no
            // callback fires.
            this.totalSize = file.length();
            this.uploadedSize = 0;
            boolean isFirst = true;
            while (uploadedSize < totalSize && state != UPLOAD_STATE_USERSTOP && state != UPLOAD_STATE_ERROR && state != UPLOAD_STATE_PAUSED) {
                // Every request sends size=0. On the first pass it is appended after the fields
                // from buildParams and keeps that place afterwards.
                formFields.put("size", "0");
                String url = buildUrl(formFields);
                //构建请求体
                RequestBody requestBody = new UploadFileBody(file, isFirst);
                Request request = new Request.Builder().url(url)
                        .method("POST", requestBody).build();

                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    Logger.d("uploadTask response " + result);
                    notifyListener(UPLOAD_STATE_UPLOADING, response.code(), result);
                    // A first response that isFinished accepts completes the task and sets
                    // uploadedSize to totalSize, so no file data is sent. Otherwise the loop
                    // repeats with the full body.
                    if (isFirst) {
                        String content = result;
                        if (listener != null && listener.isFinished(content)) {
                            notifyListener(UPLOAD_STATE_COMPLETED, response.code(), content);
                            uploadedSize = totalSize;
                            break;
                        }
                    } else {
                        // writeTo has already raised uploadedSize to the file length, so the loop
                        // ends after this completion.
                        notifyListener(UPLOAD_STATE_COMPLETED, response.code(), result);
                    }
                } else {
                    // notifyListener always stores the error state, so a failed response stops the
                    // loop.
                    notifyListener(UPLOAD_STATE_ERROR, response.code(), response.message());
                    response.close();
                }
                isFirst = false;
            }
        } catch (IOException e) {
            // Network failures, and failures wrapped by UploadFileBody.writeTo, are reported here
            // with code -1.
            notifyListener(UPLOAD_STATE_ERROR, -1, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 自定义RequestBody，写入请求体时 设置进度
     */
    final class UploadFileBody extends RequestBody {

        private boolean skipBody;
        private File file;

        public UploadFileBody(File file, boolean skipBody) {
            this.file = file;
            this.skipBody = skipBody;
        }

        @Override
        public MediaType contentType() {
            return TEXT_TYPE;
        }

        @Override
        public long contentLength() throws IOException {
            if (skipBody) return 0L;
            return file.length();
        }

        @Override
        public void writeTo(okio.BufferedSink sink) throws IOException {
            if (skipBody) return ;

            Source source = null;
            try {
                source = Okio.source(file);
                okio.Buffer buf = new okio.Buffer();
                long len;
                while ((len = source.read(buf, BLOCK_SIZE)) != -1) {
                    sink.write(buf, len);
                    // Each read takes at most 2048 bytes and posts one progress call. A 5000-byte
                    // file needs at least three reads, for example 2048, 2048 and 904 bytes.
                    uploadedSize += len;
                    Log.d("Upload", "current------>" + uploadedSize);
                    notifyListener(UPLOAD_STATE_UPLOADING, 0, null);
                }
                sink.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // Other exceptions are wrapped so that callers see only the IOException that
                // writeTo declares.
                if (e instanceof IOException) throw (IOException) e;
                throw new IOException(e);
            } finally {
                if (source != null) source.close();
            }
        }
    }

    private void notifyListener(final int uploadState, final int code, final String message) {
        // The state never becomes paused through here. A progress call does not overwrite a user
        // stop or pause, so a stop set from outside survives the chunk callbacks and ends the
        // loop. Error and completion always overwrite the state.
        if (uploadState != UPLOAD_STATE_PAUSED && !(uploadState == UPLOAD_STATE_UPLOADING
                && (this.state == UPLOAD_STATE_USERSTOP || this.state == UPLOAD_STATE_PAUSED))) {
            this.state = uploadState;
        }
        if (listener == null)
            return;

        // The callback runs later on the UI thread, so uploadedSize is read then and may be ahead
        // of its value at posting time.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                switch (uploadState) {
                    case UPLOAD_STATE_UPLOADING:
                        listener.onProgress(UploadTask.this, uploadedSize, totalSize);
                        break;
                    case UPLOAD_STATE_ERROR:
                        listener.onError(UploadTask.this, code, message);
                        break;
                    case UPLOAD_STATE_COMPLETED:
                        listener.onComplete(UploadTask.this, message);
                        break;
                    case UPLOAD_STATE_USERSTOP:
                        // no callback for a user stop
                        break;
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    public final String getId() {
        // An empty id falls back to the URL and is kept, so UploadManager keys such a task by its
        // URL.
        if (TextUtils.isEmpty(id)) {
            id = url;
        }
        return id;
    }

    /**
     * Appends each field as key=value& after "url?", then drops the last character when the result
     * contains "&". Values are not encoded here. For url U and fields mode=binary, size=0 this
     * gives "U?mode=binary&size=0".
     */
    private String buildUrl(Map<String, String> formFields) {
        StringBuilder sb = new StringBuilder(url + "?");
        if (formFields != null && !formFields.isEmpty()) {
            for (String key : formFields.keySet()) {
                String value = formFields.get(key);
                sb.append(key);
                sb.append("=");
                sb.append(value);
                sb.append("&");
            }
        }
        String realUrl = sb.toString();
        if (realUrl.contains("&")) {
            realUrl = sb.substring(0, sb.length() - 1);
        }
        return realUrl;
    }

    public static final class UploadTaskBuilder {
        public String url;
        public String id;
        public String fileName;
        public int state = UPLOAD_STATE_WAITING;
        public UploadListener listener;

        String filePath;
        Map<String, String> formFields;

        public final UploadTask build() {
            return new UploadTask(this);
        }
    }
}
