package app.audio;

import android.content.Context;
import android.media.MediaRecorder;

/**
 * 行程录音器（单例）。应用退出时 destroy 释放录音资源。
 */
public class AudioRecorder {

    private static AudioRecorder instance;

    private MediaRecorder recorder;

    private AudioRecorder() {
    }

    /**
     * context is not used; every caller shares the one recorder.
     */
    public static synchronized AudioRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    /**
     * 停止并释放录音器
     */
    public synchronized void destroy() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // stop() throws when nothing was recorded yet; the recorder is released anyway.
            }
            recorder.release();
            // Cleared so that a second destroy does nothing.
            recorder = null;
        }
    }
}
