/*
 * Hosts the turn-by-turn guidance view supplied by the navigation SDK's route guide manager inside
 * a page. onCreateView asks the manager to build the view once and caches it, detaching it from
 * its old parent on later calls; onViewCreated then applies the guidance settings. Fragment
 * lifecycle steps are forwarded one-to-one to the manager, back presses are passed to it, and the
 * end of guidance closes the page. onPageDestroy releases the TTS player and the guide manager.
 */
package com.braravel.driver.fragmentactivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ui.PageNavigator
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.baidu.navisdk.adapter.IBNaviListener
import com.baidu.navisdk.adapter.struct.BNGuideConfig
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.tts.KylinTTSPlayer

/**
 * @Description:专业导航
 */
class ProNaviPage : BasePage() {

    /**
     * Cached guidance view, so the manager's onCreate and listener registration happen only once
     * per page instance.
     */
    private var naviView: View? = null

    override fun onPageDestroy() {
        super.onPageDestroy()
        KylinTTSPlayer.release()
        BaiduNaviManagerFactory.getRouteGuideManager().onDestroy(false)
    }


    /**
     * Passes the back press to the guide manager and always reports it as consumed.
     */
    override fun onBackPressed(): Boolean {
        BaiduNaviManagerFactory.getRouteGuideManager().onBackPressed(false)
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (naviView == null) {
            val naviParams = Bundle()
            // The full-screen flag sent to the SDK mirrors isSupportFullScreen, which returns true
            // here.
            naviParams.putBoolean("is_support_full_screen", isSupportFullScreen())
            // The manager's onCreate takes a FragmentActivity, so the container activity is cast
            // to one.
            naviView = BaiduNaviManagerFactory.getRouteGuideManager().onCreate(
                PageNavigator.getContainerActivity() as FragmentActivity,
                BNGuideConfig.Builder()
                    .params(naviParams)
                    .build()
            )
            // Registered together with the view, only on first creation.
            registerNaviListener()
        } else {
            (naviView?.parent as ViewGroup?)?.removeView(naviView)
        }
        return naviView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Settings are applied on every onViewCreated, including when the cached view is reused.
        configureNaviSettings()
    }

    /**
     * Start, resume, pause and stop are each forwarded after the super call so the SDK follows the
     * page's lifecycle.
     */
    override fun onStart() {
        super.onStart()
        BaiduNaviManagerFactory.getRouteGuideManager().onStart()
    }

    override fun onResume() {
        super.onResume()
        BaiduNaviManagerFactory.getRouteGuideManager().onResume()
    }

    override fun onPause() {
        super.onPause()
        BaiduNaviManagerFactory.getRouteGuideManager().onPause()
    }

    override fun onStop() {
        super.onStop()
        BaiduNaviManagerFactory.getRouteGuideManager().onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    private fun registerNaviListener() {
        BaiduNaviManagerFactory.getRouteGuideManager()
            .setNaviListener(object : IBNaviListener() {
                // When guidance ends the page closes itself.
                override fun onNaviGuideEnd() {
                    goBack()
                }
            })
    }

    private fun configureNaviSettings() {
        // Turns off multi-route display, then sets the professional guidance UI: off-route sound
        // and quit button on; bottom bar, more, voice and refresh buttons off.
        BaiduNaviManagerFactory.getCommonSettingManager().setMultiRouteEnable(false)
        val professionalManager = BaiduNaviManagerFactory.getProfessionalNaviSettingManager()
        professionalManager.setYawSoundEnable(true)
        professionalManager.setQuitNaviShow(true)
        professionalManager.enableBottomBarOpen(false)
        professionalManager.setBottomMoreBtnEnable(false)
        professionalManager.setVoiceButtonVisible(false)
        professionalManager.setRefreshButtonVisible(false)
        professionalManager.setDayNightMode(2, 1)
    }

    override fun isSupportFullScreen() = true
}
