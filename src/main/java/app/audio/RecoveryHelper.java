/*
 * Re-examines audio segments left in the segment store and hands the usable ones to the upload
 * manager, on one low-priority background thread. start() queues a run on that thread, and
 * recoverPending walks the store's sorted segment list, calling processSegment on each.
 * processSegment drops entries whose file is gone and corrects the recorded duration from the file
 * itself through probeDuration. It then either enqueues the segment at priority 3 or deletes it
 * through removeInvalidSegment. Exceptions are caught for each segment and for the whole run, so
 * one bad file neither stops the loop nor escapes the thread.
 */
package app.audio;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.braravel.driver.util.LogUtil2;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecoveryHelper {

    public static RecoveryHelper instance;

    /**
     * Holds the application context taken from whatever context is passed in, so a short-lived
     * caller context is not retained by this long-lived object.
     */
    public final Context appContext;

    /**
     * With a single worker thread, repeated start() calls queue their runs one after another
     * rather than overlapping.
     */
    public final ExecutorService executor =
            Executors.newSingleThreadExecutor(RecoveryHelper::createThread);

    public RecoveryHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Only the context passed on the first call is used; later calls return the existing object
     * and ignore their argument.
     */
    public static synchronized RecoveryHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RecoveryHelper(context);
        }
        return instance;
    }

    /**
     * Thread factory for the executor: names the thread for logs and gives it minimum priority.
     */
    public static Thread createThread(Runnable r) {
        Thread t = new Thread(r, "RecoveryThread");
        t.setPriority(Thread.MIN_PRIORITY);
        return t;
    }

    public void start() {
        executor.execute(this::recoverSafely);
    }

    /**
     * Keeps an exception from a whole run from escaping the executor task, where it would reach
     * the thread's uncaught-exception handler.
     */
    private void recoverSafely() {
        try {
            recoverPending();
        } catch (Exception e) {
            LogUtil2.exception("RecoveryHelper", "Recovery process failed", e);
        }
    }

    public final void recoverPending() {
        List<AudioSegment> segments =
                AudioSegmentStore.getInstance(appContext).getSortedSegments();
        LogUtil2.debug("RecoveryHelper", "Recovering " + segments.size() + " pending segments");

        for (AudioSegment segment : segments) {
            processSegment(segment);
        }
        LogUtil2.debug("RecoveryHelper", "Recovery completed");
    }

    public final void processSegment(AudioSegment segment) {
        try {
            File file = new File(segment.getPath());
            // A store entry whose file no longer exists is removed, and is neither probed nor
            // uploaded.
            if (!file.exists()) {
                AudioSegmentStore.getInstance(appContext).removeSegment(segment.getPath());
                LogUtil2.warn("RecoveryHelper", "Segment file missing: " + segment.getPath());
                return;
            }

            long realDuration = probeDuration(file);

            // The stored duration is replaced when the file proves longer or the segment was never
            // marked finished. For example, a segment recorded as 4,000 ms whose file probes at
            // 9,500 ms is finished at 9,500 and written back before the length check below.
            if (realDuration > segment.getDuration() || !segment.isFinished()) {
                segment.finish(realDuration);
                AudioSegmentStore.getInstance(appContext).updateSegment(segment);
            }

            // isLongEnough runs after the update, so it sees the probed duration; priority 3 is
            // later sent as the upload request's type.
            if (segment.isLongEnough()) {
                segment.setPriority(3);
                UploadManager.getInstance(appContext).enqueue(segment);
            } else {
                LogUtil2.info("RecoveryHelper", "Skipping invalid segment: " + segment.getPath());
                removeInvalidSegment(segment);
            }
        } catch (Exception e) {
            // Catching here keeps one failing segment from aborting recoverPending's loop over the
            // rest.
            LogUtil2.exception("RecoveryHelper", "Failed to process segment: " + segment.getPath(), e);
        }
    }

    public final void removeInvalidSegment(AudioSegment segment) {
        try {
            // The store entry is removed even when deleting the file fails, since delete()'s
            // result is not checked.
            AudioSegmentStore.getInstance(appContext).removeSegment(segment.getPath());

            File file = new File(segment.getPath());
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            LogUtil2.exception("RecoveryHelper", "Failed to cleanup invalid segment", e);
        }
    }

    /**
     * Reads the duration metadata in milliseconds. When the key is absent, or setDataSource or
     * parseLong throws, it falls back to the size-based estimate.
     */
    public final long probeDuration(File file) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(file.getAbsolutePath());
            String durationStr = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION);
            long duration = durationStr != null ? Long.parseLong(durationStr)
                    : estimateDuration(file);

            return duration;
        } catch (Exception e) {
            LogUtil2.exception("RecoveryHelper", "Failed to get duration for: " + file.getPath(), e);
            return estimateDuration(file);
        } finally {
            if (retriever != null) {
                try {
                    // close() exists from API 29 (Q), where the retriever became AutoCloseable;
                    // older releases only offer release().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        retriever.close();
                    } else {
                        retriever.release();
                    }
                } catch (Exception e) {
                    LogUtil2.exception("RecoveryHelper", "Failed to release MediaMetadataRetriever", e);
                }
            }
        }
    }

    // Rough duration in milliseconds from the file size at 8000 bytes per second
    public final long estimateDuration(File file) {
        int bitrate = 8000;
        // For a 160,000-byte file: 160,000 × 1000 / 8000 = 20,000 ms. Multiplying before dividing
        // keeps sub-second precision.
        return (file.length() * 1000) / bitrate;
    }
}
