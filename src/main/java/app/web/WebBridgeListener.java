/*
 * Callbacks that WebAppBridge makes on the main thread to act on the host screen; callbackId
 * arguments pass on the id from the page's message.
 */
package app.web;

import com.braravel.driver.thirdpart.wechat.ShareWebEntity;

import java.util.Map;

public interface WebBridgeListener {

    void closePage();

    void setCanBack(boolean canBack);

    void checkAppInstalled(String callBackId);

    void openPage(String url, boolean hideNaviBar, boolean needTitle);

    void shareToWechat(ShareWebEntity entity, String callbackId);

    void onLoginState(boolean isLogin);

    void savePhoto(String base64, String callbackId);

    void setLoadingVisible(boolean visible);

    /**
     * params is null except for takePhoto, which sends the card fields.
     */
    void callWithParams(String method, String callbackId, Map<String, String> params);

    void registerKeyboardHeightChange(String callbackId);
}
