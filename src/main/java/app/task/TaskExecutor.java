/*
 * Queues background tasks on one daemon thread, so they run in the order given and one at a time.
 * finished is cleared when a task is queued and set when its run ends, whether or not it threw.
 */
package app.task;

import app.crash.ExceptionCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background tasks one after another on a worker thread; an exception goes to the task's
 * exception callback.
 */
public final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "TaskExecutor");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    public static void execute(final BackgroundTask task) {
        task.setFinished(false);
        EXECUTOR.execute(() -> {
            try {
                task.run();
            } catch (Exception e) {
                ExceptionCallback callback = task.getExceptionCallback();
                if (callback != null) {
                    // Only Exception is caught, so an Error reaches the thread. Without a
                    // callback, the exception is dropped.
                    callback.onException(e);
                }
            } finally {
                task.setFinished(true);
            }
        });
    }
}
