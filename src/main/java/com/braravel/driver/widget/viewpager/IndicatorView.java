/*
 * Draws one dot per page in a horizontal row centred in the view, with the dot at the selected
 * index in a second colour. setCount and setCurrent store the page count and the selected index
 * and ask for a redraw. setCount also asks for a new measure, because the wanted width depends on
 * the count.
 */
package com.braravel.driver.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot in the theme colour.
 * Nothing is drawn for fewer than two pages.
 */
public class IndicatorView extends View {

    private static final int DOT_COLOR = 0xFFE9EDF3;
    private static final int SELECTED_COLOR = 0xFFE25159;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int selected;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
    }

    /**
     * A selected index past the new count is reset to the first dot, so selected 4 with count 3
     * becomes 0.
     */
    public void setCount(int count) {
        this.count = count;
        if (selected >= count) {
            selected = 0;
        }
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public void setCurrent(int position) {
        selected = position;
        invalidate();
    }

    public int getCurrent() {
        return selected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted width is the dots plus the gaps between them. With density 2 (radius 6, gap
        // 12) and 4 pages, that is 4*12 + 3*12 = 84 px plus padding, and resolveSize then fits it
        // to the parent's spec.
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count < 2) {
            return;
        }
        float total = count * radius * 2 + (count - 1) * gap;
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? SELECTED_COLOR : DOT_COLOR);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
