package com.braravel.driver.widget.pulltofresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * PullToRefreshBase for the list views: the footer label goes in as the list's footer row, and
 * the list is ready for a pull when its first (last) row is shown whole at its top (bottom).
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    /**
     * Set by the subclass once its footer row is in the list.
     */
    protected boolean footerAdded;

    public PullToRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs while PullToRefreshBase's constructor has finished but the subclass's has not, so
        // addFooterView must not rely on the subclass's own fields.
        addFooterView(footerLabel);
    }

    public abstract void addFooterView(View footer);

    public abstract void removeFooterView(View footer);

    @Override
    protected boolean isReadyForPullDown() {
        // An empty list counts as ready for both a pull down and a pull up.
        if (refreshableView.getCount() == 0) {
            return true;
        }
        if (refreshableView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = refreshableView.getChildAt(0);
        // The first row counts as wholly shown when its top is not above the top padding.
        return first == null || first.getTop() >= refreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        int count = refreshableView.getCount();
        if (count == 0) {
            return true;
        }
        int lastVisible = refreshableView.getLastVisiblePosition();
        if (lastVisible < count - 1) {
            return false;
        }
        // Children exist only for visible rows, so the last row's child index is its position
        // minus the first visible position.
        View last = refreshableView.getChildAt(lastVisible - refreshableView.getFirstVisiblePosition());
        return last == null || last.getBottom() <= refreshableView.getHeight() - refreshableView.getPaddingBottom();
    }
}
