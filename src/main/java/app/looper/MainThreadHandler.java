/*
 * Runs cancelable tasks on the main thread. postTask and postTaskDelayed wrap a task in a new
 * runnable, post it to the main handler, and install a cancel callback that removes exactly that
 * runnable, so cancel() drops a run that is still pending. runTask skips cancelled tasks, passes
 * exceptions to the task's exception callback, and then marks the task finished.
 */
package app.looper;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.crash.ExceptionCallback;

/**
 * 封装 API：
 *   postTask(task)                    ：按任务自身的延时派发
 *   postTaskDelayed(task, delayMillis)：按指定延时派发
*/
public class MainThreadHandler {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final IdleTaskQueue idleQueue = new IdleTaskQueue(mainHandler);

    public static void postTask(@NonNull DelayedTask task) {
        task.setFinished(false);
        Runnable runnable = wrapTask(task);
        // Each post replaces the cancel callback, so cancel removes only the most recently posted
        // wrapper of this task.
        task.setCancelCallback(() -> {
            // 取消任务回调
            cancelTask(runnable);
        });
        mainHandler.postDelayed(runnable, task.getDelayMs());
    }

    public static void postTaskDelayed(@NonNull DelayedTask task, int delayMillis) {
        task.setFinished(false);
        Runnable runnable = wrapTask(task);
        task.setCancelCallback(() -> {
            // 取消任务回调
            cancelTaskDelayed(runnable);
        });
        // The explicit delay is used here, and the task's own delayMs is ignored.
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void cancelTask(Runnable r) {
        // 取消任务
        mainHandler.removeCallbacks(r);
    }

    public static void cancelTaskDelayed(Runnable r) {
        // 取消定时任务
        mainHandler.removeCallbacks(r);
    }

    public static void runTask(CancelableTask task) {
        try {
            if (!task.isCancelled()) {
                task.run();
            }
        } catch (Exception e) {
            ExceptionCallback callback = task.getExceptionCallback();
            if (callback != null) {
                callback.onException(e);
            }
        }
        // Also reached after a caught Exception, but not after an Error.
        task.setFinished(true);
    }

    public static Runnable wrapTask(CancelableTask task) {
        return () -> runTask(task);
    }

}
