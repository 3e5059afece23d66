package com.braravel.driver.im.view

import android.content.Context
import android.util.AttributeSet
import com.braravel.driver.widget.refresh.DefaultRefreshHeader
import com.braravel.driver.widget.refresh.PullToRefreshLayout

/**
 * The chat's message list container: pulling it down loads the older messages (the page's
 * refresh listener), with the default refresh header.
 */
class ImPullRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PullToRefreshLayout(context, attrs) {

    init {
        setHeaderViewProvider(DefaultRefreshHeader())
    }

    fun stopRefreshing() {
        // Call after every load a pull started, failed ones included, to end the refresh the pull
        // began.
        refreshComplete()
    }
}
