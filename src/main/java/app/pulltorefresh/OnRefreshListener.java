package app.pulltorefresh;

import android.view.View;

import com.braravel.driver.widget.pulltofresh.PullToRefreshBase;

/**
 * Told by a PullToRefreshBase when the user has pulled its list down (reload) or up (load more).
 */
public interface OnRefreshListener<T extends View> {

    /**
     * Both methods get the view that was pulled, so one listener can serve several lists.
     */
    void onPullDownToRefresh(PullToRefreshBase<T> refreshView);

    void onPullUpToRefresh(PullToRefreshBase<T> refreshView);
}
