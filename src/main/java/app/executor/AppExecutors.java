package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared executors: background work such as parsing response bodies off the main thread.
 */
public final class AppExecutors {

    /**
     * Cached pool with no thread limit that reuses idle threads. Its daemon threads do not keep
     * the process from exiting.
     */
    public static final ExecutorService background = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "app-background");
        thread.setDaemon(true);
        return thread;
    });

    private AppExecutors() {
    }
}
