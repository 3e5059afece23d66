/*
 * A runnable task with a cancelled flag and an optional callback. cancel sets the flag and then
 * runs the callback while holding the object's lock, so the callback runs on the thread that
 * cancels.
 */
package app.looper;

import app.task.BaseTask;

/*
  可取消的任务
*/
public abstract class CancelableTask extends BaseTask implements Runnable {
    public boolean cancelled = false;
    public Runnable cancelCallback = null; // 取消时的回调

    // 取消任务
    public synchronized void cancel() {
        cancelled = true;
        // 如果有自定义取消回调，就执行
        if (cancelCallback != null) {
            cancelCallback.run();
        }
    }

    // 是否被取消
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    // 设置取消回调
    public synchronized void setCancelCallback(Runnable cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

}
