package com.braravel.driver.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: VISIBLE_ITEMS rows of its adapter with the current item in the middle
 * row between two lines. Dragging moves the items; on release the nearest item snaps to the
 * middle and becomes the current item, and each change of the current item is told to the
 * changing listeners.
 */
public class WheelView extends LinearLayout {

    /**
     * 2 * (VISIBLE_ITEMS / 2) + 1 rows are built, so this must stay odd to match the row count and
     * the middle-line position.
     */
    private static final int VISIBLE_ITEMS = 5;

    private AbstractWheelAdapter adapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();

    /**
     * Rows for indexes outside the items. They are left out when finding the row height.
     */
    private final List<View> emptyRows = new ArrayList<>();
    private int itemHeight;
    private float lastY;
    /**
     * How far the rows are dragged from their resting place, in pixels (positive: down).
     */
    private float scrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // LinearLayout skips onDraw by default, and the lines are drawn there.
        setWillNotDraw(false);
        linePaint.setColor(0xFFE9EDF3);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        this.adapter = adapter;
        // Moves the current item into the new range (0 for an empty adapter) without telling the
        // listeners.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        rebuildItems();
    }

    public AbstractWheelAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the adapter's items is ignored.
     */
    public void setCurrentItem(int index) {
        // This also keeps moveBy at either end from reporting a change with equal old and new
        // values.
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Rows are rebuilt before listeners run, so they see the new middle row.
        rebuildItems();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    /**
     * Lays out the rows from currentItem - 2 to currentItem + 2; rows outside the items stay
     * empty.
     */
    private void rebuildItems() {
        removeAllViews();
        emptyRows.clear();
        if (adapter == null) {
            return;
        }
        adapter.setSelectedIndex(currentItem);
        int half = VISIBLE_ITEMS / 2;
        // With currentItem 0, indexes -2 and -1 give empty rows, and 0 to 2 give items.
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View item = adapter.getItem(i, null, this);
            if (item == null) {
                item = new View(getContext());
                emptyRows.add(item);
            }
            // WRAP_CONTENT only until onMeasure sets every row to itemHeight.
            addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // New rows start untranslated. During a drag, scrollOffset was already reduced by one row
        // before moveBy rebuilt them.
        applyOffset();
    }

    /**
     * Every row, an empty one too, takes the height of the tallest item row, so the five rows show
     * with the current item between the lines.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (!emptyRows.contains(row)) {
                // UNSPECIFIED height so each row reports its natural height.
                measureChild(row, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, row.getMeasuredHeight());
            }
        }
        // 0 when there are no item rows. Dragging steps, snapping and the lines then all stop.
        itemHeight = height;
        for (int i = 0; i < getChildCount(); i++) {
            // Set before super.onMeasure, which measures with these params in the same pass.
            getChildAt(i).getLayoutParams().height = itemHeight;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(scrollOffset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every gesture goes to onTouchEvent, so rows never receive touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                stepWhileOffsetExceedsItem();
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // snap: a drag of more than half a row moves one more item
                if (itemHeight > 0 && Math.abs(scrollOffset) > itemHeight / 2f) {
                    // With itemHeight 40, a downward offset of 25 exceeds 20 and moves back one
                    // item.
                    moveBy(scrollOffset > 0 ? -1 : 1);
                }
                // Always reset, so the rows return to rest whether or not the item changed.
                scrollOffset = 0;
                applyOffset();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Dragging down by a whole row shows the item before; up by a whole row the item after. At
     * either end the rows stop moving.
     */
    private void stepWhileOffsetExceedsItem() {
        if (itemHeight <= 0) {
            return;
        }
        // With itemHeight 40 and an offset of 95, this steps back two items and leaves 15.
        while (scrollOffset >= itemHeight) {
            if (currentItem == 0) {
                scrollOffset = 0;
                break;
            }
            scrollOffset -= itemHeight;
            moveBy(-1);
        }
        while (scrollOffset <= -itemHeight) {
            if (currentItem >= adapter.getItemsCount() - 1) {
                scrollOffset = 0;
                break;
            }
            scrollOffset += itemHeight;
            moveBy(1);
        }
        // Cuts any remaining part-row drag past the first or last item.
        if ((currentItem == 0 && scrollOffset > 0)
                || (currentItem >= adapter.getItemsCount() - 1 && scrollOffset < 0)) {
            scrollOffset = 0;
        }
    }

    private void moveBy(int step) {
        // Clamped to the items, but setCurrentItem ignores an unchanged index.
        int target = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + step));
        setCurrentItem(target);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemHeight > 0) {
            // lines above and below the middle row
            float top = getPaddingTop() + itemHeight * (VISIBLE_ITEMS / 2);
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }
}
