package com.braravel.driver.widget.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter over a list of items: each page is the view createView builds for its item.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    /**
     * The adapter's own list. Later changes to the list given to setData reach the pager only
     * through another setData.
     */
    private final List<T> data = new ArrayList<>();

    /**
     * Replaces the items; null clears them.
     */
    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
     */
    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * The page view of one item; null leaves that page empty.
     */
    public abstract View createView(T data);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = createView(data.get(position));
        if (view == null) {
            // The placeholder keeps one added View per page, which isViewFromObject and
            // destroyItem both rely on.
            view = new View(container.getContext());
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are built again after setData, so none is kept for a changed list.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
