/*
 * Inflates the title bar layout into itself and forwards taps on the back, close and more icons to
 * one TitleBarClickListener; with no listener set, taps do nothing. The close icon starts hidden
 * and is shown only through setCloseVisibility.
 */
package com.braravel.driver.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braravel.driver.huwosousou.R;

/**
 * WebViewPage's title bar: back (one page back in the H5 history, or close), the page title, a
 * close icon (shown once there is H5 history to skip) and a more icon.
 */
public class WebViewTitleBar extends RelativeLayout {

    public interface TitleBarClickListener {
        void onBackClick(View v);

        void onCloseClick(View v);

        void onMoreClick(View v);
    }

    private final TextView titleView;
    private final ImageView closeView;
    private TitleBarClickListener listener;

    public WebViewTitleBar(Context context) {
        this(context, null);
    }

    public WebViewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the inflated views go under this RelativeLayout, so the
        // findViewById calls below find them here.
        LayoutInflater.from(context).inflate(R.layout.view_web_title_bar_layout, this, true);
        titleView = findViewById(R.id.webTitleBarTitle);
        closeView = findViewById(R.id.webTitleBarClose);
        ImageView backView = findViewById(R.id.webTitleBarBack);
        ImageView moreView = findViewById(R.id.webTitleBarMore);
        // Each lambda reads listener when tapped, so a listener set after construction, or
        // replaced later, still receives the clicks.
        backView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackClick(v);
            }
        });
        closeView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCloseClick(v);
            }
        });
        moreView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMoreClick(v);
            }
        });
        closeView.setVisibility(GONE);
    }

    public void setTitleBarClickListener(TitleBarClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        // A null title clears the text instead of passing null on.
        titleView.setText(title == null ? "" : title);
    }

    public void setCloseVisibility(boolean visible) {
        closeView.setVisibility(visible ? VISIBLE : GONE);
    }
}
