/*
 * Shows a semi-transparent log panel that the user can drag by its body and resize through a
 * corner handle, with a tag box that narrows which entries the RecyclerView lists. Filter text
 * from the button or from live typing goes through setFilterTag into applyFilter, which gives the
 * adapter the whole logs list or a filtered copy and then posts a scroll to the newest row.
 * Dragging and resizing share lastRawX/lastRawY as the touch-down anchor, so their deltas are
 * measured from the down point, not from the previous move. The companion keeps one enabled flag
 * shared by every instance.
 */
package com.braravel.driver.developer

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braravel.driver.huwosousou.R
import com.braravel.driver.util.ScreenUtil2
import math.clamp
import kotlin.math.abs

/** 可拖动的悬浮日志窗口 */
class DraggableLogFloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** 日志列表 */
    private val logs = mutableListOf<String>()

    /**
     * Null means no filter; setFilterTag never stores a blank string here.
     */
    private var filterTag: String? = null

    companion object {
        private var sEnabled: Boolean = false

        fun log(tag: String) {
            isEnabled()
        }

        fun clearLog() {
            isEnabled()
        }

        /**
         * Reads the companion-level flag, so every instance of the view gets the same answer.
         */
        fun isEnabled(): Boolean {
            return sEnabled
        }

        fun flush() {
            isEnabled()
        }
    }

    /**
     * Drag anchor: the view position captured on ACTION_DOWN, to which each move adds the finger's
     * total displacement.
     */
    private var startX = 0f
    private var startY = 0f
    private var lastRawX = 0f
    private var lastRawY = 0f
    /**
     * True from a handle ACTION_DOWN until the matching UP or CANCEL; MOVE events that arrive
     * while it is false are rejected.
     */
    private var resizing = false
    private var startWidth = 0
    private var startHeight = 0

    private lateinit var recyclerView: RecyclerView
    private lateinit var filterInput: EditText
    private lateinit var filterButton: Button
    private lateinit var resizeHandle: View

    private val maxWidth = ScreenUtil2.dp(200)
    private val maxHeight = ScreenUtil2.dp(150)
    private lateinit var logAdapter: LogAdapter

    init {
        tag = "DraggableLogFloatView"
        setBackgroundColor(Color.parseColor("#80FFFFFF"))
        // attachToRoot is true, so the layout's children become children of this FrameLayout and
        // the lookups below can reach them; the !! makes a missing id fail while the view is being
        // constructed.
        LayoutInflater.from(context).inflate(R.layout.floating_log_view, this, true)

        recyclerView = findViewById(R.id.logRecyclerView)!!
        filterInput = findViewById(R.id.filterTagInput)!!
        filterButton = findViewById(R.id.btnFilter)!!
        resizeHandle = findViewById(R.id.resizeHandle)!!

        // Returning true on ACTION_DOWN makes the handle the touch target, so its MOVE events come
        // here and never reach onTouchEvent, which would drag the whole view instead.
        resizeHandle.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    resizing = true
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                    val lp = layoutParams as? LayoutParams
                    startWidth = lp?.width ?: width
                    startHeight = lp?.height ?: height
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!resizing) return@setOnTouchListener false
                    val dw = (event.rawX - lastRawX).toInt()
                    val dh = (event.rawY - lastRawY).toInt()
                    // Example: startWidth 300 and a finger 40 px right of the down point give 340,
                    // which goes through clamp with maxWidth before being applied.
                    val newW = (startWidth + dw).clamp(maxWidth)
                    val newH = (startHeight + dh).clamp(maxHeight)
                    // Without FrameLayout params nothing is resized and the event is reported as
                    // unhandled.
                    val lp = layoutParams as? LayoutParams ?: return@setOnTouchListener false
                    lp.width = newW
                    lp.height = newH
                    requestLayout()
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    resizing = false
                    false
                }

                else -> false
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        logAdapter = LogAdapter().apply { setLogs(emptyList()) }
        recyclerView.adapter = logAdapter

        filterButton.setOnClickListener { setFilterTag(filterInput.text.toString()) }
        // Every edit re-filters at once, so the button only re-applies what typing has already
        // applied.
        filterInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                setFilterTag(s.toString())
            }
        })
    }

    /**
     * Returning true on every event keeps the MOVE events of a drag coming to this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = x
                startY = y
                lastRawX = event.rawX
                lastRawY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - lastRawX
                val dy = event.rawY - lastRawY
                // Moves under 10 px on both axes are treated as a tap; past that, the view jumps
                // to the full offset. Example: down at x = 50, then a finger 15 px right gives x =
                // 65, while 6 px right leaves x at 50.
                if (abs(dx) > 10 || abs(dy) > 10) {
                    x = startX + dx
                    y = startY + dy
                }
            }
        }
        return true
    }

    /** 过滤特定 TAG 日志 */
    fun setFilterTag(tag: String) {
        // Blank or whitespace-only input clears the filter, which applyFilter treats as showing
        // every entry.
        filterTag = tag.takeIf { it.isNotBlank() }
        applyFilter()
    }

    fun applyFilter() {
        // With no filter set every entry is shown; with a non-blank filter only entries containing
        // the filter text are shown.
        val tag = filterTag
        // When there is no filter, the adapter receives the logs list itself rather than a copy.
        val displayLogs = if (tag == null) logs else logs.filter { it.contains(tag) }
        logAdapter.setLogs(displayLogs)
        // The guard keeps scrollToLatest from asking for position -1 on an empty list; posting the
        // scroll lets the RecyclerView process notifyDataSetChanged before it runs.
        if (logAdapter.itemCount > 0) {
            recyclerView.post { scrollToLatest() }
        }
    }

    private fun scrollToLatest() {
        recyclerView.smoothScrollToPosition(logAdapter.itemCount - 1)
    }

    /**
     * Keeps the list it is given and rebinds every row on each setLogs, showing each entry in the
     * platform simple_list_item_1 row.
     */
    private class LogAdapter : RecyclerView.Adapter<LogAdapter.LogViewHolder>() {
        private var items: List<String> = emptyList()

        fun setLogs(newLogs: List<String>) {
            items = newLogs
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
            holder.textView.text = items[position]
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false)
            return LogViewHolder(view)
        }

        class LogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val textView: TextView = itemView.findViewById(android.R.id.text1)!!
        }
    }
}
