package app.eventbus;

/**
 * Event a task posts when it starts and when it is released, so the task manager tracks it.
 */
public class NaviStateManager {
    public static final int STATE_START = 0;
    public static final int STATE_RELEASE = 1;

    /**
     * STATE_START or STATE_RELEASE; tracker is the task concerned.
     */
    public final int state;
    public final PermissionRequestTracker tracker;

    public NaviStateManager(int state, PermissionRequestTracker tracker) {
        this.state = state;
        this.tracker = tracker;
    }
}
