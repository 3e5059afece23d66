/*
 * Shows a scrolling list of phrase entries, each with a title and subtitle, and reports which one
 * the user tapped. The panel owns one mutable list and hands that same instance to the adapter.
 * setPhrases refills that list in place and then notifies the adapter, so the adapter never needs
 * a new list. A tap goes from the item container's click listener to the adapter's itemClick
 * lambda, and then to the listener stored by setOnPhrasesClickListener. That listener is read at
 * tap time, so it can be set or replaced after construction.
 */
package com.braravel.driver.fragmentactivity.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.base.BaseRecyclerAdapter
import app.base.BaseViewHolder
import app.ui.binding.ImPhrasesPanelBinding
import app.ui.setLinearLayoutManager

import com.braravel.driver.data.response.IMBaseInfoResponse
import com.braravel.driver.huwosousou.R
import com.braravel.driver.util.DensityUtils

class IMCommonPhrasesPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding = ImPhrasesPanelBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The adapter holds this exact list, so it must be changed in place and never reassigned, or
     * the adapter would keep showing the old contents.
     */
    private val phrases = mutableListOf<IMBaseInfoResponse.Phrases>()
    private var phrasesClickListener: ((IMBaseInfoResponse.Phrases) -> Unit)? = null

    init {
        binding.imPhrasesRv.setLinearLayoutManager(context)
        binding.imPhrasesRv.addItemDecoration(SpacingItemDecoration())
        // The lambda reads phrasesClickListener when the tap happens, not when the adapter is
        // built. While no listener is set, taps do nothing.
        binding.imPhrasesRv.adapter = PhrasesAdapter(context, R.layout.im_phrases_item_layout, phrases,
            {
                phrasesClickListener?.invoke(it)
            })
    }

    /**
     * Puts a 10dp gap above every row except the first, so the list starts flush with the panel's
     * top. For example, position 0 gets a top of 0, and position 3 gets the pixel value of 10dp.
     */
    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            // A view that is not bound to an adapter position keeps whatever offsets super set.
            if (position == RecyclerView.NO_POSITION) {
                return
            }

            if (position == 0) {
                outRect.top = 0
            } else {
                outRect.top = DensityUtils.dp2px(10f)
            }
        }
    }

    /**
     * A null argument leaves the current list untouched, while an empty list clears it. Null
     * entries are dropped, and then the whole list is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setPhrases(phrases: List<IMBaseInfoResponse.Phrases>?) {
        if (phrases != null) {
            this.phrases.clear()
            this.phrases.addAll(phrases.filterNotNull())
            binding.imPhrasesRv.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * dataList is the panel's live phrases list, so changes made by setPhrases show up after the
     * notify call.
     */
    class PhrasesAdapter(
        context: Context,
        res: Int,
        dataList: List<IMBaseInfoResponse.Phrases>,
        val itemClick: (IMBaseInfoResponse.Phrases) -> Unit
    ) :
        BaseRecyclerAdapter<IMBaseInfoResponse.Phrases>(context, res, dataList) {
        override fun convert(
            holder: BaseViewHolder?,
            item: IMBaseInfoResponse.Phrases?,
            position: Int
        ) {
            // A row with a null item or holder is left with whatever it showed before.
            if (item == null || holder == null) {
                return
            }

            holder.getView<TextView>(R.id.title).text =
                item.title
            holder.getView<TextView>(R.id.subtitle).text =
                item.subtitle

            // The listener captures the item for this bind. Rebinding a recycled row replaces it,
            // so a tap always reports the row's current phrase.
            holder.getView<LinearLayout>(R.id.imItemContainer).setOnClickListener {
                itemClick(item)
            }
        }
    }

    /**
     * Passing null turns off tap reporting.
     */
    fun setOnPhrasesClickListener(listener: ((IMBaseInfoResponse.Phrases) -> Unit)?) {
        this.phrasesClickListener = listener
    }
}
