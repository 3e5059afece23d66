/*
 * Routes requests and messages for a bucket group of components. Request 2015 hands the
 * NewEnergyTipsData stored under "paramA" to component 35 when that component is found. Request
 * 2016 and message 4432 call setTipsVisible(true) on the NewEnergyTipsController. Message 4100
 * calls its no-argument form. Every other request goes to the parent class. The message codes this
 * group subscribes to are the parent's codes plus 4100 and 4432.
 */
package com.baidu.navisdk.pronavi.newenergy.ui.bucket.component

import android.os.Message
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResponse
import com.baidu.navisdk.pronavi.newenergy.NewEnergyContext
import com.baidu.navisdk.pronavi.newenergy.logic.tips.NewEnergyTipsController
import com.baidu.navisdk.pronavi.newenergy.logic.tips.NewEnergyTipsData
import com.baidu.navisdk.pronavi.newenergy.ui.bucket.NewEnergyBucketComponent
import com.baidu.navisdk.pronavi.ui.bucket.component.RGBucketGroupComponent

/**
 * 新能源功能模块
 */
class RGNewEnergyBucketModuleGroup(context: NewEnergyContext) : RGBucketGroupComponent(context) {

    //初始化小贴士组件
    private val tips = NewEnergyTipsController(context, this)

    override fun handleApiRequest(api: ApiRequest): ApiResponse? {
        val apiResponse: ApiResponse?
        when (api.code) {
            //更新小贴士数据
            2015 -> {
                // If no component 35 of this type exists, the payload is never read, and the
                // request still returns null.
                val tipsComponent =
                    findComponent(35, NewEnergyBucketComponent::class.java)
                if (tipsComponent != null) {
                    val data: NewEnergyTipsData = api.get<NewEnergyTipsData>("paramA")
                    tipsComponent.setTipsData(data)
                }
                apiResponse = null
            }
            2016 -> {
                tips.setTipsVisible(true)
                apiResponse = null
            }
            else -> {
                // Only unhandled codes reach the parent, so the parent may return a non-null
                // response for them.
                apiResponse = super.handleApiRequest(api)
            }
        }
        return apiResponse
    }

    override fun getMessageWhats(): IntArray? {
        val list = ArrayList<Int>(4)
        // Parent codes come first; a null or empty parent array yields just [4100, 4432].
        val parentWhats = super.getMessageWhats()
        if (!parentWhats.isNullOrEmpty()) {
            parentWhats.forEach {
                list.add(it)
            }
        }
        list.add(4100)
        list.add(4432)
        return list.toIntArray()
    }

    override fun handleMessage(msg: Message?) {
        // The parent handles every message first, so its own codes keep working; this method only
        // adds reactions to 4100 and 4432.
        super.handleMessage(msg)
        when (msg?.what) {
            4100 -> {
                tips.setTipsVisible()
            }

            4432 -> {
                tips.setTipsVisible(true)
            }
        }
    }
}
