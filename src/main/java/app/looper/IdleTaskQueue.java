/*
 * Keeps low-priority runnables in a FIFO list and runs them from a main-thread idle callback, one
 * per idle pass, so the queued work is spread over idle moments rather than run in one block.
 */
package app.looper;

import android.os.Handler;
import android.os.MessageQueue;

import com.braravel.driver.util.LogUtil2;

import java.util.LinkedList;

/**
 * 在主线程“空闲时机”（处理完所有消息后）逐个执行低优先级任务
 */
public class IdleTaskQueue {

    // 是否启动该机制
    public static final boolean ENABLED = true;

    public final LinkedList<Runnable> tasks = new LinkedList<>();
    public final Handler handler;
    public boolean idlePosted;

    public IdleTaskQueue(Handler handler) {
        this.handler = handler;
        this.idlePosted = false;
    }

    /**
     * 当主线程闲置时调用
     */
    public final MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            try {
                // 每次空闲只执行一个任务
                if (!tasks.isEmpty()) {
                    Runnable task = tasks.removeFirst();
                    // Exceptions from a task are logged and swallowed, so one failing task does
                    // not stop later tasks from running.
                    task.run();
                }
            } catch (Exception e) {
                // 捕获异常，防止崩溃
                LogUtil2.d("IdleRunner idleHandler exception");
            }

            // idlePosted is cleared together with returning false, which removes this idle handler
            // from the message queue; returning true keeps it for the next idle pass.
            synchronized (IdleTaskQueue.this) {
                if (tasks.isEmpty()) {
                    idlePosted = false; // 所有任务都执行完毕
                    return false;       // 不再注册空闲监听
                }
                return true; // 继续监听下次空闲时机
            }
        }
    };

}
