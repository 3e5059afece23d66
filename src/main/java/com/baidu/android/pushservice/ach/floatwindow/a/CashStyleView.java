/*
 * Bottom-style float window inflated from the cash layout. It keeps title, subtitle and action
 * text views, and bindData plus two builder methods that each take a boolean flag are passed to
 * delegated calls.
 */
package com.baidu.android.pushservice.ach.floatwindow.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.baidu.android.pushservice.R;
import com.baidu.android.pushservice.ach.floatwindow.PushFloatWindowData;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

// Method bodies run inside the protection runtime, selected by the numeric id.
public class CashStyleView extends BaseStyleView {
    /**
     * These three views have no initializer and stay null until assigned.
     */
    private TextView titleView;
    private TextView subtitleView;
    private TextView actionView;

    public CashStyleView(Context context) {
        this.context = context;
        // rootView is set before bindData can run, so binding always has a view tree to work with.
        rootView = LayoutInflater.from(context).inflate(
                R.layout.bd_push_layout_customs_bottom_cash, null);
    }

    @Override
    public void bindData(PushFloatWindowData data) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16074, this, data);
    }

    /**
     * Returns a TextView whose form depends on the boolean passed in.
     */
    private TextView createTitleView(boolean isPrice) {
        return (TextView) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16080, this, isPrice);
    }

    /**
     * Same pattern as createTitleView, with its own flag and id.
     */
    private TextView createActionView(boolean isAction) {
        return (TextView) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16079, this, isAction);
    }
}
