/*
 * Keeps at most one non-cancellable progress dialog in a shared field. show builds one on the
 * given context unless the context is null, is a finishing or destroyed activity, or a dialog is
 * already showing. hide dismisses the dialog and clears the field.
 */
package loading

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * 全局加载弹窗：同一时间只显示一个，hide/dismiss 关闭。
 */
object LoadingDialogHelper {

    private var dialog: Dialog? = null

    @JvmStatic
    fun show(context: Context?) {
        if (context == null || (context is Activity && (context.isFinishing || context.isDestroyed))) {
            return
        }
        // A show while a dialog is visible is ignored, so one hide closes it however many shows
        // came before.
        if (dialog?.isShowing == true) {
            return
        }
        dialog = Dialog(context).apply {
            setContentView(ProgressBar(context))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    @JvmStatic
    fun hide() {
        try {
            dialog?.takeIf { it.isShowing }?.dismiss()
        } catch (e: IllegalArgumentException) {
            // The window's activity is already gone; there is nothing left to dismiss.
        }
        // The field is cleared even when dismiss threw, so the next show builds a new dialog.
        dialog = null
    }

    @JvmStatic
    fun dismiss() = hide()
}
