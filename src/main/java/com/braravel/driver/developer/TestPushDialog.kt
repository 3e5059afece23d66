/*
 * Collects a push title, description, mode, optional delay and optional jump URL, then sends them
 * through PushService and reports the result with a toast. onSendClick validates and converts the
 * input. It then either sends at once or schedules sendDelayed on the main-thread handler, and it
 * closes the dialog in both cases. PushResultCallback treats only a non-null response with code 0
 * as success.
 */
package com.braravel.driver.developer

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Toast
import app.net.callback.NetResponseCallback
import app.ui.binding.TestPushDialogBinding
import com.braravel.driver.MyApplication
import com.braravel.driver.data.request.PushService
import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.LogUtil2
import com.braravel.driver.util.ToastUtil
import org.json.JSONObject

class TestPushDialog(context: Context) : Dialog(context) {
    private lateinit var binding: TestPushDialogBinding
    /**
     * The handler is bound to the main looper, so delayed sends run on the UI thread. Nothing
     * removes pending posts when the dialog is dismissed, so a scheduled send still fires after
     * the dialog closes.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = TestPushDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        binding.btnTestPush.setOnClickListener { view -> onSendClick(view) }
    }

    private fun onSendClick(view: View) {
        val title = binding.etTitle.text.toString()
        val desc = binding.etDesc.text.toString()
        val mode = binding.etPushMode.text.toString()
        var delay = 0
        val delayStr = binding.etDelaySeconds.text.toString()
        val jumpUrl = binding.etJumpUrl.text.toString()

        if (title.isEmpty() || desc.isEmpty() || mode.isEmpty()) {
            Toast.makeText(context, "请填写所有必填项", Toast.LENGTH_SHORT).show()
            return
        }

        try {
            // Empty or non-numeric text gives 0. For example, "5" gives 5 and a post delayed by
            // 5000 ms, while "-3" is not above zero and sends at once.
            delay = if (delayStr.isNotEmpty()) delayStr.toIntOrNull() ?: 0 else 0
        } catch (e: NumberFormatException) {
            delay = 0
        }

        var ext: String? = null
        if (jumpUrl.isNotEmpty()) {
            try {
                // The extra payload is built only when a jump URL is given, and it carries the
                // link with action_type 1. Otherwise ext stays null.
                val json = JSONObject().apply {
                    put("action_link", jumpUrl)
                    put("action_type", 1)
                }
                ext = json.toString()
            } catch (e: Exception) {
                // ignore
            }
        }

        if (delay > 0) {
            Toast.makeText(context, "推送将在 ${delay} 秒后执行", Toast.LENGTH_SHORT).show()
            // The copy fixes the payload value that the delayed lambda captures.
            val extCopy = ext
            handler.postDelayed({ this.sendDelayed(title, desc, mode, extCopy) }, delay * 1000L)
        } else {
            sendPush(title, desc, mode, ext)
        }
        dismiss()
    }

    private fun sendDelayed(title: String, desc: String, mode: String, ext: String?) {
        sendPush(title, desc, mode, ext)
    }

    private fun sendPush(title: String, description: String, mode: String, ext: String?) {
        // The application context is used rather than the dialog's, so the request does not depend
        // on the dialog after dismiss() closes it.
        val pushService = PushService(MyApplication.appContext)
        pushService.title = title
        pushService.description = description
        pushService.pushMode = mode
        pushService.ext = ext

        pushService.request(PushResultCallback())
    }

    class PushResultCallback : NetResponseCallback<CommonResponse> {
        override fun onResponse(service: INetService<CommonResponse>, response: CommonResponse?, id: Int) {
            LogUtil2.log("TestPushDialog", "response:" + service.info)
            // A null response or any non-zero code is reported as a failure.
            if (response != null && response.code == 0) {
                ToastUtil.show("推送成功")
            } else {
                ToastUtil.show("推送失败")
            }
        }
    }
}
