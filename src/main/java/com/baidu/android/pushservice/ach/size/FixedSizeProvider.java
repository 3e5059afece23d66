/*
 * Adds nothing: width, height and padding all come from DefaultSizeProvider.
 */
package com.baidu.android.pushservice.ach.size;

public class FixedSizeProvider extends DefaultSizeProvider {
}
