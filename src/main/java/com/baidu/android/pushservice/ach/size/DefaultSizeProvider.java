/*
 * Base SizeProvider whose width, height and padding each come from the protection SDK for a given
 * context. The static getProvider returns a SizeProvider for a context; the shown subclasses,
 * CompactSizeProvider and FixedSizeProvider, extend this class.
 */
package com.baidu.android.pushservice.ach.size;

import android.content.Context;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

// Method bodies are dispatched by id through the protection SDK.
public class DefaultSizeProvider implements SizeProvider {
    /**
     * Static, so the SDK call carries no instance; the result is typed only as the interface and
     * may be any SizeProvider.
     */
    public static SizeProvider getProvider(Context context) {
        return (SizeProvider) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16018, (Object) null, new Object[]{context});
    }

    @Override // com.baidu.android.pushservice.ach.size.SizeProvider
    public int getWidth(Context context) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16017, this, new Object[]{context});
    }

    @Override // com.baidu.android.pushservice.ach.size.SizeProvider
    public int getHeight(Context context) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16020, this, new Object[]{context});
    }

    @Override // com.baidu.android.pushservice.ach.size.SizeProvider
    public int getPadding(Context context) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16019, this, new Object[]{context});
    }
}
