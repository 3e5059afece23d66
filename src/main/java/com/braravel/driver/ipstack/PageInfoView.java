package com.braravel.driver.ipstack;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Developer overlay that shows the name of the page on top (DevPrefs page_name_display). It takes
 * no touches, so the page under it still gets them.
 */
public class PageInfoView extends FrameLayout {
    public final TextView showPageNameView;

    public PageInfoView(Context context) {
        super(context);
        // The overlay is neither clickable nor focusable, so touches and focus reach the page
        // below it.
        setClickable(false);
        setFocusable(false);
        showPageNameView = new TextView(context);
        showPageNameView.setTextColor(Color.WHITE);
        showPageNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // This is black with alpha 0x99 (about 60%), so the page shows through behind the label.
        showPageNameView.setBackgroundColor(0x99000000);
        // Converts 4dp to pixels for this screen. At density 2.0 it gives 8px, and the int cast
        // truncates any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        showPageNameView.setPadding(padding, padding, padding, padding);
        addView(showPageNameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
