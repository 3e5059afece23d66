/*
 * Shows the entries held by NetworkLogStore in a scrolling list, with a search box in the toolbar
 * and a menu action that empties the store. onCreate sets up the toolbar, the list and the
 * scroll-to-top button, but the search view exists only after onCreateOptionsMenu runs. Every
 * query change or clear re-reads the full store and passes it through show. show applies the
 * remembered searchQuery before handing the result to the ListAdapter. The adapter diffs old and
 * new lists through LogDiffCallback, so only changed rows are rebound.
 */
package com.braravel.driver.developer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.logging.NetworkLogStore
import app.ui.binding.ItemNetworkLogBinding
import app.ui.binding.NetworkLogBinding
import com.braravel.driver.huwosousou.R

class NetworkLogActivity : AppCompatActivity() {

    private lateinit var binding: NetworkLogBinding
    private val logAdapter = LogAdapter()
    /**
     * Null means no filter. Empty or blank text typed into the search view is stored as null, so
     * every log is shown.
     */
    private var searchQuery: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before the content view is installed, so this call
        // comes before super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        binding = NetworkLogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setupRecycler()
        setupSearch()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupRecycler() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The first list is shown unfiltered. This matches the start state, because searchQuery is
        // still null at this point.
        binding.recyclerView.adapter = logAdapter
        // 初始加载
        logAdapter.submitList(NetworkLogStore.getLogs())
    }

    private fun setupSearch() {
        // Only the scroll-to-top button is wired here. The search box is hooked up later, in
        // onCreateOptionsMenu.
        binding.fabScrollToTop.setOnClickListener {
            scrollToTop(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_network_log, menu)
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting is left to the default handling, because filtering already happens on
            // each keystroke.
            override fun onQueryTextSubmit(query: String?) = false
            override fun onQueryTextChange(newText: String?): Boolean {
                searchQuery = if (newText.isNullOrBlank()) null else newText
                filterLogs()
                return true
            }
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> { onBackPressed(); true }
            R.id.action_clear -> {
                // After clearing, filterLogs re-reads the now empty store, so the list empties
                // without waiting for a new query.
                NetworkLogStore.clearLogs()
                filterLogs()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun filterLogs() {
        show(NetworkLogStore.getLogs())
    }

    private fun show(logs: List<NetworkLogStore.NetworkLog>) {
        // Matching is case-insensitive on the request's string form. For example, a query of
        // "POST" keeps an entry whose request text contains "post". Response and error text are
        // not searched.
        val filtered = searchQuery?.let { q->
            logs.filter {
                it.request.toString().lowercase().contains(q.lowercase())
            }
        } ?: logs
        logAdapter.submitList(filtered)
    }

    private fun scrollToTop(view: View) {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    // Adapter with DiffUtil
    private inner class LogAdapter : ListAdapter<NetworkLogStore.NetworkLog, LogViewHolder>(LogDiffCallback) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
            val binding = ItemNetworkLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LogViewHolder(binding)
        }

        override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
            holder.bind(getItem(position))
        }
    }

    private inner class LogViewHolder(private val binding: ItemNetworkLogBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(log: NetworkLogStore.NetworkLog) {
            binding.requestInfo.text = log.request.toString()
            // A null response sets the text to null, which leaves the view empty.
            binding.responseInfo.text = log.response?.toString()
            val err = log.error
            // Visibility is set for both the error and the success case, so recycled holders
            // never keep what the last bound item left.
            if (err != null) {
                binding.errorInfo.text = "ERROR: $err"
                binding.errorInfo.visibility = View.VISIBLE
                binding.responseInfo.visibility = View.GONE
            } else {
                binding.errorInfo.text = null
                binding.errorInfo.visibility = View.GONE
                binding.responseInfo.visibility = View.VISIBLE
            }
        }
    }

    object LogDiffCallback : DiffUtil.ItemCallback<NetworkLogStore.NetworkLog>() {
        /**
         * Rows are matched by id, so an entry whose fields change keeps its position. It is
         * rebound only when areContentsTheSame, which uses equals, reports a difference.
         */
        override fun areItemsTheSame(old: NetworkLogStore.NetworkLog, new: NetworkLogStore.NetworkLog) = old.id == new.id
        override fun areContentsTheSame(old: NetworkLogStore.NetworkLog, new: NetworkLogStore.NetworkLog) = old == new
    }
}
