package com.braravel.driver.fragmentactivity.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import app.ui.binding.LoadingViewBinding
import com.braravel.driver.huwosousou.R

/**
 * Full-area loading state of a list page: a turning progress picture above a "加载中" text. The
 * picture turns only while the view is shown.
 */
class CommonLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Null only while the super constructor runs, which may already report a visibility.
     */
    private var binding: LoadingViewBinding? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // binding is assigned only once fully built. Visibility calls made during construction
        // find it null and skip.
        val created = LoadingViewBinding.inflate(LayoutInflater.from(context), this)
        created.image.setImageResource(R.drawable.im_loading_progress)
        created.content.text = "加载中..."
        binding = created
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        val image = binding?.image ?: return
        // isShown checks the whole ancestor chain, so a hidden parent also stops the turning.
        if (isShown) {
            // Turns about its own centre, one turn per second. The linear interpolator keeps the
            // speed even across turns.
            val rotate = RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotate.duration = 1000
            rotate.repeatCount = Animation.INFINITE
            rotate.interpolator = LinearInterpolator()
            image.startAnimation(rotate)
        } else {
            // An infinite animation is only ended by clearing it.
            image.clearAnimation()
        }
    }
}
