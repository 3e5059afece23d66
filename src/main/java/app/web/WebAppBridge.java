/*
 * Bridges JavaScript messages from a web page to the host screen. The page calls handleMessage
 * with a JSON string holding method, params and callbackId. The call is moved to the main thread,
 * parsed, and switched on method, and most cases forward to the WebBridgeListener set by
 * setListener. oAuthCallback does more work itself: it reads the session cookie for currentUrl,
 * stores or clears the session, and posts ban events, so currentUrl must be set before that
 * message arrives. parseParams and parseCookies are static helpers that split a delimited string
 * into a map.
 */
package app.web;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;

import app.eventbus.EventBus;
import app.eventbus.UiThread2;
import app.ui.PageNavigator;

import com.braravel.driver.ban.BanInfoEvent;
import com.braravel.driver.data.response.DriverInfoResponse;
import com.braravel.driver.log.LogUploadManager;
import com.braravel.driver.thirdpart.wechat.ShareWebEntity;
import com.braravel.driver.util.JsonUtils;
import com.braravel.driver.util.LogUtil2;
import com.braravel.driver.util.SessionManager;
import com.braravel.driver.util.ToastUtil;
import com.braravel.driver.util.UrlParamUtil;
import com.braravel.driver.web.WebViewPage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAppBridge {

    public WebBridgeListener listener;
    public String currentUrl;

    public void setListener(WebBridgeListener listener) {
        this.listener = listener;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    @JavascriptInterface
    public void handleMessage(String message) {
        // JavascriptInterface methods run on a WebView background thread, so the work is posted to
        // the main looper before any listener or UI call.
        new Handler(Looper.getMainLooper()).post(() -> dispatchMessage(message));
    }

    private void dispatchMessage(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            // optString gives "" for a missing method, which falls through to default, and a
            // missing params object comes back as null, so each case checks for it; only a
            // malformed message throws, and that is caught at the end.
            String method = jsonObject.optString("method");

            JSONObject params = jsonObject.optJSONObject("params");
            String callbackId = jsonObject.optString("callbackId");

            switch (method) {
                case "closePage":
                    if (listener != null) listener.closePage();
                    break;
                case "canBack":
                    if (params != null) {
                        boolean canBack = params.optBoolean("canBack");
                        if (listener != null) listener.setCanBack(canBack);
                    }
                    break;
                case "loginSuccess":

                    break;
                case "oAuthCallback": {
                    if (params != null) {
                        int res = params.optInt("res");
                        long delayMs = params.optLong("delay");
                        // res 1 and res 5 both need the KYUSS cookie, which becomes the session
                        // token when present. After that, 1 uploads a log and reports login, while
                        // 5 shows loading after the delay given in params, in milliseconds. When
                        // the cookie is absent, the session is logged out and the page closed, but
                        // only if a listener is set.
                        if (res == 1 || res == 5) {
                            String cookie = CookieManager.getInstance().getCookie(currentUrl);
                            // A null cookie string yields an empty map, so the lookup returns null
                            // and the code takes the logout branch.
                            Map<String, String> cookieMap = parseCookies(cookie);
                            String kyuss = cookieMap.get("KYUSS");
                            if (!TextUtils.isEmpty(kyuss)) {
                                if (res == 1) {
                                    LogUtil2.debug("kyuss received");
                                }
                                SessionManager.setSessionToken(kyuss);
                                if (res == 1) {
                                    LogUploadManager.INSTANCE.uploadLogFile("WebAppBridge", "h5登录写入kyuss");
                                    if (listener != null) listener.onLoginState(true);
                                } else {
                                    UiThread2.postDelayed(() -> showLoading(), delayMs);
                                }
                            } else {
                                if (listener != null) {
                                    SessionManager.logout();
                                    listener.closePage();
                                    LogUploadManager.INSTANCE.uploadLogFile("WebAppBridge", "H5触发退出登录");
                                }
                            }
                        } else if (res == 2) {
                            // res 2 shows any message as a toast and posts a BanInfoEvent when
                            // ban_info parses to an object; it then logs out and closes the page
                            // if a listener is set.
                            String errMsg = params.optString("message");
                            if (!TextUtils.isEmpty(errMsg)) {
                                ToastUtil.show(errMsg);
                            }
                            DriverInfoResponse.BanInfo banInfo = JsonUtils.fromJson(params.optString("ban_info", ""), DriverInfoResponse.BanInfo.class);
                            if (banInfo != null) {
                                EventBus.getDefault().post(new BanInfoEvent(banInfo));
                            }
                            if (listener != null) {
                                SessionManager.logout();
                                listener.closePage();
                                LogUploadManager.INSTANCE.uploadLogFile("WebAppBridge", "H5触发退出登录");
                            }
                        } else if (res == 3) {
                            if (listener != null) {
                                String url = params.optString("register_url");
                                if (!TextUtils.isEmpty(url)) {
                                    PageNavigator.removeHistoryRecords(WebViewPage.class);
                                    String newUrl = UrlParamUtil.appendParam(url, "isRegisterPage", "true");
                                    listener.openPage(newUrl, true, false);
                                }
                            }
                        }
                    }
                }
                break;
                case "openNewWebPage":
                    if (params != null && listener != null) {
                        // hideNaviBar defaults to false when absent, and pages opened here always
                        // ask for a title.
                        boolean hideNavi = params.optBoolean("hideNaviBar", false);
                        listener.openPage(params.optString("url"), hideNavi, true);
                    }
                    break;
                case "getCommonParams": // 公共参数
                    if (listener != null) listener.callWithParams(method, callbackId, null);
                    break;
                case "savePhoto": // 保存图片
                    if (listener != null && params != null) {
                        String base64 = params.optString("image");
                        listener.savePhoto(base64, callbackId);
                    }
                    break;
                case "registerKeyboardHeightChange": // 键盘高度监听
                    if (listener != null) listener.registerKeyboardHeightChange(callbackId);
                    break;
                case "takePhoto": // 打开相机
                    if (params != null) {
                        Map<String, String> existParams = new HashMap<>();
                        // cardType is read as an int and turned into text, so a missing value is
                        // sent as "0".
                        existParams.put("cardType", params.optInt("cardType") + "");
                        existParams.put("cardName", params.optString("cardName"));
                        existParams.put("cardExampleUrl", params.optString("exampleImgUrl"));
                        if (listener != null) listener.callWithParams(method, callbackId, existParams);
                    }
                    break;
                case "pickPhoto": // 获取图库
                case "getLocationInfo": // 位置获取
                    if (listener != null) listener.callWithParams(method, callbackId, null);
                    break;
                case "showToast":
                    if (params != null) ToastUtil.show(params.optString("message"));
                    break;
                case "app_install_status":
                    if (null != listener && null != params) {
                        // Only the app_name "wechat" is handled; any other name leads to no
                        // listener call.
                        if (TextUtils.equals(params.optString("app_name"), "wechat")) {
                            // 微信
                            listener.checkAppInstalled(callbackId);
                        }
                    }
                    break;
                case "app_share":
                    if (null != listener && null != params) {
                        // The whole params object is converted into the share entity, rather than
                        // single fields.
                        ShareWebEntity shareWebEntity = JsonUtils.fromJson(params.toString(), ShareWebEntity.class);
                        listener.shareToWechat(shareWebEntity, callbackId);
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            LogUtil2.error("AndroidBridge", "参数解析失败", e);
        }
    }

    /**
     * Splits paramString on regex into pairs, splits each pair on regex2 at its first match only,
     * trims both sides, then maps them through the two functions. Parts that are empty or have no
     * separator are skipped, empty keys are dropped, and a repeated key keeps its last value. Null
     * or empty input gives an empty map.
     */
    public static Map<String, String> parseParams(String paramString, String regex, String regex2, Function<String, String> keyFunction, Function<String, String> valueFunction) {
        Map<String, String> resultMap = new HashMap<>();
        if (paramString == null || TextUtils.isEmpty(paramString)) {
            return resultMap;
        }
        // 按分隔符分割
        String[] paramArray = paramString.split(regex);
        for (String param : paramArray) {
            if (TextUtils.isEmpty(param)) {
                continue;
            }
            String[] keyValuePair = param.split(regex2, 2);
            if (keyValuePair.length == 2) {
                String key = keyValuePair[0].trim();
                String value = keyValuePair[1].trim();
                key = keyFunction.apply(key);
                value = valueFunction.apply(value);
                if (!key.isEmpty()) {
                    resultMap.put(key, value);
                }
            }
        }
        return resultMap;
    }

    public static Map<String, String> parseCookies(String cookieString) {
        // Example: "a=1; KYUSS = x=y" splits into "a=1" and "KYUSS = x=y", which gives a mapped to
        // "1" and KYUSS mapped to "x=y", since only the first equals sign separates key from
        // value.
        return parseParams(cookieString, ";\\s*", "\\s*=\\s*", k -> k, v -> v);
    }

    private void showLoading() {
        // Runs after the delay set in the res 5 branch, and does nothing if no listener is set by
        // then.
        if (listener != null) listener.setLoadingVisible(true);
    }

}
