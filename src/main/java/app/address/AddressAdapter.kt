/*
 * Lists address entries, each with a name, a URL and a delete button. Taps on a row or its delete
 * button go to the two callbacks as the entry's URL, not as the item. The adapter keeps the
 * caller's mutable list, and updateAddresses replaces that list's contents in place before
 * redrawing every row.
 */
package app.address

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braravel.driver.developer.net.ReplaceUrlResponse
import com.braravel.driver.huwosousou.R
import com.braravel.driver.util.CollectionUtils
import com.braravel.driver.util.ViewUtils

class AddressAdapter(
    private val addresses: MutableList<ReplaceUrlResponse.UrlModel>,
    private val onItemDelete: (String) -> Unit,
    private val onItemSelect: (String) -> Unit
) : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.test_address_item, parent, false)
        return AddressViewHolder(view)
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // A position past the end of the list returns early, and that row keeps its old content.
        if (CollectionUtils.isEmpty(addresses) || position >= addresses.size) return
        val add = addresses[position]
        holder.nameView.text = add.name ?: ""
        holder.addressView.text = add.url ?: ""
        // The selected address cannot be deleted
        ViewUtils.setVisible(holder.deleteButton, !add.isSelected)
        holder.deleteButton.setOnClickListener {
            // The entry is looked up again by the bound position when the tap happens, and a null
            // URL is passed on as "".
            onItemDelete(addresses[position].url ?: "")
        }

        holder.itemView.setOnClickListener {
            onItemSelect(addresses[position].url ?: "")
        }
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val addressView: TextView = itemView.findViewById(R.id.tv_address)
        val deleteButton: Button = itemView.findViewById(R.id.btn_delete)
    }

    fun updateAddresses(newAddresses: List<ReplaceUrlResponse.UrlModel>) {
        // addresses is the list passed to the constructor, so clearing it also changes the
        // caller's list.
        addresses.clear()
        addresses.addAll(newAddresses)
        notifyDataSetChanged()
    }
}
