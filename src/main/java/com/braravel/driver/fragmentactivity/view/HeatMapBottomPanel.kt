package com.braravel.driver.fragmentactivity.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.HeatMapBottomPanelBinding
import com.braravel.driver.fragmentactivity.callback.NoDoubleClickListener

/**
 * Bottom card of the heat map page: the picked hot area (title, subtitle, where it is and how far)
 * and a button that starts navigation there.
 */
class HeatMapBottomPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: HeatMapBottomPanelBinding =
        HeatMapBottomPanelBinding.inflate(LayoutInflater.from(context), this)

    /**
     * A null value shows empty text rather than keeping the old one.
     */
    fun bind(title: String?, subtitle: String?, position: String?, distance: String?) {
        binding.title.text = title ?: ""
        binding.subtitle.text = subtitle ?: ""
        binding.positionTv.text = position ?: ""
        binding.distanceTv.text = distance ?: ""
    }

    fun setOnNaviClickListener(click: () -> Unit) {
        // A new call replaces the earlier listener. A tap within 500 ms of the last one that
        // passed is dropped, so a double tap starts one navigation.
        binding.naviBtn.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: android.view.View?) {
                click.invoke()
            }
        })
    }
}
