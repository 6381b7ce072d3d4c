/*
 * Builds explicit intents for the recording, preview and playback screens and passes their
 * arguments as string-keyed extras. Recording and preview are started for a result, so the calling
 * Activity receives the outcome under the given request code; playback starts from any Context
 * without one.
 */
package com.syvitia.android.gamelive.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class VideoLauncher {
    /**
     * Start the video recording interface from an Activity for a result
     */
    public static void startRecord(int requestCode, Activity activity, String clientId){
        Intent intent = new Intent();
        intent.setClass(activity, VideoRecordActivity.class);
        intent.putExtra("key_video_client_id", clientId);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Passes the client string and length through unchanged under the data_client and data_length
     * keys.
     */
    public static void startPreview(Activity activity, String dataClient, int dataLength, int requestCode){
        Intent intent = new Intent();
        intent.putExtra("data_client", dataClient);
        intent.putExtra("data_length", dataLength);
        intent.setClass(activity, VideoPreviewActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Start a video play interface by path from Context
     */
    public static void startPlay(Context context, String videoPath){
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("video_path", videoPath);
        context.startActivity(intent);
    }
}
