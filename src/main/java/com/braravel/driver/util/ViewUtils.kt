/*
 * Null-tolerant view helpers. Most names are aliases of setVisible or bindText, which do the work.
 * Hiding always uses GONE, so a hidden view also gives up its layout space.
 */
package com.braravel.driver.util

import android.util.TypedValue
import android.view.View
import android.widget.TextView

/**
 * 可空 View 的显示、文字与背景设置，view 为 null 时什么都不做。
 */
object ViewUtils {

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setVisibility(view: View?, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun setWarningVisible(view: View?, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun hide(view: View?) = setVisible(view, false)

    @JvmStatic
    fun setGone(view: View?) = setVisible(view, false)

    /**
     * A null view gives false. Only this view's own flag is checked, so isShown here ignores
     * hidden parent views, unlike View.isShown().
     */
    @JvmStatic
    fun isVisible(view: View?): Boolean = view?.visibility == View.VISIBLE

    @JvmStatic
    fun isShown(view: View?): Boolean = isVisible(view)

    @JvmStatic
    fun setText(view: TextView?, text: CharSequence?) {
        view?.text = text
    }

    /** 文字为 null 时显示空串 */
    @JvmStatic
    fun setTextOrEmpty(view: TextView?, text: CharSequence?) {
        view?.text = text ?: ""
    }

    /** 设置文字并显示；文字为空时隐藏 */
    @JvmStatic
    fun setTextOrGone(view: TextView?, text: CharSequence?) = bindText(view, text, true)

    /**
     * setTextOrGone, setTextVisible and showText all hide the view when the text is empty.
     */
    @JvmStatic
    fun setTextVisible(view: TextView?, text: CharSequence?) = bindText(view, text, true)

    @JvmStatic
    fun showText(view: TextView?, text: CharSequence?) = bindText(view, text, true)

    /**
     * 设置文字并显示
     * @param goneWhenEmpty 文字为空时隐藏
     */
    @JvmStatic
    fun bindText(view: TextView?, text: CharSequence?, goneWhenEmpty: Boolean) {
        if (view == null) {
            return
        }
        // The text is set even when the view is then hidden. With goneWhenEmpty true, null or ""
        // gives GONE and any other text gives VISIBLE; with false, the view is always made
        // VISIBLE, even when empty.
        view.text = text
        setVisible(view, !(goneWhenEmpty && text.isNullOrEmpty()))
    }

    @JvmStatic
    fun setTextAndVisible(view: TextView?, text: CharSequence?, goneWhenEmpty: Boolean) =
        bindText(view, text, goneWhenEmpty)

    @JvmStatic
    fun setFormattedTextAndVisible(view: TextView?, text: CharSequence?, goneWhenEmpty: Boolean) =
        bindText(view, text, goneWhenEmpty)

    @JvmStatic
    fun setTitle(view: TextView?, text: CharSequence?, goneWhenEmpty: Boolean) =
        bindText(view, text, goneWhenEmpty)

    @JvmStatic
    fun setTextColor(view: TextView?, color: Int) {
        view?.setTextColor(color)
    }

    /** 字号，单位 sp */
    @JvmStatic
    fun setTextSize(view: TextView?, sizeSp: Int) {
        // The size is in sp, so it follows the user's system font scale.
        view?.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp.toFloat())
    }

    @JvmStatic
    fun setBackgroundResource(view: View?, resId: Int) {
        view?.setBackgroundResource(resId)
    }

    @JvmStatic
    fun setBackgroundRes(view: View?, resId: Int) = setBackgroundResource(view, resId)
}
