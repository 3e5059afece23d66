/*
 * Lets a developer manage locally stored test server addresses, pick one as current and reset to
 * the online one, while also listing addresses loaded remotely through UrlReplaceLoader. The list
 * first shows local addresses from TestAddressManager. Once the remote fetch succeeds,
 * mergeAddresses replaces it with local entries followed by remote ones; a failed fetch leaves the
 * local list in place. After an add or a removal, refreshAddressList shows the local entries at
 * once and starts a new fetch. The label at the top is re-read from UrlConfig.baseUrl after a
 * reset, a removal or a selection.
 */
package com.braravel.driver.developer

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressAdapter
import app.address.AddressParser
import app.config.UrlConfig
import app.ui.setVisible
import decoration.ColorDividerDecoration
import com.braravel.driver.developer.net.ReplaceUrlResponse.UrlModel
import com.braravel.driver.developer.net.UrlReplaceListener
import com.braravel.driver.developer.net.UrlReplaceLoader
import com.braravel.driver.huwosousou.R

class TestAddressDialog(context: Context) : Dialog(context) {
    private lateinit var addressInput: EditText
    private lateinit var currentAddressView: TextView
    private lateinit var addButton: Button
    private lateinit var resetOnlineButton: Button
    private lateinit var feAddButton: Button
    private lateinit var addressList: RecyclerView
    private lateinit var addressAdapter: AddressAdapter

    private val addressApi: UrlReplaceLoader = UrlReplaceLoader()
    /**
     * A successful fetch with a null list does nothing, so the local-only list stays. Failures are
     * dropped the same way.
     */
    private val addressCallback: UrlReplaceListener = object : UrlReplaceListener {
        override fun onSuccess(urlList: List<UrlModel>?) {
            mergeAddresses(urlList)
        }

        override fun onFailure(e: String) {
            // ignore
        }
    }

    init {
        setCancelable(true)
        setTitle("服务测试地址管理")
    }

    private fun onResetOnlineClick(v: View) {
        // Both the back-end and the front-end managers lose their current address, and then the
        // label is re-read from UrlConfig.baseUrl.
        TestAddressManager.clearCurrentAddress()
        FeTestAddressManager.clearCurrentAddress()
        updateCurrentAddress()
    }

    private fun onAddClick(v: View?) {
        // Input is trimmed first, so text made only of whitespace counts as empty and shows the
        // toast instead of being stored.
        val address = addressInput.text.toString().trim()
        if (address.isNotEmpty()) {
            TestAddressManager.addAddress(address)
            refreshAddressList()
            addressInput.text.clear()
        } else {
            Toast.makeText(context, "地址不能为空", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onFeAddClick(v: View?) {
        // The front-end manager is initialised with this context before its own dialog opens.
        FeTestAddressManager.init(context)
        FETestAddressDialog(context).show()
    }

    private fun mergeAddresses(urlList: List<UrlModel>?) {
        if (urlList != null) {
            // Local entries come first in the merged list, followed by the remote ones in the
            // order they were received.
            val localAddress = AddressParser.toUrlModels(TestAddressManager.getAddresses().toList())
            addressAdapter.updateAddresses(localAddress + urlList)
        }
    }

    private fun refreshAddressList() {
        // The fetch runs asynchronously, so the local list set below appears first. It is later
        // replaced by the merged list when the callback succeeds.
        this.fetchAddresses()
        val localAddresses = TestAddressManager.getAddresses().toList()
        addressAdapter.updateAddresses(AddressParser.toUrlModels(localAddresses))
    }

    private fun updateCurrentAddress() {
        currentAddressView.text = "当前地址:" + UrlConfig.baseUrl
    }

    private fun fetchAddresses() {
        addressApi.loadReplaceUrls(false, addressCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_test_address)

        addressInput = findViewById<EditText>(R.id.et_address)
        currentAddressView = findViewById<TextView>(R.id.current_address)

        updateCurrentAddress()

        addButton = findViewById<Button>(R.id.btn_add)
        resetOnlineButton = findViewById<Button>(R.id.reset_online)
        resetOnlineButton.setOnClickListener(View.OnClickListener { v: View ->
            this.onResetOnlineClick(
                v
            )
        })
       feAddButton = findViewById<Button>(R.id.fe_add)
        feAddButton.setVisible()
        addressList = findViewById<RecyclerView>(R.id.rv_addresses)

        // The first callback handles removal and the second handles selection. Both refresh the
        // label afterwards, and removal also rebuilds the list.
        addressAdapter = AddressAdapter(
            AddressParser.toUrlModels(TestAddressManager.getAddresses().toMutableList()),
            { address: String ->
                TestAddressManager.removeAddress(address)
                refreshAddressList()
                updateCurrentAddress()
            },
            { address: String ->
                TestAddressManager.setCurrentAddress(address)
                updateCurrentAddress()
            }
        )
        addressList.setLayoutManager(LinearLayoutManager(context))
        addressList.setAdapter(addressAdapter)
        addressList.addItemDecoration(
            ColorDividerDecoration(
                1,
                context.getColor(android.R.color.holo_blue_bright),
                1
            )
        )

        addButton.setOnClickListener(View.OnClickListener { view: View? ->
            this.onAddClick(
                view
            )
        })
        feAddButton.setOnClickListener(View.OnClickListener { v: View? ->
            this.onFeAddClick(
                v
            )
        })

        // Window size is set after setContentView, so the dialog spans the full screen width and
        // is only as tall as its content.
        val window = getWindow()
        if (window != null) {
            val params = window.getAttributes()
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setAttributes(params)
        }

        // The fetch is started last, after addressAdapter is assigned, because its success
        // callback writes to that adapter.
        fetchAddresses()
    }
}
