/*
 * Shows at most twelve grid entries, each with a name and either a text value or a remote icon. It
 * reports taps to an optional OnGridItemClickListener. setItems replaces the list and rebinds
 * everything. Each view holder sets its click listener once and finds its item at tap time, so the
 * listener stays right after rows are recycled or moved. The entry keyed online_duration goes
 * through the time and amount formatters before display.
 */
package com.braravel.driver.fragmentactivity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AttendanceItemBinding
import com.bumptech.glide.Glide
import com.braravel.driver.MyApplication
import com.braravel.driver.data.response.DriverInfoResponse.GridItem
import com.braravel.driver.util.AmountFormatter
import com.braravel.driver.util.safeGet
import com.braravel.driver.util.TimeFormatter
import com.braravel.driver.util.setTextValue
import com.braravel.driver.util.setVisibility

// 适配器
@SuppressLint("NotifyDataSetChanged")
class DriverInfoAdapter(
    val mContext: Context,
    private val listener: OnGridItemClickListener?
) :
    RecyclerView.Adapter<DriverInfoAdapter.GridItemViewHolder>() {

    private var items: MutableList<GridItem>? = null

    fun setItems(funlist: MutableList<GridItem>) {
        // subList returns a view over the first twelve entries of the list passed in, not a copy.
        // With 15 entries, only indices 0 to 11 are kept.
        this.items = if (funlist.size > 12) funlist.subList(0, 12) else funlist
        notifyDataSetChanged()
    }

    inner class GridItemViewHolder(
        val binding: AttendanceItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                handleItemClick(this, this@DriverInfoAdapter, it)
            }
        }

        private fun handleItemClick(
            gridItemViewHolder: GridItemViewHolder,
            adapter: DriverInfoAdapter,
            view: View?,
        ) {
            // The position is read when the tap happens, not when the holder is created, so the
            // tap matches the row's current position.
            val position = gridItemViewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                adapter.items.safeGet(position)?.let { item ->
                    adapter.listener?.onItemClick(item)
                }
            }
        }

    }

    override fun onBindViewHolder(holder: GridItemViewHolder, position: Int) {
        val item = items.safeGet(position) ?: return
        val binding = holder.binding
        binding.name.setTextValue(item.name)
        // Type 1 entries show text and hide the icon. Every other type shows an icon instead.
        if (item.type == 1) {
            binding.value.setVisibility(true)
            binding.icon.setVisibility(false)
            if (TextUtils.equals(item.key, "online_duration")) {
                val value = item.value
                formatAndSetAmount(value, binding.value)
            }else {
                // A null or empty value is shown as an empty string.
                binding.value.setTextValue(item.value.takeIf { it.isNullOrEmpty().not() } ?: "")
            }
        } else {
            binding.value.setVisibility(false)
            binding.icon.setVisibility(true)
            // With a non-empty icon URL, Glide loads it into the icon view. A null or empty URL
            // hides the icon, so the cell shows only its name.
            item.icon.takeIf { it.isNullOrEmpty().not() }?.let { url ->
                Glide.with(MyApplication.appContext)
                    .load(url)
                    .into(binding.icon)
            }?:binding.icon.setVisibility(false)
        }
    }

    private fun formatAndSetAmount(
        amount: String?,
        textView: TextView
    ) {
        // A null or empty amount goes to the run branch and is shown as 0.0. Text that does not
        // parse as a number is formatted as a duration of 0.0.
        amount?.takeIf { it.isNotEmpty() }?.also {
            val batA = it.toDoubleOrNull() ?: 0.0
            val  formattedAmount=TimeFormatter.formatDuration(batA)
            // The decimal part of the formatted duration is passed with a leading dot, as the
            // suffix argument to formatAmount, with 20 as the size argument.
            val suffix = TimeFormatter.getDecimalPart(formattedAmount)
            val formattedText =
                AmountFormatter.formatAmount(formattedAmount, "."+suffix, 20, MyApplication.appContext)
            textView.setTextValue(formattedText)

        } ?: run {
            val formattedText =
                AmountFormatter.formatAmount("0.0", ".0", 20, MyApplication.appContext)
            textView.setTextValue(formattedText);
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridItemViewHolder {
        val binding = AttendanceItemBinding.inflate(
            LayoutInflater.from(mContext), parent, false
        )
        return GridItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items?.size ?: 0
}
