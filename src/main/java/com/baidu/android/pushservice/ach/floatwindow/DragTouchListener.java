/*
 * Abstract touch listener that keeps a down position, a moved flag and the context it was built
 * with, and hands every touch event to a single delegated call; subclasses supply what onClick
 * does.
 */
package com.baidu.android.pushservice.ach.floatwindow;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

// Method bodies run inside the protection runtime, selected by the numeric id.
public abstract class DragTouchListener implements View.OnTouchListener {
    private float downX;
    /**
     * Starts false, so a newly built listener holds no moved state of its own.
     */
    private boolean moved = false;
    private Context context;

    public DragTouchListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The boolean comes straight from the delegated call; on Android, returning true here
        // consumes the event, so the rest of the gesture keeps arriving at this listener.
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16174, this, v, event);
    }

    /**
     * FloatWindowManager$5 is the shown subclass that fills this in.
     */
    public abstract void onClick();
}
