package app.task;

import app.crash.ExceptionCallback;

/**
 * Base of the app's small tasks: where an exception thrown while running goes, and whether the
 * task has run. Runners (app.looper.MainThreadHandler, TaskExecutor) set finished.
 */
public abstract class BaseTask {
    private ExceptionCallback exceptionCallback;
    /**
     * volatile: written on the runner's thread and read on others without a lock.
     */
    private volatile boolean finished = false;

    public ExceptionCallback getExceptionCallback() {
        return exceptionCallback;
    }

    public void setExceptionCallback(ExceptionCallback exceptionCallback) {
        this.exceptionCallback = exceptionCallback;
    }

    /** True once a runner has run the task, until it is posted again. */
    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * The class name by default; an anonymous subclass gives a name like Outer$1.
     */
    public String getDescription() {
        return getClass().getName();
    }
}
