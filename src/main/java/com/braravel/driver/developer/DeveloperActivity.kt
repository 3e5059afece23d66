/*
 * Builds the developer panel. Three fixed entries open the test-address dialog, the test-push
 * dialog or the network log screen, and one CheckBox is added to the container for each DevPrefs
 * item. Each box reads its stored Boolean when it is created and writes back on every change. The
 * screen therefore reflects DevPrefs only as of onCreate.
 */
package com.braravel.driver.developer

import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.DeveloperActivityBinding

/**
 * 开发者面板（developer_activity）：测试地址、测试推送、网络日志，以及 DevPrefs 的开关项。
 * Opened by the long press on the trip page's help buttons (GoingPage.openDebugPanel).
 */
class DeveloperActivity : AppCompatActivity() {

    private lateinit var binding: DeveloperActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeveloperActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.testAddress.setOnClickListener { TestAddressDialog(this).show() }
        binding.testPush.setOnClickListener { TestPushDialog(this).show() }
        binding.netWorkLog.setOnClickListener { startActivity(Intent(this, NetworkLogActivity::class.java)) }

        // 每个开发者选项一个勾选框，勾选即写入 DevPrefs
        for (item in DevPrefs.items) {
            val checkBox = CheckBox(this)
            checkBox.text = item.text
            // The == true comparison makes a null result show as unchecked.
            checkBox.isChecked = DevPrefs.getValue(item.id, Boolean::class.java, false) == true
            // The listener is attached after isChecked is set, so the initial state is not written
            // straight back to DevPrefs.
            checkBox.setOnCheckedChangeListener { _, checked -> DevPrefs.putValue(item.id, checked) }
            binding.checkboxContainer.addView(checkBox)
        }
    }
}
