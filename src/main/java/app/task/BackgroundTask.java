package app.task;

/**
 * A task run off the main thread by TaskExecutor.
 */
public abstract class BackgroundTask extends BaseTask implements Runnable {
}
