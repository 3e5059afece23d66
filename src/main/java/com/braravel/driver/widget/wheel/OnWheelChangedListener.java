package com.braravel.driver.widget.wheel;

/**
 * Told by a WheelView each time its current item changes.
 */
public interface OnWheelChangedListener {
    /**
     * Item indexes. This is called only when they differ.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
