/*
 * Owns the upload pipeline for audio segments: a queue, one worker thread that drains it, and the
 * callbacks that decide what follows each request. The constructor starts the worker, so the first
 * getInstance call begins consuming the queue at once. enqueue and handleFailure feed the queue,
 * and the worker passes each taken segment to upload. upload rechecks length and file presence,
 * then sends the file with its owner, size and priority as request fields. Success deletes the
 * file and its store entry; failure logs a report and re-queues the segment with priority 2 until
 * the attempt limit is reached.
 */
package app.audio;

import android.content.Context;

import com.braravel.driver.log.LogUploadManager;
import com.braravel.driver.util.JsonUtils;
import com.braravel.driver.util.LogUtil2;

import http.JsonResponseHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class UploadManager {

    public static UploadManager instance;

    /**
     * Shared by enqueue callers, the worker thread and the response callbacks; the queue's own
     * lock guards each access.
     */
    public final UploadQueue queue = new UploadQueue();
    public final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Dedicated to runUploadLoop, which never returns normally, so this executor's one thread
     * stays occupied by that loop.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Context context;

    public UploadManager(Context context) {
        this.context = context.getApplicationContext();
        startWorker();
    }

    /**
     * Only the first call's context is used, and that call also starts the worker thread.
     */
    public static synchronized UploadManager getInstance(Context context) {
        if (instance == null) {
            instance = new UploadManager(context);
        }
        return instance;
    }

    public void enqueue(AudioSegment segment) {
        // Too-short segments are deleted here instead of queued, so they leave both the store and
        // the disk.
        if (!segment.isLongEnough()) {
            LogUtil2.warn("UploadManager", "Skipping invalid segment: " + segment.getPath() +
                    " (duration: " + segment.getDuration() + "ms)");
            deleteSegment(segment);
            return;
        }
        queue.enqueue(segment);
        LogUtil2.debug("UploadManager", "Upload task added: " + segment.getPath() +
                " (duration: " + segment.getDuration() + "ms)");
    }

    /**
     * The store entry goes before the file, so a failed delete, which is only logged, still leaves
     * no store record of the segment.
     */
    public final void deleteSegment(AudioSegment segment) {
        AudioSegmentStore.getInstance(context).removeSegment(segment.getPath());
        File file = new File(segment.getPath());
        if (file.exists()) {
            boolean deleted = file.delete();
            if (deleted) {
                LogUtil2.info("UploadManager", "Deleted invalid segment: " + segment.getPath());
            } else {
                LogUtil2.warn("UploadManager", "Failed to delete invalid segment: " + segment.getPath());
            }
        }
    }

    public final void startWorker() {
        executor.execute(this::runUploadLoop);
    }

    private void runUploadLoop() {
        try {
            // Runs until the thread is interrupted. take() returns null after 30 idle seconds, and
            // upload treats that null as a no-op apart from an error log.
            while (true) {
                AudioSegment segment = queue.take();
                upload(segment);
            }
        } catch (InterruptedException e) {
            LogUtil2.exception("UploadManager", "Upload processing interrupted", e);
            // Restores the interrupt flag that InterruptedException cleared; the loop has ended
            // and the worker thread finishes.
            Thread.currentThread().interrupt();
        }
    }

    public final void upload(final AudioSegment segment) {

        // Also reached on each idle 30-second timeout of the worker, not only on bad input.
        if (segment == null) {
            LogUtil2.error("UploadManager", "Upload segment is null");
            return;
        }

        // Applies the same length rule as enqueue to every segment the worker takes, including
        // retries re-queued by handleFailure.
        if (!segment.isLongEnough()) {
            LogUtil2.warn("UploadManager", "Skipping invalid segment in upload: " + segment.getPath());
            deleteSegment(segment);
            return;
        }

        File file = new File(segment.getPath());
        // A vanished file only drops the store entry: there is nothing to delete and no retry.
        if (!file.exists()) {
            LogUtil2.error("UploadManager", "File not found: " + segment.getPath());
            AudioSegmentStore.getInstance(context).removeSegment(segment.getPath());
            return;
        }

        upload.AudioUploadRequest request = new upload.AudioUploadRequest();
        request.setFile(file);
        request.setOrderNo(segment.getOwner());
        request.setFileSize(segment.getFileSize());
        // The segment's priority is sent as the request type; RecoveryHelper sets 3 and
        // handleFailure sets 2.
        request.setType(segment.getPriority());
        // Each callback funnels into notifySuccess or notifyFailure; a transport exception is
        // reported as a network error, otherwise the status code is reported.
        request.execute(new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, okhttp3.Headers headers, String errorResponse, Throwable e) {
                if (e != null) {
                    notifyFailure(UploadManager.this, segment, "Network error: " + e.getMessage());
                } else {
                    notifyFailure(UploadManager.this, segment, "Server error: " + statusCode);
                }
            }

            @Override
            public void onJsonFailure(int statusCode, okhttp3.Headers headers, Throwable e, JSONObject errorResponse) {
                if (e != null) {
                    notifyFailure(UploadManager.this, segment, "Network error: " + e.getMessage());
                } else {
                    notifyFailure(UploadManager.this, segment, "Server error: " + statusCode);
                }
            }

            @Override
            public void onSuccess(int statusCode, okhttp3.Headers headers, JSONObject response) {
                // Only status 200 with a parsed JSON body counts as success. A 200 with a null
                // body, or any other status reaching onSuccess, goes through retry handling.
                if (statusCode == 200) {
                    if (response != null) {
                        notifySuccess(UploadManager.this, segment);
                    } else {
                        notifyFailure(UploadManager.this, segment, "Server error: " + statusCode);
                    }
                } else {
                    notifyFailure(UploadManager.this, segment, "Server error: " + statusCode);
                }
            }
        });
    }

    /**
     * The local copy is removed only after the server accepted it; the store entry is removed even
     * if the file delete fails.
     */
    public final void handleSuccess(AudioSegment segment) {
        File file = new File(segment.getPath());
        if (file.exists()) {
            boolean deleted = file.delete();
            if (deleted) {
                LogUtil2.debug("UploadManager", "File deleted: " + segment.getPath());
            }
        }
        AudioSegmentStore.getInstance(context).removeSegment(segment.getPath());
        LogUtil2.info("UploadManager", "Upload success: " + segment.getPath());
    }

    public final void handleFailure(AudioSegment segment, String errMsg) {
        LogUtil2.info("UploadManager", "Upload failed: " + segment.getPath() + " - " + errMsg);

        // 记录错误日志
        LogUploadManager.INSTANCE.uploadLogFile("kylin_audio_record_log",buildLogParams(segment,errMsg));

        // Attempts are checked before incrementing: a segment at 2 attempts is re-queued at 3, and
        // one already at 3 is given up. A given-up segment keeps its file and store entry.
        if (segment.getAttempts() < 3) {
            segment.incrementAttempts();
            // Priority 2 changes the request type on the next attempt but not the queue position,
            // which follows start time.
            segment.setPriority(2);
            queue.enqueue(segment);
            LogUtil2.info("UploadManager", "Retrying (" + segment.getAttempts() + "/3)");
        } else {
            LogUtil2.info("UploadManager", "Max retries reached, giving up: " + segment.getPath());
        }
    }

    /**
     * Builds the JSON string attached to the failure log upload; numeric fields become strings by
     * concatenation with an empty string.
     */
    public final String buildLogParams(AudioSegment segment,String errMsg){
        Map<String, String> params = new HashMap<>();
        params.put("order_no", segment.getOwner());
        params.put("file_name", segment.getFileName());
        params.put("file_path", segment.getPath());
        params.put("file_size", segment.getFileSize() + "");
        params.put("type", segment.getPriority() + "");
        params.put("error_msg", errMsg);
        return JsonUtils.toJson(params);
    }

    /**
     * Static relay used by the anonymous callbacks, which pass the manager explicitly as
     * UploadManager.this.
     */
    public static void notifySuccess(UploadManager manager, AudioSegment seg) {
        manager.handleSuccess(seg);
    }

    public static void notifyFailure(UploadManager manager, AudioSegment seg, String errMsg) {
        manager.handleFailure(seg, errMsg);
    }
}
