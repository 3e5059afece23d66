package com.braravel.driver.widget.wheel;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Text items for a WheelView. Each row is inflated from the item layout (setItemResource) and its
 * text goes into the TextView with the item text id (setItemTextResource); without an item layout
 * a plain TextView is used. The selected row (setSelectedIndex, set by the wheel) gets the
 * selected text size, the others the text size (both in sp).
 */
public abstract class AbstractWheelAdapter {

    protected final Context context;
    /**
     * 0 means unset: no layout to inflate, or no text id to look up.
     */
    private int itemResource;
    private int itemTextResource;
    /**
     * Both sizes are in sp and equal by default, so the selected row looks different only after
     * setSelectedTextSize.
     */
    private int textSize = 16;
    private int selectedTextSize = 16;
    /**
     * -1 matches no index, so no row gets the selected size until the wheel sets it.
     */
    private int selectedIndex = -1;

    public AbstractWheelAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setSelectedTextSize(int selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The row view of item index (reusing convertView when given), or null for an index outside
     * the items.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            // attachToRoot is false because the caller adds the row itself. The parent only
            // supplies layout params.
            view = itemResource != 0
                    ? LayoutInflater.from(context).inflate(itemResource, parent, false)
                    : new TextView(context);
        }
        // With a text id, a layout lacking that id leaves the row without text. Without one, only
        // a row that is itself a TextView gets text.
        TextView textView = itemTextResource != 0 ? view.findViewById(itemTextResource)
                : view instanceof TextView ? (TextView) view : null;
        if (textView != null) {
            textView.setText(getItemText(index));
            // Set on every call because a reused convertView may still carry the other size.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, index == selectedIndex ? selectedTextSize : textSize);
        }
        return view;
    }
}
