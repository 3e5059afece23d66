/*
 * Supplies month labels to a wheel from a list given through setItems; a null list counts as zero
 * items.
 */
package com.braravel.driver.fragmentactivity.adapter;

import android.content.Context;

import java.util.List;

public class MonthWheelAdapter extends com.braravel.driver.widget.wheel.AbstractWheelAdapter {
    public List<String> items;

    public MonthWheelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        // A null item becomes the text "null" through string concatenation.
        return getItem(index) + "";
    }

    @Override
    public void setSelectedIndex(int index) {
        super.setSelectedIndex(index);
    }

    public String getItem(int index) {
       // With no list any index gives null; with a list, an index out of range throws from
       // List.get.
       return items== null ? null :items.get(index);
    }

    public void setItems(List<String> items){
        this.items = items;
    }
}
