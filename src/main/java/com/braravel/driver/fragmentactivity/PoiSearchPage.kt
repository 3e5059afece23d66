/*
 * Lets the user type a keyword, searches places for it and returns the chosen place's coordinates
 * and name to the previous page. onCreateView inflates the layout once and sets up the list, click
 * handlers and the PoiSearch instance; later calls reuse the cached binding. Each text change
 * starts a city search whose result arrives asynchronously in onGetPoiResult, which refills the
 * shared poiResults list that the adapter displays. Tapping a row checks the location and hands it
 * back through goBackWithResult under POI_SEARCH_BACK_ARGUMENT; onPageDestroy releases the search
 * instance.
 */
package com.braravel.driver.fragmentactivity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.PageNavigator
import app.ui.ViewExtensions
import app.ui.binding.PoiSearchPageLayoutBinding
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.braravel.driver.fragmentactivity.adapter.PoiAdapter
import com.braravel.driver.huwosousou.R
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.location.KyLinLocationManager
import com.braravel.driver.mapsearch.KylinLatLng
import com.braravel.driver.util.CoordinateValidator
import com.braravel.driver.util.LogUtil2
import com.braravel.driver.util.NetworkUtil
import com.braravel.driver.util.ToastUtil

/**
 * @Description:位置搜索页面
 */
class PoiSearchPage : BasePage(), OnGetPoiSearchResultListener {

    /**
     * Kept across view re-creation; whether it is null decides if onCreateView inflates and sets
     * up, or only detaches the cached root from its old parent.
     */
    private var binding: PoiSearchPageLayoutBinding? = null
    /**
     * Created in initPoiSearch and destroyed in onPageDestroy; the text watcher and this listener
     * rely on it in between.
     */
    private var poiSearch: PoiSearch? = null
    private var adapter: PoiAdapter? = null
    /**
     * The adapter holds this same list instance, so every update is an in-place clear or addAll
     * followed by notifyDataSetChanged.
     */
    private val poiResults = mutableListOf<PoiInfo>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Only the first call inflates and runs setup; initList and bindClickListeners must come
        // after inflation because they do nothing while binding is null.
        if (binding == null) {
            binding = PoiSearchPageLayoutBinding.inflate(layoutInflater)
            initList()
            bindClickListeners()
            initPoiSearch()
        } else {
            //由于我们给控件缓存住了，因此我们需要进行手动将之前使用的父控件给释放掉。防止出现 IllegalStateException
            (binding!!.root.parent as ViewGroup?)?.removeView(binding!!.root)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun bindClickListeners() {
        binding?.let {
            it.topBarLeftImg?.setOnClickListener { view ->
                onBackClick(view)
            }
            it.topBarClearImg?.setOnClickListener { view ->
                onClearClick(view)
            }
        }
    }

    private fun initPoiSearch() {
        // 1. 创建PoiSearch实例
        poiSearch = PoiSearch.newInstance()
        // 2. 设置搜索结果监听器
        poiSearch!!.setOnGetPoiSearchResultListener(this)
    }

    /**
     * Wires the row adapter and the keyword watcher; both lambdas capture localBinding, the
     * binding created on first inflation.
     */
    private fun initList() {
        val localBinding = binding ?: return
        adapter = PoiAdapter(
            PageNavigator.getContainerActivity(),
            R.layout.poi_item,
            poiResults
        ) { poiInfo ->
            LogUtil2.log("PoiSearchPage", poiInfo.toString())
            // A POI without coordinates cannot be returned, so the tap shows a toast and the page
            // stays open.
            val poiLocation = poiInfo.location
            if (poiLocation == null) {
                ToastUtil.show("当前位置不支持选择，请重新输入")
                return@PoiAdapter
            }
            // Coordinates that CoordinateValidator rejects are refused with the same message as a
            // missing location.
            if (!CoordinateValidator.isValidCoordinate(
                    poiLocation.latitude,
                    poiLocation.longitude
                )
            ) {
                ToastUtil.show("当前位置不支持选择，请重新输入")
                return@PoiAdapter
            }

            // The result is a serializable KylinLatLng of latitude, longitude and POI name, stored
            // under POI_SEARCH_BACK_ARGUMENT for the calling page to read.
            val bundle = Bundle()
            bundle.putSerializable(
                POI_SEARCH_BACK_ARGUMENT,
                KylinLatLng(poiLocation.latitude, poiLocation.longitude, poiInfo.name)
            )
            goBackWithResult(bundle)
        }
        localBinding.searchPoiRecyclerView.adapter = adapter
        ViewExtensions.setLinearLayoutManager(
            localBinding.searchPoiRecyclerView,
            PageNavigator.getContainerActivity()
        )
        localBinding.keyWordsView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every edit with non-empty text sends a new search, so typing three characters sends
            // three requests; each asks for the first page (pageNum 0) of up to 20 results in the
            // current location's city, or an empty city name when it is unknown, with cityLimit
            // off.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Empty text hides the clear button and empties the list locally, without a
                // request.
                if (TextUtils.isEmpty(s)) {
                    ViewExtensions.setGone(localBinding.topBarClearImg)
                    poiResults.clear()
                    adapter?.notifyDataSetChanged()
                    return
                }
                ViewExtensions.setVisible(localBinding.topBarClearImg)
                // Offline, the clear button stays visible, the previous results stay on screen and
                // no request is sent.
                if (!NetworkUtil.isNetworkAvailable(PageNavigator.getContainerActivity())) {
                    ToastUtil.show("网络连接异常！")
                    return
                }
                //3. 发起搜索请求
                poiSearch!!.searchInCity(
                    PoiCitySearchOption()
                        .city(KyLinLocationManager.getLocationInfo().city ?: "")
                        .keyword(s.toString())
                        .pageNum(0)
                        .pageCapacity(20)
                        .cityLimit(false)
                        .scope(2)
                )
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Destroys the PoiSearch created in initPoiSearch and hides the soft keyboard from the page's
     * root view.
     */
    override fun onPageDestroy() {
        super.onPageDestroy()
        // 4. 释放资源
        poiSearch!!.destroy()
        binding?.let { ViewExtensions.hideKeyboard(it.root) }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onGetPoiResult(result: PoiResult?) {
        poiResults.clear()
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.show("未找到结果")
        } else {
            poiResults.addAll(result.allPoi)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Detail and indoor results are ignored; this page only issues city searches.
     */
    override fun onGetPoiDetailResult(result: PoiDetailResult?) {}

    override fun onGetPoiDetailResult(result: PoiDetailSearchResult?) {}

    override fun onGetPoiIndoorResult(result: PoiIndoorResult?) {}

    override fun isSupportFullScreen() = true

    private fun onBackClick(view: View) {
        goBack()
    }

    /**
     * Setting empty text fires onTextChanged, which hides the clear button and empties the
     * results.
     */
    private fun onClearClick(view: View) {
        binding?.let {
            it.keyWordsView?.setText("")
        }
    }

    companion object {
        /**
         * Bundle key under which the selected KylinLatLng is returned.
         */
        const val POI_SEARCH_BACK_ARGUMENT = "POI_SEARCH_BACK_ARGUMENT"
    }
}
