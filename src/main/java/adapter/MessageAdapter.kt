package adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.message.holder.BaseMessageViewHolder
import app.message.holder.ChatMessageViewHolder
import app.message.holder.DriverMessageViewHolder
import app.message.holder.SystemMessageViewHolder
import com.braravel.driver.data.response.IMMessageItemInfo
import com.braravel.driver.huwosousou.R
import listener.MessageActionListener
import model.MessageData

/**
 * The chat list: a text from the passenger (send_flag 1) is a DriverMessageViewHolder row, a text
 * the driver sent a ChatMessageViewHolder row (read state, sending / failed mark; a long press or
 * a tap on the failed mark asks the listener to resend it), any other type a SystemMessageViewHolder
 * row. The list is the caller's own, read as it changes; the caller tells of the changes.
 */
class MessageAdapter(
    private val context: Context,
    private val listener: MessageActionListener
) : RecyclerView.Adapter<BaseMessageViewHolder<MessageData, MessageActionListener>>() {

    /**
     * Only setData replaces this. The adapter reads the caller's list as it stands and never
     * changes it.
     */
    private var data: List<IMMessageItemInfo> = emptyList()

    /**
     * Null counts as an empty list. Every row is redrawn, since the new list is not compared with
     * the old one.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<IMMessageItemInfo>?) {
        this.data = data ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int {
        val item = data[position]
        // Type is checked before sender, so a non-text item is a system row whoever sent it. Any
        // send_flag but 1 counts as the driver's.
        return when {
            item.type != TYPE_TEXT -> VIEW_TYPE_SYSTEM
            item.sendFlag == SEND_FLAG_PASSENGER -> VIEW_TYPE_PASSENGER
            else -> VIEW_TYPE_DRIVER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMessageViewHolder<MessageData, MessageActionListener> {
        val holder: BaseMessageViewHolder<MessageData, MessageActionListener> = when (viewType) {
            VIEW_TYPE_SYSTEM -> SystemMessageViewHolder(R.layout.im_system_message_item_layout, context)
            VIEW_TYPE_PASSENGER -> DriverMessageViewHolder(R.layout.im_driver_message_item_layout, context)
            else -> ChatMessageViewHolder(R.layout.im_chat_message_item_layout, context).also { chat ->
                chat.itemView.setOnLongClickListener {
                    // With no message on the row the press does nothing, yet returning true still
                    // consumes it.
                    chat.message?.let { listener.onResend(it) }
                    true
                }
            }
        }
        // The holders inflate without a parent, so the row gets the list's width here.
        holder.itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Runs once per created holder, not on each bind, so a recycled row is not wired again.
        holder.bindViews(holder.itemView, listener)
        return holder
    }

    override fun onBindViewHolder(holder: BaseMessageViewHolder<MessageData, MessageActionListener>, position: Int) {
        val item = data[position]
        // Items that are already MessageData go through as they are. Any other item is converted
        // again on every bind.
        holder.bindData(item as? MessageData ?: MessageData.from(item), position, data.size)
    }

    companion object {
        private const val TYPE_TEXT = 1
        private const val SEND_FLAG_PASSENGER = 1
        /**
         * Any view type but 1 or 2 builds the chat row in onCreateViewHolder.
         */
        private const val VIEW_TYPE_DRIVER = 0
        private const val VIEW_TYPE_PASSENGER = 1
        private const val VIEW_TYPE_SYSTEM = 2
    }
}
