package app.base

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter of one row layout over a list: subclasses bind each item in [convert].
 */
abstract class BaseRecyclerAdapter<T>(
    protected val context: Context,
    private val layoutId: Int,
    protected val data: List<T>
) : RecyclerView.Adapter<BaseViewHolder>() {

    abstract fun convert(holder: BaseViewHolder?, item: T?, position: Int)

    /**
     * Every row uses layoutId; viewType is not looked at.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder.createViewHolder(context, parent, layoutId)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        convert(holder, data[position], position)
    }

    /**
     * The list is read live and not copied, so the caller notifies the adapter after changing it.
     */
    override fun getItemCount(): Int = data.size
}
