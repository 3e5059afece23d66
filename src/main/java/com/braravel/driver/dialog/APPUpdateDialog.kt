/*
 * Shows an app-update prompt built from an APPUpdateResponse.Data. The content text fills
 * tvContent, and up to two buttons described by the server fill btnLater and btnDownload. A tap on
 * either button goes through onClickUpdate, which hands the button's primary flag and link to the
 * caller's updateClick. The dialog then closes unless APPUpdateManager judged the update forced. A
 * forced update also stops the dialog from being cancelled by the back key or an outside touch.
 */
package com.braravel.driver.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.ui.setGone
import app.ui.setVisible
import com.braravel.driver.data.response.APPUpdateResponse
import com.braravel.driver.fragmentactivity.callback.NoDoubleClickListener
import com.braravel.driver.huwosousou.R
import com.braravel.driver.manager.APPUpdateManager
import com.braravel.driver.util.CollectionUtils

class APPUpdateDialog constructor(

    context: Context,

    private val updateData: APPUpdateResponse.Data,

    private val updateClick: (forceUpdate: Boolean, link: String) -> Unit,

    ) : Dialog(context) {

    private var forceUpdate = false

    init {
        setContentView(R.layout.dialog_version_update)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initViews()
        // This is set after initViews. The order works because onClickUpdate reads the field only
        // when a button is tapped, not while the buttons are being wired.
        forceUpdate = APPUpdateManager.isForceUpdate(updateData)
        setCancelable(!forceUpdate)
        setCanceledOnTouchOutside(!forceUpdate)
    }

    private fun initViews() {
        findViewById<TextView>(R.id.tvContent)!!.text = updateData.content

        setupButton(R.id.btnLater, 0, ::onClickUpdate)
        setupButton(R.id.btnDownload, 1, ::onClickUpdate)
    }

    /**
     * The forceUpdate parameter is the tapped button's type == "1" flag, and only the caller
     * receives it. The dismiss check reads the field through this.
     */
    private fun onClickUpdate(forceUpdate: Boolean, value: String) {
        updateClick.invoke(forceUpdate, value)
        // A forced update keeps the dialog open
        if (!this.forceUpdate) {
            dismiss()
        }
    }

    private fun setupButton(viewId: Int, index: Int, jump: (forceUpdate: Boolean, link: String) -> Unit) {
        val button = findViewById<Button>(viewId)!!
        // Index 0 feeds btnLater and index 1 feeds btnDownload. When safeGet yields null for an
        // index, that button is hidden.
        val btnModel = CollectionUtils.safeGet(updateData.buttons, index)
        if (btnModel != null) {
            // Type "1" gets the primary style, white text on bg_button_primary. Any other type
            // gets the bordered style with dark text.
            if (btnModel.type == "1") {
                button.setTextColor(button.context.resources.getColor(R.color.white))
                button.setBackgroundResource(R.drawable.bg_button_primary)
            } else {
                button.setTextColor(button.context.resources.getColor(R.color.text_black_11))
                button.setBackgroundResource(R.drawable.bg_button_border)
            }

            button.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    jump.invoke(btnModel.type == "1", btnModel.link)
                }
            })

            button.text = btnModel.text

            button.setVisible()
        } else {
            button.setGone()
        }
    }
}
