/*
 * Width, height and padding of a float window, each resolved per context.
 */
package com.baidu.android.pushservice.ach.size;

import android.content.Context;

public interface SizeProvider {
    int getHeight(Context context);

    int getPadding(Context context);

    int getWidth(Context context);
}
