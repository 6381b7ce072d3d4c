/*
 * Captures 16-bit mono microphone audio at 44.1 kHz on one background thread and pushes it chunk
 * by chunk to the screen pusher held by GoLivePresenter. start submits a loop that fills and
 * pushes 2048-byte chunks until stop shuts the executor down and waits for it. The muted and
 * sendSilence flags replace chunks with zeros instead of dropping them, and chunk or setup
 * failures are posted as LiveEvent 1000010 on the default EventBus. idle turns false in start and
 * true again only after the loop has released the recorder.
 */
package com.syvitia.app.live.ui.golive.push;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import com.syvitia.app.live.eventbus.model.LiveEvent;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;
import com.syvitia.c.RtcEngineApi;
import com.syvitia.util.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

final class AudioRecorder {
    /**
     * start replaces it after a stop, because a shut-down executor rejects new tasks.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    boolean muted = false;
    boolean sendSilence = false;
    /**
     * Reused for every chunk: 2048 bytes are 1024 16-bit mono samples, about 23 ms at 44.1 kHz.
     */
    byte[] buffer = new byte[2048];
    /**
     * Volatile so threads other than the capture thread see the loop's final write.
     */
    volatile boolean idle = true;

    interface RecordListener {
    }

    private RecordListener owner = null;

    public AudioRecorder(RecordListener owner) {
    }

    public void stop() {
        Logger.e("PushRecordService  AudioThread start");
        // shutdown does not interrupt the loop; it exits at its next isShutdown check, after the
        // current chunk read returns.
        executor.shutdown();
        try {
            // Waits at most 3 seconds; on timeout this returns anyway and the loop may still be
            // running.
            executor.awaitTermination(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Logger.e("PushRecordService  AudioThread FrameRecorder.Exception" + e.getMessage());
        }
        Logger.e("PushRecordService  AudioThread end");
    }

    public void start() {
        Logger.e("PushRecordService  AudioThread");
        if (executor.isShutdown()) {
            // A new executor is needed because the one shut down by stop would reject the task,
            // and the loop condition would end at once.
            executor = Executors.newSingleThreadExecutor();
        }
        Logger.e("PushRecordService  AudioThread start");
        // Set before submitting, so idle already reads false when start returns.
        idle = false;
        executor.submit(new Callable<Object>() {

            @Override
            public Object call() {

                try {
                    // A failure to raise the priority is only printed; capture goes on.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Logger.e("PushRecordService  AudioThread run");
                AudioRecord audioRecord = null;
                try {
                    // The recorder's buffer is ten times this reported minimum, leaving room if
                    // pushing falls behind reading.
                    int bufferSize = AudioRecord.getMinBufferSize(44100,
                        AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
                    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 10);

                    audioRecord.startRecording();

                    // Only stop ends this loop; a failing chunk is reported and the next read is
                    // tried, so a lasting read error posts one event per iteration.
                    while (!executor.isShutdown()) {

                        try {
                            recordAudio(audioRecord, buffer);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e("PushRecordService  AudioThread FrameRecorder.Exception" + e.getMessage());

                            LiveEvent liveEvent = new LiveEvent(1000010);
                            liveEvent.error = e.getMessage();
                            EventBus.getDefault().post(liveEvent);
                        }

                    }

                    // Stopped only if the recorder initialized; released in every case below.
                    if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                        audioRecord.stop();
                    }
                } catch (Exception e) {
                    // A failed start (e.g. a recorder that did not initialize) posts the same
                    // LiveEvent as a failed chunk; submit's Future would otherwise hide it.
                    Logger.e("PushRecordService  AudioThread FrameRecorder.Exception" + e.getMessage());
                    LiveEvent liveEvent = new LiveEvent(1000010);
                    liveEvent.error = e.getMessage();
                    EventBus.getDefault().post(liveEvent);
                } finally {
                    if (audioRecord != null) {
                        audioRecord.release();
                    }
                    Logger.e("PushRecordService  AudioThread stop");
                    // Set last in finally, after release, so seeing idle true means the recorder
                    // has been released.
                    idle = true;
                }
                return null;
            }

            private void recordAudio(AudioRecord record, byte[] audioData) throws Exception {

                // Reads audio data from the audio hardware for recording into a buffer.
                int bufferReadSize = 0;
                // A negative result, an AudioRecord error code, ends the fill with what was read
                // so far.
                while (bufferReadSize < audioData.length) {
                    int readResult =
                        record.read(audioData, bufferReadSize, audioData.length - bufferReadSize);

                    if (readResult < 0) {
                        break;
                    }

                    bufferReadSize += readResult;
                }
                // Only a failure on the first read reaches here; a partly filled chunk is pushed
                // with its real length.
                if (bufferReadSize <= 0) {
                    Exception e = new Exception("recordAudio bufferReadResult <= 0");
                    Logger.e("PushRecordService  recordAudio.Exception:" + String.valueOf(bufferReadSize));
                    throw e;
                }

                // Read for every chunk, so a pusher set or cleared after start is picked up; a
                // null pusher drops the chunk.
                RtcEngineApi audioPusher = GoLivePresenter.getInstance().screenPusher;

                // Muted, or unmuted with sendSilence, pushes zeros; otherwise the captured audio
                // goes out. For example muted=false and sendSilence=true pushes bufferReadSize
                // zero bytes. When muted and there is no pusher, the buffer is left untouched.
                if (!muted) {
                    if (sendSilence) {
                        Arrays.fill(audioData, (byte) 0);
                        if (audioPusher != null) {
                            audioPusher.pushAudioFrame(audioData, bufferReadSize);
                        }
                    } else {
                        if (audioPusher != null) {
                            audioPusher.pushAudioFrame(audioData, bufferReadSize);
                        }
                    }
                } else {
                    if (audioPusher != null) {
                        Arrays.fill(audioData, (byte) 0);
                        audioPusher.pushAudioFrame(audioData, bufferReadSize);
                    }
                }
            }
        });
    }
}
