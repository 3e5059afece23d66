package app.eventbus;

/**
 * Holds the app's one task manager (the page history and the activity hosting it).
 */
public final class ActivityHolder {

    private ActivityHolder() {
    }

    /**
     * Both getters return the same NavigationTask instance.
     */
    public static TaskManager getInstance() {
        return NavigationTask.getInstance();
    }

    public static TaskManager getTaskManager() {
        return NavigationTask.getInstance();
    }
}
