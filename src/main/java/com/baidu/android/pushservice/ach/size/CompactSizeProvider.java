/*
 * Size provider that keeps DefaultSizeProvider's width and padding and overrides only the height.
 * Both the height and the private scale helper, which maps a context and an int to an int, are
 * answered by the protection SDK.
 */
package com.baidu.android.pushservice.ach.size;

import android.content.Context;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

public class CompactSizeProvider extends DefaultSizeProvider {
    private int scale(Context context, int i) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16110, this, new Object[]{context, Integer.valueOf(i)});
    }

    @Override // com.baidu.android.pushservice.ach.size.DefaultSizeProvider, com.baidu.android.pushservice.ach.size.SizeProvider
    public int getHeight(Context context) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16109, this, new Object[]{context});
    }
}
