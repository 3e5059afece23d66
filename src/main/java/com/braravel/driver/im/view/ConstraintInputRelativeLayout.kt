package com.braravel.driver.im.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * The chat's input row (text field and its buttons). A plain RelativeLayout: no code of the app
 * calls anything of its own on it.
 */
class ConstraintInputRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr)
