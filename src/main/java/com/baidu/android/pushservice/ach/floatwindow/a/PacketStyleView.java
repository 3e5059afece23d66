/*
 * Bottom-style float window inflated from the packet layout, keeping an icon, a title, a content
 * text and a price view; bindData passes PushFloatWindowData to a delegated call.
 */
package com.baidu.android.pushservice.ach.floatwindow.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.R;
import com.baidu.android.pushservice.ach.floatwindow.PushFloatWindowData;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

// Method bodies run inside the protection runtime, selected by the numeric id.
public class PacketStyleView extends BaseStyleView {

    private ImageView iconView;
    private TextView titleView;
    /**
     * Named apart from the inherited View field contentView, since a field with the same name here
     * would hide it.
     */
    private TextView contentView2;
    private TextView priceView;

    /**
     * Inflates in the constructor, so rootView exists before bindData.
     */
    public PacketStyleView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(
                R.layout.bd_push_layout_customs_bottom_packet, null);
    }

    @Override
    public void bindData(PushFloatWindowData data) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16073, this, data);
    }
}
