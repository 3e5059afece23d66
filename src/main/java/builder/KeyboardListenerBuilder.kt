package builder

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells when the soft keyboard opens or closes over a view: after each layout of the view's
 * window, the keyboard counts as open when it covers more than [KEYBOARD_MIN_RATIO] of the root
 * view's height. The listener hears only changes.
 */
class KeyboardListenerBuilder {

    private var view: View? = null
    private var listener: ((Boolean) -> Unit)? = null
    /**
     * Starts closed, so a keyboard already open at bind is reported on the first layout.
     */
    private var visible = false

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val root = view?.rootView ?: return@OnGlobalLayoutListener
        val frame = Rect()
        root.getWindowVisibleDisplayFrame(frame)
        // Pixels below the visible frame. For example, a root of 2000 px with a frame bottom of
        // 1200 leaves 800 covered, which is above 300 (0.15 × 2000), so the keyboard counts as
        // open.
        val covered = root.height - frame.bottom
        // A height of 0, before the first layout, counts as closed.
        val nowVisible = root.height > 0 && covered > root.height * KEYBOARD_MIN_RATIO
        if (nowVisible != visible) {
            visible = nowVisible
            listener?.invoke(nowVisible)
        }
    }

    fun bind(view: View?): KeyboardListenerBuilder {
        // Detaches from the previous view first, so rebinding never leaves two views calling this
        // listener.
        this.view?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        this.view = view
        view?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        return this
    }

    fun setOnKeyboardChangeListener(listener: (Boolean) -> Unit): KeyboardListenerBuilder {
        this.listener = listener
        return this
    }

    companion object {
        const val KEYBOARD_MIN_RATIO = 0.15f
    }
}
