/*
 * Polls a network service on the main thread. start(true) posts a task that sends a request. Each
 * response that arrives while running goes to the callback and then reposts the same task with
 * intervalMs as its delay, so the interval counts from the response, not from the previous
 * request. start(false) sends a single request and delivers only its response. stop cancels the
 * task, detaches the listener and cancels the service.
 */
package app.looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.net.callback.NetResponseCallback;

import com.braravel.driver.req.wrap.INetResponse;
import com.braravel.driver.req.wrap.INetService;

public class NetPoller<T extends INetResponse> {

    public final INetService<T> service;
    public DelayedTask task; // 任务实例
    public ResponseCallback<T> callback; // 数据回调
    public boolean running = false; // 是否已启动
    public int intervalMs = 3000; // 轮询间隔默认 3 秒
    public boolean paused = false; // 等待单次请求的响应

    public NetPoller(INetService<T> s) {
        this.service = s;
    }

    public final NetResponseCallback<T> listener = new NetResponseCallback<T>() {
        @Override
        public void onResponse(@NonNull INetService<T> requestService, @Nullable T response, int errCode) {
            // 数据回调
            if (callback == null) return;
            // Reached only when a callback is set; a null callback returns before scheduleNext, so
            // no further request is scheduled even though running stays true.
            if (running) {
                callback.onResponse(response, requestService);
                // 轮询继续
                scheduleNext();
            } else if (paused) {
                // The single request from start(false) is delivered once; clearing paused means
                // any later response is ignored.
                paused = false;
                callback.onResponse(response, requestService);
            }
        }
    };

    public boolean isRunning() {
        return running;
    }

    public boolean isTaskValid(DelayedTask task) {
        return task != null &&
                !task.isCancelled();
    }

    public void reset() {
        this.callback = null;
        stop();
    }

    public void setIntervalMs(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    public void setCallback(ResponseCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * 启动轮询
     * @param pollNow 是否持续轮询（否则只请求一次）
     */
    public void start(boolean pollNow) {
        // 已启动
        if (running) return;

        if (pollNow) {
            paused = false;
            running = true;
            // A new task has a delay of 0, so the first request is sent on an upcoming turn of the
            // main loop; later reposts use intervalMs.
            task = new DelayedTask() {
                @Override
                public void run() {
                    if (isRunning()) requestData();
                }
            };
            MainThreadHandler.postTask(task);
        } else {
            paused = true;
            requestData();
        }
    }

    public void stop() {
        running = false;
        if (isTaskValid(task)) task.cancel();
        if (service != null) {
            service.removeListener(listener);
            service.cancel();
        }
    }

    public final void requestData() {
        // 发送一次请求（轮询中网络响应会再次触发 scheduleNext()，形成自驱动）
        if (service != null)
            service.request(listener);
    }

    public final void scheduleNext() {
        // After stop the task is cancelled, so a response that arrives late schedules nothing.
        if (isTaskValid(task)) {
            task.setDelayMs(intervalMs);
            MainThreadHandler.postTask(task);
        }
    }

}
