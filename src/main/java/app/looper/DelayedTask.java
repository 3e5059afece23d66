/*
 * A cancelable task that carries its own delay in milliseconds; MainThreadHandler.postTask uses
 * this value as the post delay, and NetPoller rewrites it before each repost.
 */
package app.looper;

/*
  可取消的延时任务
*/
public abstract class DelayedTask extends CancelableTask {

    public long delayMs = 0L; // 延时时间
    public long getDelayMs() {
        return delayMs;
    }
    public void setDelayMs(long delayMs) {
        this.delayMs = delayMs;
    }

    public DelayedTask() {}
    public DelayedTask(long delayMs) {
        this.delayMs = delayMs;
    }

    @Override
    public String toString() {
        return "LooperTask{" +
                "description=" + getDescription() +
                ", delay=" + delayMs +
                ", isCancel=" + isCancelled() +
                '}';
    }

}
