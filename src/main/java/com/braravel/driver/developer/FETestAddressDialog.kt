/*
 * Dialog for managing FE test addresses: it lists the addresses stored in FeTestAddressManager,
 * lets the user add or remove one or make one current, and appends addresses fetched through
 * UrlReplaceLoader. Stored strings become UrlModel rows through AddressParser.toUrlModels before
 * they reach AddressAdapter. Each refresh starts a fetch and then shows the local-only list; when
 * the fetch succeeds, mergeFetchedAddresses replaces that list with local plus fetched entries.
 * The views and the adapter are lateinit and assigned in onCreate, so onCreate has to run before
 * any callback.
 */
package com.braravel.driver.developer

import app.address.AddressAdapter
import app.address.AddressParser
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braravel.driver.developer.net.ReplaceUrlResponse
import com.braravel.driver.developer.net.UrlReplaceListener
import com.braravel.driver.developer.net.UrlReplaceLoader
import com.braravel.driver.huwosousou.R
import app.driver.DriverH5Routes
import app.ui.setGone

class FETestAddressDialog(context: Context) : Dialog(context) {

    val addressFetcher = UrlReplaceLoader()

    private val fetchCallback = object : UrlReplaceListener {
        override fun onSuccess(addresses: List<ReplaceUrlResponse.UrlModel>?) {
            mergeFetchedAddresses(addresses)
        }

        // Failures do nothing, so the list stays local-only until a later fetch succeeds.
        override fun onFailure(error: String) {

        }

    }

    private fun mergeFetchedAddresses(addresses: List<ReplaceUrlResponse.UrlModel>?) {
        if (addresses == null) return
        // The local part is rebuilt from the store instead of taken from the adapter, so repeated
        // fetches don't pile up earlier fetched entries.
        val addressList = AddressParser.toUrlModels(FeTestAddressManager.getAddresses().toList())
        val mergedAddresses = addressList + addresses
        addressAdapter.updateAddresses(mergedAddresses)
    }

    private lateinit var addressInput: EditText
    private lateinit var addButton: Button
    private lateinit var addressList: RecyclerView
    private lateinit var addressAdapter: AddressAdapter
    private lateinit var resetButton: Button
    private lateinit var currentAddressView: TextView

    init {
        setCancelable(true)
        setTitle("FE测试地址管理")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_test_address)

        // 初始化组件
        addressInput = findViewById(R.id.et_address)
        currentAddressView = findViewById(R.id.current_address)
        // Runs only after currentAddressView is assigned, because it writes to that lateinit view.
        updateCurrentAddress()
        resetButton = findViewById(R.id.reset_online)
        resetButton.setGone()

        addButton = findViewById(R.id.btn_add)
        addressList = findViewById(R.id.rv_addresses)

        val list = AddressParser.toUrlModels(FeTestAddressManager.getAddresses().toList())
        // The first callback removes an address and refreshes the list; the second makes an
        // address current; both then redraw the header from DriverH5Routes.getBaseUrl().
        addressAdapter = AddressAdapter(
            list, {
                FeTestAddressManager.removeAddress(it)
                refreshAddressList()
                updateCurrentAddress()
            }, {
                FeTestAddressManager.setCurrentAddress(it)
                updateCurrentAddress()
            }
        )
        addressList.layoutManager = LinearLayoutManager(context)
        addressList.adapter = addressAdapter
        addButton.setOnClickListener { onAddClick(it) }
        // 设置窗口样式
        window?.let { window ->
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
        // Started only after addressAdapter is assigned, because a successful fetch writes to it.
        fetchOnlineAddresses()
    }

    private fun refreshAddressList() {
        fetchOnlineAddresses()
        val list = FeTestAddressManager.getAddresses().toList()
        val models = AddressParser.toUrlModels(list)
        addressAdapter.updateAddresses(models)
    }

    private fun updateCurrentAddress() {
        currentAddressView.text = "当前FE地址:${DriverH5Routes.getBaseUrl()}"
    }


    private fun fetchOnlineAddresses() {
        addressFetcher.loadReplaceUrls(true, fetchCallback)
    }


    private fun onAddClick(view: View?) {
        // Input is trimmed first. Blank input shows a toast and stays in the box, while other
        // input is stored, the list is refreshed and the box is cleared.
        val newAddress = addressInput.text.toString().trim()
        if (newAddress.isNotEmpty()) {
            FeTestAddressManager.addAddress(newAddress)
            refreshAddressList()
            addressInput.text.clear()
        } else {
            Toast.makeText(context, "地址不能为空", Toast.LENGTH_SHORT).show()
        }

    }
}
