/*
 * Opens the app's pages by packing arguments into a Bundle under string keys and passing it to
 * startPage or openPage. Page presence is judged from ActivityHolder's records, so some openers
 * return early instead of stacking a second copy. A few openers call finishOthers or
 * removeHistoryRecords before opening. navigateToGoingPage runs a chain of location and order
 * checks, then either opens GoingPage at once or requests the order detail and leaves the final
 * choice to OrderDetailCallback, which uses the numeric status helpers at the end.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.driver.DriverH5Routes
import app.eventbus.ActivityHolder
import net.CommonParams
import app.net.callback.NetResponseCallback
import app.permission.PermissionUtils
import app.ui.PageNavigator.getContainerActivity
import app.ui.PageNavigator.openPage
import app.ui.PageNavigator.removeHistoryRecords
import app.ui.PageNavigator.startPage
import com.braravel.driver.MyApplication
import com.braravel.driver.data.request.OrderDetailService
import com.braravel.driver.data.response.CancelOrderResponse
import com.braravel.driver.data.response.IMBaseInfoResponse
import com.braravel.driver.data.response.MockGpsModel
import com.braravel.driver.data.response.OrderDetailResponse
import com.braravel.driver.data.response.ViolationInfoModel
import com.braravel.driver.fragmentactivity.ChargeDetailsPage
import com.braravel.driver.fragmentactivity.ConfirmBillPage
import com.braravel.driver.fragmentactivity.ConfirmMobilePage
import com.braravel.driver.fragmentactivity.GoingPage
import com.braravel.driver.fragmentactivity.GuideLoginPage
import com.braravel.driver.fragmentactivity.HeatMapPage
import com.braravel.driver.fragmentactivity.ItineraryDetailsPage
import com.braravel.driver.fragmentactivity.ListenOrderCheckPage
import com.braravel.driver.fragmentactivity.MainFramePage
import com.braravel.driver.fragmentactivity.OrderDetailPage
import com.braravel.driver.fragmentactivity.PoiSearchPage
import com.braravel.driver.fragmentactivity.ProNaviPage
import com.braravel.driver.fragmentactivity.SettingAbortPage
import com.braravel.driver.im.InstantMessagePage
import com.braravel.driver.location.KyLinLocationManager
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.LogUtil2
import com.braravel.driver.util.ToastUtil
import com.braravel.driver.web.WebViewPage

object PageNavigator {

    /**
     * Compares each record's pageClassName with the fully qualified class name; a null record list
     * counts as not on the stack.
     */
    fun isConfirmBillPageOnStack(): Boolean {
        val list =  ActivityHolder.getInstance().records
        list?.forEach {
            if (ConfirmBillPage::class.qualifiedName == it.pageClassName) {
                return true
            }
        }
        return false
    }

    /**
     * Same scan as isConfirmBillPageOnStack, matching GoingPage instead.
     */
    fun isGoingPageOnStack(): Boolean {
        val list =  ActivityHolder.getInstance().records
        list?.forEach {
            if (GoingPage::class.qualifiedName == it.pageClassName) {
                return true
            }
        }
        return false
    }

    /**
     * Builds an ACTION_VIEW intent and starts it from the current activity; any exception, for
     * example when no app can handle the URI, is printed and swallowed, so callers get no sign of
     * failure.
     */
    fun openUri(uri: String) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val content_url = Uri.parse(uri)
            intent.data = content_url
            ActivityHolder.getInstance().currentActivity.startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Takes the URL DriverH5Routes returns for 5, adds the common query parameters, and opens it
     * through openUri rather than inside WebViewPage.
     */
    fun openWebPage() {
        val url = WebViewPage.appendQueryParams(
            DriverH5Routes.getUrl(5),
            CommonParams.commonParams(false)
        )
       openUri(url)
    }

    fun openChargeDetails(inputOrderId:String) {
        val bundle = Bundle()
        bundle.putString("INPUT_ORDER_ID", inputOrderId)
        startPage(ChargeDetailsPage::class.java, bundle)
    }

    /**
     * Returns without opening anything when ConfirmBillPage or GoingPage is already recorded;
     * otherwise both keys are always put, holding empty strings when the defaults are used.
     */
    fun openConfirmBill(inputOrderId:String = "", inputPageFrom:String = "") {
        if (isConfirmBillPageOnStack()) return
        if (isGoingPageOnStack()) return
        val bundle = Bundle()
        bundle.putString("INPUT_ORDER_ID", inputOrderId)
        bundle.putString("INPUT_PAGE_FROM", inputPageFrom)
        startPage(ConfirmBillPage::class.java, bundle)
    }

    fun openConfirmMobile(inputOrderDetailData: OrderDetailResponse.OrderDetailData) {
        val bundle = Bundle()
        bundle.putSerializable("INPUT_ORDER_DETAIL_DATA", inputOrderDetailData)
        startPage(ConfirmMobilePage::class.java, bundle)
    }

    /**
     * Delegates with null extras, so neither optional key is put into the bundle.
     */
    fun openOrderDetail(inputOrderId:String = "", backIconVisible:Boolean = false) {
        openOrderDetailWithExtras(inputOrderId, backIconVisible, null, null)
    }

    fun openOrderDetailWithExtras(inputOrderId:String, backIconVisible:Boolean, inputMockGpsData: MockGpsModel?, inputViolationInfoData: ViolationInfoModel?) {
        val bundle = Bundle()
        bundle.putString("INPUT_ORDER_ID", inputOrderId)
        bundle.putBoolean("BACK_ICON_VISIBLE", backIconVisible)
        // The mock GPS and violation keys are only put when non-null, so the page sees them as
        // absent rather than as a stored null.
        if (null != inputMockGpsData) {
            bundle.putSerializable("INPUT_ORDER_MOCK_GPS_DATA", inputMockGpsData)
        }
        if (null != inputViolationInfoData) {
            bundle.putSerializable("INPUT_ORDER_VIOLATION_INFO_DATA", inputViolationInfoData)
        }
        startPage(OrderDetailPage::class.java, bundle)
    }

    /**
     * Returns false as soon as one check fails, in this order: location permissions, GPS switch, a
     * valid location fix, a non-empty order id, GoingPage not already recorded. The first three
     * show a toast and the last two only log. A true result means GoingPage was started or a
     * detail request was sent.
     */
    fun navigateToGoingPage(inputOrderId: String?, isJumping: Boolean?): Boolean {
        if (!PermissionUtils.hasAllLocationPermissions(getContainerActivity())) {
            ToastUtil.show("请开启定位权限！")
            return false
        }
        if (!PermissionUtils.isLocationEnabled(getContainerActivity())) {
            ToastUtil.show("请打开GPS定位开关！")
            return false
        }
        if (!KyLinLocationManager.hasValidLocation()) {
            ToastUtil.show("定位获取异常，请稍后再试")
            return false
        }
        if (inputOrderId.isNullOrEmpty()) {
            LogUtil2.info("PageNaviUtil", "单号为空")
            return false
        }
        if (isGoingPageOnStack()) {
            LogUtil2.info("PageNaviUtil", "goingPageInPageStack")
            return false
        }
        // Only true takes the shortcut: other activities are finished and GoingPage opens with
        // just the order id. Both null and false fall through to the detail request.
        if (isJumping == true) {
            LogUtil2.info("PageNaviUtil", "跳行中")
            ActivityHolder.getInstance().finishOthers()
            val bundle = Bundle()
            bundle.putString("INPUT_ORDER_ID", inputOrderId)
            startPage(GoingPage::class.java, bundle)
            return true
        }
        // Returning true here only means the request went out; whether GoingPage opens is decided
        // later in OrderDetailCallback.
        val orderDetailService = OrderDetailService(MyApplication.appContext)
        orderDetailService.orderNo = inputOrderId
        orderDetailService.request(OrderDetailCallback(inputOrderId))
        return true
    }

    /**
     * Receives the order detail that navigateToGoingPage requested and opens GoingPage with both
     * the id and the fetched detail when the order is in progress.
     */
    class OrderDetailCallback(private val inputOrderId: String?) : NetResponseCallback<OrderDetailResponse> {
        override fun onResponse(
            service: INetService<OrderDetailResponse>,
            data: OrderDetailResponse?,
            statusCode: Int
        ) {
            // A null response or null data shows a toast and ends the callback.
            val detailData = data?.data ?: //空指针保护
            run {
                ToastUtil.show("详情数据异常")
                return
            }
            // Checked again because the stack may have changed after navigateToGoingPage's own
            // check, while the request was running.
            if (isGoingPageOnStack()) {
                LogUtil2.info("PageNaviUtil", "goingPageInPageStack")
                return
            }
            LogUtil2.info("PageNaviUtil", "跳行中")
            // Only statuses 2, 3 and 4 open GoingPage. For example, status 5 or 1 ends the
            // callback silently after the log line.
            if (isInProgressStatus(detailData.status)) {
                ActivityHolder.getInstance().finishOthers()
                val bundle = Bundle()
                bundle.putString("INPUT_ORDER_ID", inputOrderId)
                bundle.putSerializable("INPUT_ORDER_DETAIL_DATA", detailData)
                startPage(GoingPage::class.java, bundle)
            }
        }
    }

    /**
     * Calls finishOthers before openPage; openMainFrame follows the same order.
     */
    fun openGuideLogin() {
        ActivityHolder.getInstance().finishOthers()
        openPage(GuideLoginPage::class.java)
    }

    /**
     * Drops HeatMapPage's earlier history records before starting it; openProNavi uses the same
     * pattern.
     */
    fun openHeatMap() {
        removeHistoryRecords(HeatMapPage::class.java)
        startPage(HeatMapPage::class.java)
    }

    fun openMainFrame() {
        ActivityHolder.getInstance().finishOthers()
        openPage(MainFramePage::class.java)
    }

    /**
     * A null IM base info stops with a toast; otherwise the order status goes in as an Int under
     * INPUT_ORDER_STATUS_DATA.
     */
    fun openInstantMessage(inputOrderId: String, inputOrderStatus:Int, inputImBaseInfoData: IMBaseInfoResponse.IMBaseInfoData?) {
        if (null == inputImBaseInfoData) {
            ToastUtil.show("暂未获取到最新信息，请稍后再试")
            return
        }
        val bundle = Bundle()
        bundle.putString("INPUT_ORDER_ID", inputOrderId)
        bundle.putInt("INPUT_ORDER_STATUS_DATA", inputOrderStatus)
        bundle.putSerializable("INPUT_IM_BASE_INFO_DATA", inputImBaseInfoData)
        startPage(InstantMessagePage::class.java, bundle)
    }

    /**
     * The cancel data is put even when null, so with the default the page receives a null value
     * under that key.
     */
    fun openItineraryDetails(inputOrderId:String = "", inputOrderCancelData: CancelOrderResponse.Data? = null) {
        val bundle = Bundle()
        bundle.putString("INPUT_ORDER_ID", inputOrderId)
        bundle.putSerializable("INPUT_ORDER_CANCEL_DATA", inputOrderCancelData)
        startPage(ItineraryDetailsPage::class.java, bundle)
    }

    fun openListenOrderCheck() {
        startPage(ListenOrderCheckPage::class.java)
    }

    fun openPoiSearch() {
        openPage(PoiSearchPage::class.java)
    }

    fun openProNavi() {
        removeHistoryRecords(ProNaviPage::class.java)
        startPage(ProNaviPage::class.java)
    }

    fun openSettingAbort() {
        openPage(SettingAbortPage::class.java)
    }

    /**
     * Only code 5 counts as cancelled.
     */
    fun isCancelledStatus(status: Int): Boolean {
        return status == 5
    }


    /**
     * Codes 2, 3 and 4 count as in progress; OrderDetailCallback relies on this to decide whether
     * GoingPage opens.
     */
    fun isInProgressStatus(status: Int): Boolean {
        return status == 2
                || status == 3
                || status == 4
    }

}
