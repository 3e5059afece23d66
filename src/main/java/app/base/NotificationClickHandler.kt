/*
 * Turns a push notification click into in-app navigation in two steps. onNotificationClick puts
 * the raw custom-content JSON into a Bundle under onNotificationClickJson, with an
 * onNotificationClick marker. It then opens MainActivity with that Bundle, starting from the front
 * activity when ActivityHolder has one. handleClick reads a Bundle of that shape, parses the
 * JSON's ext field into a PushMesModel and routes on its action: 1 opens a web page, and 2 to 5
 * open app pages only with a session token. Errors in either step are logged or printed and
 * swallowed.
 */
package app.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.eventbus.ActivityHolder
import app.ui.PageNavigator
import com.braravel.driver.MyApplication
import com.braravel.driver.fragmentactivity.MainActivity
import com.braravel.driver.fragmentactivity.MyTripPage
import com.braravel.driver.fragmentactivity.RewardsCenterPage
import com.braravel.driver.fragmentactivity.UserCenterPage
import com.braravel.driver.push.model.PushMesModel
import com.braravel.driver.util.JsonUtils
import com.braravel.driver.util.LogUtil2
import com.braravel.driver.util.SessionManager
import com.braravel.driver.web.WebViewPage
import org.json.JSONObject

object NotificationClickHandler {

    /**
     * Only customContentString is passed on; a null value is stored as is, and handleClick treats
     * it as empty.
     */
    fun onNotificationClick(context: Context?, title: String?, content: String?, customContentString: String?) {
        try {
            // 启动MainActivity
            val bundle = Bundle()
            bundle.putString("onNotificationClick", "1")
            bundle.putString("onNotificationClickJson", customContentString)
            openMainActivity(bundle)
        } catch (e:Exception) {
            LogUtil2.log(this.javaClass.simpleName, e.message)
        }
    }

    fun handleClick(bundle:Bundle?) {
        try {
            // A null bundle, a missing key or a null value all end up empty, so nothing happens.
            val customContentString = bundle?.getString("onNotificationClickJson", "")
            if (!TextUtils.isEmpty(customContentString)) {
                val customContentJson = JSONObject(customContentString)
                // ext holds a second JSON document as a string, parsed separately; a missing ext
                // gives an empty string, and the null check below covers fromJson returning null.
                var ext = customContentJson.optString("ext", "")
                val pushModelMoc = JsonUtils.fromJson(ext, PushMesModel::class.java)
                if(pushModelMoc!=null) {
                    val data = pushModelMoc.getData()
                    val action = pushModelMoc.getAction()
                    when (action) {
                        "1" -> {
                            if (!TextUtils.isEmpty(data)) {
                                // Only data beginning with http, which also covers https, is
                                // opened; a relative path such as "trip/1" returns without
                                // navigating.
                                if (!data!!.startsWith("http") && !data.startsWith("https")) {
                                    return
                                }
                                WebViewPage.openWebPageWithCallback(
                                    data,
                                    false,
                                    null
                                )
                            }
                        }

                        "2" -> {
                            // Actions 2 to 5 need a session token; without one the click is
                            // dropped silently.
                            if (SessionManager.hasSessionToken()) {
                                // This is the PageNavigator from app.navigation, not the app.ui
                                // one imported above.
                                app.navigation.PageNavigator.openHeatMap()
                            }
                        }

                        "3" -> {
                            if (SessionManager.hasSessionToken()) {
                                PageNavigator.openPage(MyTripPage::class.java)
                            }
                        }

                        "4" -> {
                            if (SessionManager.hasSessionToken()) {
                                PageNavigator.startPageSafely(UserCenterPage::class.java)
                            }
                        }

                        "5" -> {
                            if (SessionManager.hasSessionToken()) {
                                PageNavigator.startPageSafely(RewardsCenterPage::class.java)
                            }
                        }

                        else -> LogUtil2.log(
                            this.javaClass.simpleName,
                            "未知的推送动作类型: $action"
                        )
                    }
                }
            }
        } catch (e:Exception) {
            // Malformed JSON in the payload or in ext lands here and only prints the stack trace.
            e.printStackTrace()
        }
    }
    private fun openMainActivity(bundle:Bundle) {
        val top = ActivityHolder.getInstance().getCurrentActivity()
        // no activity in front: start from the application context in a new task
        if (top==null) {
            val context = MyApplication.getAppContext()
            val intent = Intent(context, MainActivity::class.java)
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity fails.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtras(bundle)
            context.startActivity(intent)
            LogUtil2.log("PushParse", "openMainActivity FLAG_ACTIVITY_NEW_TASK")
        }
        // an activity is in front: bring MainActivity forward from it
        else {
            val intent = Intent(top, MainActivity::class.java)
            // An existing MainActivity in the task is moved to the front instead of stacking a new
            // copy.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtras(bundle)
            top.startActivity(intent)
            LogUtil2.log("PushParse", "openMainActivity FLAG_ACTIVITY_REORDER_TO_FRONT")
        }
    }
}
