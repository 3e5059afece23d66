/*
 * Shows a bottom dialog where the user reviews and edits mode settings held in one Data object,
 * then posts that object back to the server as JSON. bindData keeps the Data reference and hands
 * each part to its own renderer: the recommend row, the real-time row, the hitch section with its
 * destination and labels, and the switch-config list. Click handlers and updateEndLocation write
 * the user's choices straight into the nested objects of that same Data, so saveSettings reads no
 * views; it sends data as it stands and dismisses on response code 0. bindSwitchConfigs
 * dereferences the list that initViews creates, so initViews must run before any binding. Several
 * toggles also speak a configured TTS phrase when flipped.
 */
package com.braravel.driver.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ui.ActivityProvider
import app.ui.ViewExtensions

import app.navigation.PageNavigator

import app.adapter.SwitchConfAdapter
import app.net.callback.NetResponseCallback

import com.braravel.driver.MyApplication
import com.braravel.driver.data.request.ModeSettingsSaveService
import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.data.response.ModeSettingsInfoResponse.Data
import com.braravel.driver.data.response.ModeSettingsInfoResponse.HitchConfig
import com.braravel.driver.data.response.ModeSettingsInfoResponse.HitchLabel
import com.braravel.driver.data.response.ModeSettingsInfoResponse.RealTimeOrder
import com.braravel.driver.data.response.ModeSettingsInfoResponse.Recommend
import com.braravel.driver.data.response.ModeSettingsInfoResponse.SwitchConf
import com.braravel.driver.mapsearch.KylinLatLng
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.tts.KylinTTSPlayer
import com.braravel.driver.util.AmountFormatter
import com.braravel.driver.util.JsonUtils
import com.braravel.driver.util.LogUtil2
import com.braravel.driver.util.NetworkUtil
import com.braravel.driver.util.ScreenUtil2
import com.braravel.driver.util.ToastUtil
import com.braravel.driver.util.ViewUtils
import com.braravel.driver.web.WebViewPage
import com.braravel.driver.widget.MaxHeightScrollView

import com.braravel.driver.huwosousou.R

class ModeSettingsDialog @JvmOverloads constructor( context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseBottomDialog(context, attrs, defStyleAttr) {
    /**
     * View references are nullable and are filled in initViews. Most later uses check for null
     * first, so a layout without a given id skips that part of the UI instead of failing.
     */
    var maxScrollView: MaxHeightScrollView? = null
    var title: TextView? = null
    var closeIcon: ImageView? = null
    var saveButton: TextView? = null
    var orderRecyclerView: RecyclerView? = null

    var recommendOrderContainer: ViewGroup? = null
    var recommendOrderSelectIcon: ImageView? = null
    var recommendOrderTitle: TextView? = null
    var recommendOrderSubtitle: TextView? = null

    var recommendOrderIcon: ImageView? = null
    var recommendOrderQueryIcon: ImageView? = null
    var realTimeOrderSwitch: ImageView? = null
    var realTimeOrderContainer: ViewGroup? = null
    var realTimeOrderTitle: TextView? = null

    var hitchConfigContainer: ViewGroup? = null
    var hitchConfigTitle: TextView? = null
    var hitchConfigSubTitle: TextView? = null
    var hitchConfigTitleQueryIcon: ImageView? = null
    var hitchEndConfigTitleDesc: TextView? = null
    var hitchConfigSwitchIcon: ImageView? = null
    var hitchEndConfigContainer: ViewGroup? = null
    var hitchEndConfigTitle: TextView? = null
    var hitchEndConfigSubTitle: TextView? = null
    var hitchEndContentContainer: ViewGroup? = null
    var hitchEndContent: TextView? = null
    var hitchEndLabelAllContainer: ViewGroup? = null
    var hitchEndLeftLabelContainer: ViewGroup? = null
    var hitchEndLeftLabelTitle: TextView? = null
    var hitchEndLeftLabelSubTitle: TextView? = null
    var hitchEndLeftLabelIcon: ImageView? = null
    var hitchEndRightLabelContainer: ViewGroup? = null
    var hitchEndRightLabelTitle: TextView? = null
    var hitchEndRightLabelSubTitle: TextView? = null
    var hitchEndRightLabelIcon: ImageView? = null

    /**
     * The settings object on screen. Handlers change its nested objects in place and saveSettings
     * serializes it whole. It stays null until bindData is called.
     */
    var data: Data? = null
    /**
     * Backing list shared with realTimeAdapter. bindSwitchConfigs clears and refills it in place,
     * so the adapter keeps the same list reference.
     */
    var switchConfigs: ArrayList<SwitchConf>? = null

    /**
     * Built once in initViews over switchConfigs; rebinding only refreshes it.
     */
    var realTimeAdapter: SwitchConfAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.dialog_mode_settings
    }

    override fun initViews() {
        super.initViews()
        maxScrollView = findViewById<MaxHeightScrollView?>(R.id.contentContainerMaxScroll)
        // Caps the scroll area at 70% of the screen height; for example, a 2400 px screen gives
        // 1680 px. The !! means the layout must contain this id.
        maxScrollView!!.setMaxHeight((ScreenUtil2.getScreenHeight() * 0.7f).toInt())
        title = findViewById<TextView?>(R.id.tv_title)
        closeIcon = findViewById<ImageView?>(R.id.close_icon)
        saveButton = findViewById<TextView?>(R.id.save_btn)
        orderRecyclerView = findViewById<RecyclerView?>(R.id.order_recycler_view)
        recommendOrderContainer = findViewById<ViewGroup?>(R.id.recommend_order_container)
        recommendOrderSelectIcon = findViewById<ImageView?>(R.id.recommend_order_select_icon)
        recommendOrderTitle = findViewById<TextView?>(R.id.recommend_order_title)
        recommendOrderSubtitle = findViewById<TextView?>(R.id.recommend_order_subtitle)
        recommendOrderIcon = findViewById<ImageView?>(R.id.recommend_order_icon)
        recommendOrderQueryIcon = findViewById<ImageView?>(R.id.recommend_order_query_icon)
        realTimeOrderSwitch = findViewById<ImageView?>(R.id.real_time_order_switch)
        realTimeOrderContainer = findViewById<ViewGroup?>(R.id.real_time_order_container)
        realTimeOrderTitle = findViewById<TextView?>(R.id.real_time_order_title)
        hitchConfigContainer = findViewById<ViewGroup?>(R.id.hitchConfigContainer)
        hitchConfigTitle = findViewById<TextView?>(R.id.hitchConfigTitle)
        hitchConfigSubTitle = findViewById<TextView?>(R.id.hitchConfigSubTitle)
        hitchConfigTitleQueryIcon = findViewById<ImageView?>(R.id.hitchConfigTitleQueryIcon)
        hitchEndConfigTitleDesc = findViewById<TextView?>(R.id.hitchEndConfigTitleDesc)
        hitchConfigSwitchIcon = findViewById<ImageView?>(R.id.hitchConfigSwitchIcon)
        hitchEndConfigContainer = findViewById<ViewGroup?>(R.id.hitchEndConfigContainer)
        hitchEndConfigTitle = findViewById<TextView?>(R.id.hitchEndConfigTitle)
        hitchEndConfigSubTitle = findViewById<TextView?>(R.id.hitchEndConfigSubTitle)
        hitchEndContentContainer = findViewById<ViewGroup?>(R.id.hitchEndContentContainer)
        hitchEndContent = findViewById<TextView?>(R.id.hitchEndContent)
        hitchEndLabelAllContainer = findViewById<ViewGroup?>(R.id.hitchEndLabelAllContainer)
        hitchEndLeftLabelContainer = findViewById<ViewGroup?>(R.id.hitchEndLeftLabelContainer)
        hitchEndLeftLabelTitle = findViewById<TextView?>(R.id.hitchEndLeftLabelTitle)
        hitchEndLeftLabelSubTitle = findViewById<TextView?>(R.id.hitchEndLeftLabelSubTitle)
        hitchEndLeftLabelIcon = findViewById<ImageView?>(R.id.hitchEndLeftLabelIcon)
        hitchEndRightLabelContainer = findViewById<ViewGroup?>(R.id.hitchEndRightLabelContainer)
        hitchEndRightLabelTitle = findViewById<TextView?>(R.id.hitchEndRightLabelTitle)
        hitchEndRightLabelSubTitle = findViewById<TextView?>(R.id.hitchEndRightLabelSubTitle)
        hitchEndRightLabelIcon = findViewById<ImageView?>(R.id.hitchEndRightLabelIcon)

        if (orderRecyclerView != null) {
            orderRecyclerView!!.setLayoutManager(LinearLayoutManager(this.context))
        }
        // The list is created once here and passed to the adapter. Later data is copied into it
        // rather than replacing it.
        switchConfigs = ArrayList<SwitchConf>()
        realTimeAdapter = SwitchConfAdapter(this.context, R.layout.adapter_item_mode_settings_real_time, switchConfigs!!)
        if (orderRecyclerView != null) {
            orderRecyclerView!!.setAdapter(realTimeAdapter)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindClickListeners() {
        super.bindClickListeners()
        if (closeIcon != null) {
            closeIcon!!.setOnClickListener { v: View? -> this.onCloseClick(v) }
        }
        if (saveButton != null) {
            saveButton!!.setOnClickListener { v: View? -> this.onSaveClick(v) }
        }
        if (recommendOrderSelectIcon != null) {
            recommendOrderSelectIcon!!.setOnClickListener { view: View? -> this.onRecommendSwitchClick(view) }
        }
        if (realTimeOrderSwitch != null) {
            realTimeOrderSwitch!!.setOnClickListener { view: View? -> this.onNoopClick(view) }
        }
        if (recommendOrderQueryIcon != null) {
            recommendOrderQueryIcon!!.setOnClickListener { view: View? -> this.onRecommendQueryClick(view) }
        }
        if (hitchConfigSwitchIcon != null) {
            hitchConfigSwitchIcon!!.setOnClickListener { view: View? -> this.onHitchSwitchClick(view) }
        }
        if (hitchConfigTitleQueryIcon != null) {
            hitchConfigTitleQueryIcon!!.setOnClickListener { view: View? -> this.onHitchQueryClick(view) }
        }
        if (hitchEndContentContainer != null) {
            hitchEndContentContainer!!.setOnClickListener { view: View? -> this.onTipClick(view) }
        }
        if (hitchEndLeftLabelContainer != null) {
            hitchEndLeftLabelContainer!!.setOnClickListener { view: View? -> this.onLeftLabelClick(view) }
        }
        if (hitchEndRightLabelContainer != null) {
            hitchEndRightLabelContainer!!.setOnClickListener { view: View? -> this.onRightLabelClick(view) }
        }
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }

    private fun onSaveClick(view: View?) {
        saveSettings()
    }

    private fun onNoopClick(view: View?) {
    }

    /**
     * Flips the switch's selected state and copies it into hitchConfig.switchState as 1 or 0, so
     * the change is saved. It then speaks onTts when the switch turns on and offTts when it turns
     * off. Each step is skipped if data, hitchConfig or the phrase is null. The view still flips
     * when there is no config to record it.
     */
    private fun onHitchSwitchClick(view: View?) {
        if (view == null) {
            return
        }
        view.setSelected(!view.isSelected())
        val hitchConfig = if (data != null) data!!.hitchConfig else null
        if (hitchConfig != null) {
            hitchConfig.switchState = if (view.isSelected()) 1 else 0
        }
        if (view.isSelected()) {
            val hitchConfig1 = if (data != null) data!!.hitchConfig else null
            if (hitchConfig1 != null) {
                val tts = hitchConfig1.onTts
                if (tts != null) {
                    KylinTTSPlayer.speak(tts, true)
                }
            }
        } else {
            val hitchConfig1 = if (data != null) data!!.hitchConfig else null
            if (hitchConfig1 != null) {
                val tts = hitchConfig1.offTts
                if (tts != null) {
                    KylinTTSPlayer.speak(tts, true)
                }
            }
        }
    }

    /**
     * Opens tipInfo.url in a web page. It returns quietly if hitchConfig, tipInfo or the url is
     * missing or empty, which is the same rule bindHitchConfig uses to show or hide this icon.
     */
    private fun onHitchQueryClick(view: View?) {
        val hitchConfig = if (data != null) data!!.hitchConfig else null
        if (hitchConfig == null || hitchConfig.tipInfo == null || TextUtils.isEmpty(
                hitchConfig.tipInfo!!.url
            )
        ) {
            return
        }
        WebViewPage.openWebPageWithCallback(hitchConfig.tipInfo!!.url, true, null)
    }

    /**
     * Ignores both the view and the data; it opens the POI search page whatever the hitch state.
     */
    private fun onTipClick(view: View?) {
        PageNavigator.openPoiSearch()
    }

    /**
     * Left and right label taps both go through updateLabelSelection, which writes the selected
     * flags into the labels and restyles both cards.
     */
    private fun onLeftLabelClick(view: View?) {
        updateLabelSelection(true)
    }

    private fun onRightLabelClick(view: View?) {
        updateLabelSelection(false)
    }

    /**
     * Works like onHitchSwitchClick for the recommend row. The icon's new selected state becomes
     * recommend.selected as 1 or 0, and onTts or offTts is spoken to match.
     */
    private fun onRecommendSwitchClick(view: View?) {
        // Returns early when the icon is missing, because the icon's selected state is the source
        // of the new value.
        val selectIcon = recommendOrderSelectIcon ?: return
        selectIcon.setSelected(!selectIcon.isSelected())
        val recommend = if (data != null) data!!.recommend else null
        if (recommend != null) {
            recommend.selected = if (selectIcon.isSelected()) 1 else 0
        }
        if (selectIcon.isSelected()) {
            val recommend1 = if (data != null) data!!.recommend else null
            if (recommend1 != null) {
                val tts = recommend1.onTts
                if (tts != null) {
                    KylinTTSPlayer.speak(tts, true)
                }
            }
        } else {
            val recommend1 = if (data != null) data!!.recommend else null
            if (recommend1 != null) {
                val tts = recommend1.offTts
                if (tts != null) {
                    KylinTTSPlayer.speak(tts, true)
                }
            }
        }
    }

    /**
     * Opens recommend.jump.url. Nothing happens when recommend, jump or the url is missing or
     * empty.
     */
    private fun onRecommendQueryClick(view: View?) {
        val recommend = if (data != null) data!!.recommend else null
        if (recommend == null || recommend.jump == null || TextUtils.isEmpty(
                recommend.jump!!.url
            )
        ) {
            return
        }
        WebViewPage.openWebPageWithCallback(recommend.jump!!.url, true, null)
    }

    /**
     * Sends the current settings. It checks connectivity, serializes data into service.settings,
     * logs it and posts it. Success closes the dialog and gives spoken and toast feedback; failure
     * leaves the dialog open so the user can retry.
     */
    fun saveSettings() {
        // With no connection it shows a toast and returns before building any request.
        if (!NetworkUtil.isConnected(ActivityProvider.getContainerActivity())) {
            ToastUtil.show("")
            return
        }
        val service = ModeSettingsSaveService(ActivityProvider.getContainerActivity())
        // The whole data object is sent, so every edit the handlers made since bindData is
        // included without reading any views.
        service.settings = JsonUtils.toJson(data)
        LogUtil2.log("saveModelSetting", service.settings)
        service.request(object : NetResponseCallback<CommonResponse> {
            override fun onResponse(
                service: INetService<CommonResponse>,
                result: CommonResponse?,
                errorCode: Int
            ) {
                // A null result means no parsed response and gets a generic toast. Code 0 means
                // success; any other code is a failure.
                if (result != null) {
                    if (result.code == 0) {
                        // The dialog is dismissed before the spoken and toast feedback.
                        dismiss()
                        KylinTTSPlayer.speak("", true)
                        ToastUtil.show("")
                    } else {
                        // A failure that comes with an empty message shows nothing.
                        if (!TextUtils.isEmpty(result.message)) {
                            ToastUtil.show(result.message)
                        }
                    }
                } else {
                    ToastUtil.show("")
                }
            }
        })
    }

    /**
     * A thin wrapper over bindHitchConfig; bindData goes through it.
     */
    fun setHitchConfig(config: HitchConfig?) {
        bindHitchConfig(config)
    }

    /**
     * Stores the reference before the null check. Passing null therefore clears data, so handlers
     * and saveSettings have nothing to write into, but the views keep showing the previous
     * content.
     */
    fun bindData(aData: Data?) {
        data = aData
        if (aData == null) {
            return
        }
        // Each section binder reads only its own sub-object, so their order is free.
        // bindSwitchConfigs still needs the list that initViews created.
        ViewUtils.setText(title, aData.title)
        updateRecommendData(aData.recommend)
        bindRealTimeOrder(aData.realTimeOrder)
        setHitchConfig(aData.hitchConfig)
        bindSwitchConfigs(aData.switchConfigs)
    }

    /**
     * Renders the hitch section. A null config hides it; otherwise the method fills the titles,
     * shows the query icon only when there is a tip url, and copies switchState into the switch.
     * It then fills the destination block and up to two labels and restores which label is
     * selected.
     */
    fun bindHitchConfig(hitchConfig: HitchConfig?) {
        if (hitchConfig == null) {
            if (hitchConfigContainer != null) {
                ViewExtensions.setGone(hitchConfigContainer!!)
            }
            return
        }
        // An enabledFlag of 1 hides the section; any other value, including 0, shows it. The
        // fields below are filled either way.
        if (hitchConfig.enabledFlag == 1) {
            if (hitchConfigContainer != null) {
                ViewExtensions.setGone(hitchConfigContainer!!)
            }
        } else {
            if (hitchConfigContainer != null) {
                ViewExtensions.setVisible(hitchConfigContainer!!)
            }
        }
        if (hitchConfigTitle != null) {
            hitchConfigTitle!!.setText(hitchConfig.title)
        }
        ViewUtils.setTextOrGone(hitchConfigSubTitle, hitchConfig.subTitle)

        val tipInfo = hitchConfig.tipInfo
        if (tipInfo != null && !TextUtils.isEmpty(tipInfo.url)) {
            if (hitchConfigTitleQueryIcon != null) {
                ViewExtensions.setVisible(hitchConfigTitleQueryIcon!!)
            }
        } else {
            if (hitchConfigTitleQueryIcon != null) {
                ViewExtensions.setGone(hitchConfigTitleQueryIcon!!)
            }
        }

        // A null or empty titleDesc hides the description. Otherwise the text is set and the view
        // is then made visible explicitly.
        if (TextUtils.isEmpty(hitchConfig.titleDesc)) {
            if (hitchEndConfigTitleDesc != null) {
                ViewExtensions.setGone(hitchEndConfigTitleDesc!!)
            }
        } else {
            ViewUtils.setTextOrGone(hitchEndConfigTitleDesc, hitchConfig.titleDesc)
            if (hitchEndConfigTitleDesc != null) {
                ViewExtensions.setVisible(hitchEndConfigTitleDesc!!)
            }
        }

        // Only switchState 1 selects the switch; 0 or any other value leaves it off.
        if (hitchConfigSwitchIcon != null) {
            hitchConfigSwitchIcon!!.setSelected(hitchConfig.switchState == 1)
        }

        // Without endInfo the whole destination block is hidden and no label selection is
        // restored.
        val endInfo = hitchConfig.endInfo
        if (endInfo != null) {
            if (hitchEndConfigTitle != null) {
                hitchEndConfigTitle!!.setText(endInfo.title)
            }
            if (hitchEndConfigSubTitle != null) {
                hitchEndConfigSubTitle!!.setText(endInfo.subTitle)
            }
            if (hitchEndContent != null) {
                // A null or empty address is replaced by a fixed literal, so setText never
                // receives null from here.
                hitchEndContent!!.setText(if (TextUtils.isEmpty(endInfo.address)) "" else endInfo.address)
            }
            // Zero labels hide both cards and their wrapper. One label shows only the left card.
            // Two or more show both cards from indexes 0 and 1 and ignore the rest.
            val labels = endInfo.labels
            if (labels == null || labels.isEmpty()) {
                if (hitchEndLeftLabelContainer != null) {
                    ViewExtensions.setGone(hitchEndLeftLabelContainer!!)
                }
                if (hitchEndRightLabelContainer != null) {
                    ViewExtensions.setGone(hitchEndRightLabelContainer!!)
                }
                if (hitchEndLabelAllContainer != null) {
                    ViewExtensions.setGone(hitchEndLabelAllContainer!!)
                }
            } else if (labels.size == 1) {
                if (hitchEndLeftLabelTitle != null) {
                    hitchEndLeftLabelTitle!!.setText(labels.get(0).title)
                }
                if (hitchEndLeftLabelSubTitle != null) {
                    hitchEndLeftLabelSubTitle!!.setText(labels.get(0).subTitle)
                }
                if (hitchEndLeftLabelContainer != null) {
                    ViewExtensions.setVisible(hitchEndLeftLabelContainer!!)
                }
                if (hitchEndRightLabelContainer != null) {
                    ViewExtensions.setGone(hitchEndRightLabelContainer!!)
                }
                if (hitchEndLabelAllContainer != null) {
                    ViewExtensions.setVisible(hitchEndLabelAllContainer!!)
                }
            } else {
                if (hitchEndLeftLabelTitle != null) {
                    hitchEndLeftLabelTitle!!.setText(labels.get(0).title)
                }
                if (hitchEndLeftLabelSubTitle != null) {
                    hitchEndLeftLabelSubTitle!!.setText(labels.get(0).subTitle)
                }
                if (hitchEndRightLabelTitle != null) {
                    hitchEndRightLabelTitle!!.setText(labels.get(1).title)
                }
                if (hitchEndRightLabelSubTitle != null) {
                    hitchEndRightLabelSubTitle!!.setText(labels.get(1).subTitle)
                }
                if (hitchEndLeftLabelContainer != null) {
                    ViewExtensions.setVisible(hitchEndLeftLabelContainer!!)
                }
                if (hitchEndRightLabelContainer != null) {
                    ViewExtensions.setVisible(hitchEndRightLabelContainer!!)
                }
                if (hitchEndLabelAllContainer != null) {
                    ViewExtensions.setVisible(hitchEndLabelAllContainer!!)
                }
            }
            // Labels stay hidden when their wrapper view is missing
            if (labels != null && hitchEndLabelAllContainer == null) {
                if (hitchEndLeftLabelContainer != null) {
                    ViewExtensions.setGone(hitchEndLeftLabelContainer!!)
                }
                if (hitchEndRightLabelContainer != null) {
                    ViewExtensions.setGone(hitchEndRightLabelContainer!!)
                }
            }

            // Restores the selection from the labels' selected flags. The loop calls
            // updateLabelSelection for every label marked 1, so when several are marked the last
            // one wins. Index 0 selects left and any other index selects right; for example, a
            // marked label at index 2 ends with index 1 set to 1 and all others 0. If none are
            // marked, left is the default.
            val strEndInfo = hitchConfig.endInfo
            val strEndLabels = if (strEndInfo != null) strEndInfo.labels else null
            if (strEndLabels == null || strEndLabels.isEmpty()) {
                updateLabelSelection(true)
            } else {
                var found = false
                for (nt in strEndLabels.indices) {
                    if (strEndLabels[nt].selected == 1) {
                        updateLabelSelection(nt == 0)
                        found = true
                    }
                }
                if (!found) {
                    updateLabelSelection(true)
                }
            }
            // The destination block is shown only after its content and selection are in place.
            if (hitchEndConfigContainer != null) {
                ViewExtensions.setVisible(hitchEndConfigContainer!!)
            }
        } else {
            if (hitchEndConfigContainer != null) {
                ViewExtensions.setGone(hitchEndConfigContainer!!)
            }
        }
        // Without the end config container the whole hitch section is hidden
        if (hitchEndConfigContainer == null && hitchConfigContainer != null) {
            ViewExtensions.setGone(hitchConfigContainer!!)
        }
    }

    /**
     * Writes a picked place into data.hitchConfig.endInfo (address, latitude, longitude) so
     * saveSettings sends it, updates the address text, and speaks a phrase built from the address.
     * If position is null, or there is no endInfo to write to, nothing is stored and the address
     * text is set to a fixed literal.
     */
    fun updateEndLocation(position: KylinLatLng?) {
        // A null position short-circuits without reading data.
        val endInfo = if (position != null) {
            val hitchConfig = if (data != null) data!!.hitchConfig else null
            if (hitchConfig != null) hitchConfig.endInfo else null
        } else {
            null
        }
        if (position != null && endInfo != null) {
            endInfo.address = position.address
            endInfo.latitude = position.lat
            endInfo.longitude = position.lng
            if (hitchEndContent != null) {
                // Uses the same empty-address fallback as bindHitchConfig.
                hitchEndContent!!.setText(
                    if (endInfo.address != null && !endInfo.address!!.isEmpty()) endInfo.address else ""
                )
            }
            // The phrase is spoken only when the stored address is non-empty.
            if (!TextUtils.isEmpty(endInfo.address)) {
                KylinTTSPlayer.speak("" + endInfo.address + "\u65b9\u5411\u7684\u7684\u8ba2\u5355", true)
            }
            return
        }
        if (hitchEndContent != null) {
            hitchEndContent!!.setText("")
        }
    }

    /**
     * Writes which label is selected into the labels' selected flags and restyles the two cards.
     * The chosen card gets the stroked background and its icon; the other card gets the plain
     * background and loses its icon. With no labels it does nothing.
     */
    fun updateLabelSelection(leftSelected: Boolean) {
        val endInfo = data?.hitchConfig?.endInfo
        val labels: List<HitchLabel?>? = if (endInfo != null) endInfo.labels else null
        val count: Int = if (labels != null) labels.size else 0
        // With exactly one label the argument is ignored. That label is marked selected and the
        // left card is highlighted; the right card is not touched.
        if (count == 1) {
            if (labels != null && labels[0] != null) {
                labels[0]!!.selected = 1
                if (hitchEndLeftLabelContainer != null) {
                    hitchEndLeftLabelContainer!!.setBackgroundResource(R.drawable.shape_round_corner_8dp_white_stroke_e25159)
                }
                if (hitchEndLeftLabelIcon != null) {
                    ViewExtensions.setVisible(hitchEndLeftLabelIcon!!)
                }
            }
            return
        }
        // With two or more labels, every label is rewritten so exactly one index ends with 1:
        // index 0 for left, index 1 for right. For example, three labels with leftSelected false
        // become 0, 1, 0.
        if (count >= 2) {
            if (leftSelected) {
                if (labels != null) {
                    for (nt in labels.indices) {
                        // The !! requires that no entry is null once there are two or more labels.
                        labels.get(nt)!!.selected = if (nt == 0) 1 else 0
                    }
                }
                if (hitchEndLeftLabelContainer != null) {
                    hitchEndLeftLabelContainer!!.setBackgroundResource(R.drawable.shape_round_corner_8dp_white_stroke_e25159)
                }
                if (hitchEndRightLabelContainer != null) {
                    hitchEndRightLabelContainer!!.setBackgroundResource(R.drawable.shape_round_corner_8dp_ffffff)
                }
                if (hitchEndLeftLabelIcon != null) {
                    ViewExtensions.setVisible(hitchEndLeftLabelIcon!!)
                }
                if (hitchEndRightLabelIcon != null) {
                    ViewExtensions.setGone(hitchEndRightLabelIcon!!)
                }
            } else {
                if (labels != null) {
                    for (nt in labels.indices) {
                        labels.get(nt)!!.selected = if (nt == 1) 1 else 0
                    }
                }
                if (hitchEndLeftLabelContainer != null) {
                    hitchEndLeftLabelContainer!!.setBackgroundResource(R.drawable.shape_round_corner_8dp_ffffff)
                }
                if (hitchEndRightLabelContainer != null) {
                    hitchEndRightLabelContainer!!.setBackgroundResource(R.drawable.shape_round_corner_8dp_white_stroke_e25159)
                }
                if (hitchEndLeftLabelIcon != null) {
                    ViewExtensions.setGone(hitchEndLeftLabelIcon!!)
                }
                if (hitchEndRightLabelIcon != null) {
                    ViewExtensions.setVisible(hitchEndRightLabelIcon!!)
                }
            }
        }
    }

    /**
     * Hides the row when realTimeOrder is null. Otherwise it sets the title, copies switchState
     * into the switch (only 1 means on) and shows the row. The switch only displays this state,
     * because its click handler does nothing.
     */
    fun bindRealTimeOrder(realTimeOrder: RealTimeOrder?) {
        if (realTimeOrder == null) {
            if (realTimeOrderContainer != null) {
                ViewExtensions.setGone(realTimeOrderContainer!!)
            }
            return
        }
        if (realTimeOrderTitle != null) {
            realTimeOrderTitle!!.setText(realTimeOrder.title)
        }
        if (realTimeOrderSwitch != null) {
            realTimeOrderSwitch!!.setSelected(realTimeOrder.switchState == 1)
        }
        if (realTimeOrderContainer != null) {
            ViewExtensions.setVisible(realTimeOrderContainer!!)
        }
    }

    /**
     * Renders the recommend row with the same visibility rule as the hitch section: null hides it,
     * enabledFlag 1 hides it, and any other value shows it. The title, the formatted guide text,
     * the optional icon and the selected state are filled either way.
     */
    fun updateRecommendData(recommend: Recommend?) {
        if (recommend == null) {
            if (recommendOrderContainer != null) {
                ViewExtensions.setGone(recommendOrderContainer!!)
            }
            return
        }
        if (recommend.enabledFlag == 1) {
            if (recommendOrderContainer != null) {
                ViewExtensions.setGone(recommendOrderContainer!!)
            }
        } else {
            if (recommendOrderContainer != null) {
                ViewExtensions.setVisible(recommendOrderContainer!!)
            }
        }
        ViewUtils.setText(recommendOrderTitle, recommend.title)
        // A missing guideInfo or text part falls back to a literal, so the concatenation below
        // never contains the word null.
        val guideFirst = recommend.guideInfo?.firstText ?: ""
        val guideSecond = recommend.guideInfo?.secondText ?: ""
        if (recommendOrderSubtitle != null) {
            recommendOrderSubtitle!!.setText(
                AmountFormatter.format(
                    guideFirst + guideSecond,
                    guideSecond,
                    0,
                    "",
                    2,
                    MyApplication.getAppContext()
                )
            )
        }

        // The icon is shown and loaded only when iconUrl is non-empty; the trailing lambda passed
        // to loadImage is empty.
        if (!TextUtils.isEmpty(recommend.iconUrl)) {
            ViewUtils.setVisibility(recommendOrderIcon, true)
            if (recommendOrderIcon != null) ViewExtensions.loadImage(
                recommendOrderIcon!!,
                this.context, recommend.iconUrl
            ) { }
        } else {
            ViewUtils.setVisibility(recommendOrderIcon, false)
        }
        // Only selected == 1 shows the row as chosen; onRecommendSwitchClick writes 1 or 0 back.
        if (recommendOrderSelectIcon != null) {
            recommendOrderSelectIcon!!.setSelected(recommend.selected == 1)
        }

    }

    /**
     * Replaces the adapter's list contents with only the entries whose flag is 0, keeping their
     * order. For example, flags [0, 1, 0] keep the first and third items. A null input leaves the
     * list empty, and clearing first means a rebind never duplicates items.
     */
    fun bindSwitchConfigs(switchConfigs: ArrayList<SwitchConf>?) {
        // The !! requires initViews to have created the list.
        this.switchConfigs!!.clear()

        if (switchConfigs != null) {
            this.switchConfigs!!.addAll(switchConfigs.filter { item: SwitchConf ->
                item.flag == 0
            })
        }
        if (realTimeAdapter != null) {
            // The adapter shares this list, so it only needs a refresh, not a new list.
            realTimeAdapter!!.notifyDataSetChanged()
        }
    }
}
