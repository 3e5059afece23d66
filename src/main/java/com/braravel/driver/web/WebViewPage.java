/*
 * Shows a web page inside a navigation page. It loads a URL taken from its arguments with shared
 * query parameters merged in, and switches between loading, content and error views based on
 * progress, a 15-second timeout and load errors. A JavaScript interface named "AndroidBridge" lets
 * the page ask for native work: location, common parameters, picking or taking photos, saving
 * images, sharing, opening or closing pages, and keyboard heights. Replies go back through
 * postCallback, which runs window.nativeBridge._invokeCallback on the web view's thread. Fields
 * such as callbackId, jsCallbackName and imagePath carry a request across later activity results,
 * permission results and resumes. Static helpers open new instances and merge query parameters
 * into URLs.
 */
package com.braravel.driver.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.braravel.driver.fragmentactivity.CameraPage;
import com.braravel.driver.fragmentactivity.GuideLoginPage;
import com.braravel.driver.huwosousou.R;
import com.braravel.driver.ipstack.BasePage;
import com.braravel.driver.location.KyLinLocationManager;
import com.braravel.driver.permission.PermissionDenyPage;
import com.braravel.driver.thirdpart.wechat.ShareContent;
import com.braravel.driver.thirdpart.wechat.ShareWebEntity;
import com.braravel.driver.thirdpart.wechat.WXManager;
import com.braravel.driver.util.ImageFileUtils;
import com.braravel.driver.util.ImageSaveHelper;
import com.braravel.driver.util.ImageDecoder;
import com.braravel.driver.util.JsonUtils;
import com.braravel.driver.util.KeyboardHeightManager;
import com.braravel.driver.util.KeyboardHeightObserver;
import com.braravel.driver.util.LogUtil2;
import com.braravel.driver.util.NetworkUtil;
import com.braravel.driver.util.OrderStatusHelper;
import com.braravel.driver.util.ScreenUtil2;
import com.braravel.driver.util.SystemNavigator;
import com.braravel.driver.util.ToastUtil;

import app.looper.DelayedTask;
import app.looper.MainThreadHandler;

import java.io.File;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.eventbus.ActivityHolder;
import net.CommonParams;
import app.config.UrlConfig;
import app.permission.PermissionUtils;
import app.ui.PageNavigator;
import env.UrlHelper;
import app.web.FileChooserHelper;
import app.web.WebAppBridge;
import app.web.WebBridgeListener;

/**
 * Keyboard heights reach this page only after the web page calls registerKeyboardHeightChange,
 * which adds the observer; onPageLeave removes it again.
 */
public class WebViewPage extends BasePage implements KeyboardHeightObserver {
    private WebViewTitleBar titleBar;
    private ProgressBar progressBar;
    private WebViewLayout webViewLayout;
    private HBWebView webView;
    private View rootView;
    /**
     * Set on the timer thread when 15 seconds pass without a finished load. It is cleared by
     * startTimeout, resetState and every overridden navigation. While it is true, onPageFinished
     * keeps the error view and back closes the page.
     */
    private boolean timedOut = false;
    /**
     * Null means no timeout is pending. onPageStarted relies on that to decide whether to start
     * one, so cancelTimeoutTimer must reset it to null.
     */
    private Timer timeoutTimer;
    /**
     * The URL from the arguments, without the query parameters that loadUrl appends.
     */
    private String url;
    /**
     * Set by onReceivedError and by HTTP auth requests. Like timedOut, it hides the page content
     * and makes back close the page instead of walking history.
     */
    private boolean loadError = false;
    /**
     * Serializable because it travels in the argument Bundle. The login-related bridge calls
     * invoke it after leaving the page.
     */
    private ICloseCallback closeCallback;
    /**
     * True until the first onPageFinished. onViewCreated loads only while it is true, so a
     * recreated view after a finished load does not load again.
     */
    private boolean pendingLoad = true;
    private boolean useHtmlTitle = true;
    private boolean hideTitleBar = false;
    /**
     * Chooses how destroyOrHide leaves. False destroys through ActivityHolder; true goes back with
     * an empty result Bundle. The page can change it through setCanBack.
     */
    private boolean canGoBack = true;
    private FileChooserHelper fileChooserHelper;
    private WebAppBridge jsBridge;
    /**
     * Holds the string given by the bridge's savePhoto, later passed to
     * ImageDecoder.decodeBase64Image. onDestroyView clears it, so a save after that reports
     * "failed".
     */
    private String imagePath = null;
    /**
     * The id from the latest callWithParams. Picked or captured images arrive later and are sent
     * to whatever id is stored then, so another bridge call in between redirects the image.
     */
    private String callbackId;
    /**
     * Callback name from savePhoto, used by sendResult for save and permission outcomes.
     */
    private String jsCallbackName = null;
    /**
     * Callback name for keyboard heights. Heights are dropped while it is null.
     */
    private String keyboardCallbackName = null;

    @Override
    public void onNewBundle(Bundle bundle) {
        super.onNewBundle(bundle);
    }

    /**
     * Cancel plus purge drops the scheduled task. Setting the field to null lets the next
     * onPageStarted start a fresh timeout.
     */
    private synchronized void cancelTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
            timeoutTimer = null;
        }
    }

    @Override
    public void onPageLeave() {
        super.onPageLeave();
        KeyboardHeightManager.INSTANCE.removeObserver(this);
    }

    /**
     * Drops the call silently when the name is empty or there is no web view. The JSON is built on
     * the calling thread, but evaluation is posted to the web view. Callers include the
     * image-saving worker thread.
     */
    private void postCallback(String functionName, Map params) {
        if (TextUtils.isEmpty(functionName) || webView == null) {
            return;
        }
        String dataJson = JsonUtils.toJson(params);
        webView.post(() -> invokeJsCallback(functionName, dataJson));
    }

    /**
     * Starts from the common parameter map and adds "result" only when it is non-empty. It is sent
     * only once the bridge exists and savePhoto has set jsCallbackName; otherwise the result is
     * lost.
     */
    private void sendResult(String result) {
        Map params = CommonParams.commonParams(false);
        if (!TextUtils.isEmpty(result)) {
            params.put("result", result);
        }

        if (jsBridge != null && !TextUtils.isEmpty(jsCallbackName)) {
            postCallback(jsCallbackName, params);
        }
    }

    /**
     * Needs initWebView to have run, since webView is used without a null check. It detaches the
     * bridge and stops loading and the timer before leaving through destroyOrHide.
     */
    private void closePage() {
        webView.removeJavascriptInterface("AndroidBridge");
        stopPageLoading();
        destroyOrHide();
    }

    /**
     * Reached from the back key, the title bar back button and the error view's back. After an
     * error or timeout it closes at once; otherwise it steps back one history entry when one
     * exists.
     */
    private void goBackOrClose() {
        if (loadError || timedOut) {
            closePage();
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            closePage();
        }
    }

    /**
     * Fully destroys through ActivityHolder when going back is off; otherwise it returns to the
     * previous page with an empty result Bundle.
     */
    private void destroyOrHide() {
        if (!canGoBack) {
            ActivityHolder.getInstance().destroy();
        } else {
            goBackWithResult(new Bundle());
        }
    }

    /**
     * Keys match those written by openWebPage. Missing values default to title from HTML on, title
     * bar shown and going back allowed. closeCallback stays null unless the stored value is an
     * ICloseCallback.
     */
    private void readArguments() {
        if (getArguments() != null) {
            url = getArguments().getString("url");
            useHtmlTitle = getArguments().getBoolean("useHtmlTitle", true);
            hideTitleBar = getArguments().getBoolean("hideTitleBar", false);
            canGoBack = getArguments().getBoolean("canGoBack", true);
            if (getArguments().getSerializable("closeCallback") instanceof ICloseCallback) {
                closeCallback = (ICloseCallback) getArguments().getSerializable("closeCallback");
            }
        }
    }

    /**
     * Must run after readArguments, because hideTitleBar sets the back button here. The layout's
     * retry and back actions reuse reloadPage and goBackOrClose.
     */
    private void initWebView(View view) {
        webViewLayout = view.findViewById(R.id.commonWebViewClient);
        webViewLayout.setWebViewCacheMode(-1);
        webViewLayout.setWebViewChromeClient(new ChromeClient());
        webViewLayout.setDefinedWebViewClient(new PageWebViewClient());
        webViewLayout.setBackBtnVisibility(hideTitleBar);
        webViewLayout.setCallback(new WebViewLayout.Callback() {
            @Override
            public void onRetry() {
                reloadPage();
            }

            @Override
            public void onBack() {
                goBackOrClose();
            }
        });
        webView = webViewLayout.getWebView();
        // WebView.resumeTimers resumes JavaScript timers for every WebView in the process, not
        // just this one.
        webView.resumeTimers();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initProgressBar(View view) {
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.web_page_progress_bar_states, null);
        progressBar = view.findViewById(R.id.horizontalProgressBar);
        progressBar.setProgressDrawable(drawable);
    }

    /**
     * Resets timedOut first so a restart does not keep an earlier expiry. The task runs on the
     * Timer's own thread, which is why showLoadError posts its UI work.
     */
    private void startTimeout() {
        timedOut = false;
        if (timeoutTimer != null) {
            cancelTimeoutTimer();
        }

        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timedOut = true;
                showLoadError();
            }
        }, 15000);
    }

    /**
     * Returns the load flags to their starting state. pendingLoad true makes onPageStarted show
     * the web view again.
     */
    private void resetState() {
        timedOut = false;
        loadError = false;
        pendingLoad = true;
    }

    /**
     * The whole top container is hidden when hideTitleBar is set. Its back and close buttons map
     * to history navigation and a full close.
     */
    private void initTitleBar(View view) {
        titleBar = view.findViewById(R.id.webViewTitleBar);
        titleBar.setTitleBarClickListener(new WebViewTitleBar.TitleBarClickListener() {
            @Override
            public void onBackClick(View v) {
                goBackOrClose();
            }

            @Override
            public void onCloseClick(View v) {
                closePage();
            }

            @Override
            public void onMoreClick(View v) {

            }
        });
        view.findViewById(R.id.topContainer).setVisibility(hideTitleBar ? View.GONE : View.VISIBLE);
    }

    /**
     * All three views must exist before onViewCreated starts loading, since the client callbacks
     * touch titleBar, webViewLayout and progressBar.
     */
    private void initViews(View view) {
        initTitleBar(view);
        initWebView(view);
        initProgressBar(view);
    }

    /**
     * Created lazily on the first loadUrl and reused for reloads. The listener acts on this page's
     * fields, so the bridge stays tied to this instance.
     */
    private void initJsBridge() {
        if (jsBridge == null) {
            jsBridge = new WebAppBridge();
            jsBridge.setListener(new WebBridgeListener() {
                @Override
                public void registerKeyboardHeightChange(String callbackId) {
                    keyboardCallbackName = callbackId;
                    KeyboardHeightManager.INSTANCE.addObserver(WebViewPage.this);
                }

                @Override
                public void setCanBack(boolean canGoBack) {
                    WebViewPage.this.canGoBack = canGoBack;
                }

                @Override
                public void callWithParams(String methodName, String callbackId, Map<String, String> data) {
                    WebViewPage.this.callbackId = callbackId;
                    if ("getLocationInfo".equals(methodName)) {
                        Map params = new HashMap();
                        // Location requests are answered at once with the cached address. The
                        // address is not refreshed here.
                        String addr = KyLinLocationManager.INSTANCE.getLocationInfo().getAddress();
                        params.put("addr", addr);
                        LogUtil2.debug("addr: " + addr);
                        postCallback(callbackId, params);
                    } else if ("getCommonParams".equals(methodName)) {
                        // Replies with the common parameters plus city_id when the location
                        // manager knows one.
                        Map params = CommonParams.commonParams(false);
                        String city_id = KyLinLocationManager.INSTANCE.getLocationInfo().getCityId();
                        if (!TextUtils.isEmpty(city_id)) {
                            params.put("city_id", city_id);
                        }
                        params.put("token", "YOUR_APP_TOKEN");
                        postCallback(callbackId, params);
                    } else if ("pickPhoto".equals(methodName)) {
                        // Starts an image picker with request code 3001 from the current activity;
                        // onActivityResult here matches that code. Any exception, including a null
                        // activity, is printed and nothing is sent back.
                        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                        try {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, 3001);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("takePhoto".equals(methodName)) {
                        // Opens CameraPage with the card fields. The captured file path comes back
                        // through the result Bundle key "image_path", read in onResume. card_type
                        // is set only when non-empty; the other two may be null. A null data map
                        // is ignored.
                        if (data != null) {
                            Bundle bundle = new Bundle();
                            String cardType = (String)data.get("cardType");
                            if (!TextUtils.isEmpty(cardType)) bundle.putString("card_type", cardType);
                            bundle.putString("card_name", (String)data.get("cardName"));
                            bundle.putString("card_example_url", (String)data.get("cardExampleUrl"));
                            PageNavigator.startPage(CameraPage.class, bundle);
                        }
                    }
                }

                @Override
                public void checkAppInstalled(String callbackId) {
                    boolean installWeChat = !TextUtils.isEmpty("");

                    boolean isRegisterWx = WXManager.PROVIDER.getInstance(ActivityHolder.getInstance().getCurrentActivity()).isWXAppInstalled();
                    // is_install is sent as the string "true" or "false", not a boolean.
                    Map params = new HashMap();
                    params.put("is_install", isRegisterWx && installWeChat ? "true" : "false");
                    postCallback(callbackId, params);
                }

                @Override
                public void savePhoto(String imagePath, String callbackId) {
                    WebViewPage.this.imagePath = imagePath;
                    jsCallbackName = callbackId;
                    Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                    if (PermissionUtils.hasStoragePermission(activity)) {
                        saveImageAsync();
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1019);
                    }
                }

                @Override
                public void closePage() {
                    destroyOrHide();
                }

                @Override
                public void openPage(String url, boolean hideTitleBar, boolean withCloseCallback) {
                    if (!TextUtils.isEmpty(url)) {
                        if (withCloseCallback) {
                            openWebPageWithCallback(url, hideTitleBar, closeCallback);
                        } else {
                            openWebPageNoCallback(url, hideTitleBar, null);
                        }
                    }
                }

                @Override
                public void shareToWechat(ShareWebEntity shareWebEntity, String callbackId) {
                    // A null entity replies "failed". When the share client is not installed, a
                    // toast is shown and the method returns without any callback reply.
                    if (shareWebEntity != null) {
                        ShareContent shareContent = shareWebEntity.getContent();
                        boolean isRegisterWx = WXManager.PROVIDER.getInstance(ActivityHolder.getInstance().getCurrentActivity()).isWXAppInstalled();
                        if (!isRegisterWx) {
                            ToastUtil.show(ActivityHolder.getInstance().getCurrentActivity(), "未安装微信，请先安装微信", Toast.LENGTH_LONG);
                            return;
                        }
                        boolean installWeChat = TextUtils.isEmpty("");
                        if (!(installWeChat && shareContent != null)) {
                            WXManager manager = WXManager.PROVIDER.getInstance(ActivityHolder.getInstance().getCurrentActivity());
                            if (shareContent != null) {
                                // A thumbnail is loaded through Glide only when the thumb URL is
                                // valid. It is compressed and then shared; otherwise the link is
                                // shared with a null thumbnail. Glide delivers onResourceReady on
                                // the main thread.
                                boolean isImage = URLUtil.isValidUrl(shareContent.getThumbUrl());
                                if (isImage) {
                                    Glide.with(ActivityHolder.getInstance().getCurrentActivity())
                                            .asBitmap()
                                            .load(shareContent.getThumbUrl())
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(@NonNull Bitmap thumb, @Nullable Transition<? super Bitmap> transition) {
                                                    Bitmap compressBitmap = ImageDecoder.INSTANCE.compressBitmap(thumb);
                                                    shareLink(callbackId, shareWebEntity, manager, shareContent, compressBitmap);
                                                }
                                            });
                                } else {
                                    shareLink(callbackId, shareWebEntity, manager, shareContent, null);
                                }

                            }
                        } else {
                            SystemNavigator.INSTANCE.shareToWeChat(shareContent.getTitle(), shareContent.getDescription(), shareContent.getUrl());
                        }
                    } else {
                        Map params = new HashMap();
                        params.put("result", "failed");
                        postCallback(callbackId, params);
                    }
                }

                @Override
                public void onLoginState(boolean retry) {
                    MainThreadHandler.postTask(new DelayedTask() {
                        @Override
                        public void run() {
                            PageNavigator.removeHistoryRecords(GuideLoginPage.class);
                            destroyOrHide();
                            if (closeCallback != null) {
                                closeCallback.onClose(retry);
                            }
                        }
                    });
                }

                @Override
                public void setLoadingVisible(boolean fromCallback) {
                    MainThreadHandler.postTask(new DelayedTask() {
                        @Override
                        public void run() {
                            PageNavigator.removeHistoryRecords(GuideLoginPage.class);
                            canGoBack = true;
                            destroyOrHide();
                            if (closeCallback != null) {
                                closeCallback.onClose(fromCallback);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Only in debug builds does it store the base URL in localStorage under debug_origin. It is
     * also called from onPageFinished, where the loaded document is current.
     */
    private void injectDebugOrigin(WebView webView) {
        if (UrlHelper.isDebug()) {
            String script = String.format("localStorage.setItem('debug_origin', '%s');", UrlConfig.INSTANCE.getBaseUrl());
            webView.evaluateJavascript(script, null);
        }
    }

    @Override
    public int getPageMode() {
        return super.getPageMode();
    }

    @Override
    public boolean isSupportFullScreen() {
        return true;
    }

    /**
     * reload=true with an existing URL reloads the current document; otherwise the argument URL is
     * built through UrlHelper.buildUrl and loaded as the first page. Without network it shows the
     * error view and starts no timer.
     */
    private void loadPageIfNetworkAvailable(boolean reload) {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            if (webView.getUrl() != null && reload) {
                webView.reload();
            } else {
                loadUrl(UrlHelper.buildUrl(url));
                webView.setFirstLoadPage(true);
            }
            try {
                injectDebugOrigin(webView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showLoadError();
        }
    }

    /**
     * Empty URLs are ignored. The bridge is created before addJavascriptInterface needs it. Each
     * call adds the common parameters, city_id when known, safe-area-top from the status bar
     * height, and time in milliseconds. The fresh time value gives each load a distinct URL.
     */
    private void loadUrl(String url) {
        if (webView != null) {
            if (TextUtils.isEmpty(url)) {
                return;
            }

            initJsBridge();
            Map params = CommonParams.commonParams(false);
            String city_id = KyLinLocationManager.INSTANCE.getLocationInfo().getCityId();
            if (!TextUtils.isEmpty(city_id)) {
                params.put("city_id", city_id);
            }
            params.put("safe-area-top", ScreenUtil2.getStatusBarHeight() + "");
            params.put("time", System.currentTimeMillis() + "");
            url = appendQueryParams(url, params);
            jsBridge.setCurrentUrl(url);
            webView.addJavascriptInterface(jsBridge, "AndroidBridge");
            webView.loadUrl(url);
            LogUtil2.info("WebViewPageLoadUrl", url);
        }
    }

    public static String appendQueryParams(@Nullable String url,
                                           @Nullable Map<String, String> newParams) {
        try {
            if (url == null || url.trim().isEmpty()) {
                return "";
            }

            // 先对 query value 做编码
            String encodedUrl = encodeQueryValues(url);


            final Uri uri;
            try {
                uri = Uri.parse(encodedUrl);
            } catch (Exception e) {
                return url;
            }

            // 清空 query，重新构造（自动处理 ? & = # ）
            Uri.Builder builder = uri.buildUpon().clearQuery();

            // 保留原有参数
            Map<String, String> finalParams = new HashMap<>();
            // getQueryParameter returns decoded values and appendQueryParameter encodes them again
            // when writing, so existing values are not double-encoded by this round trip.
            uri.getQueryParameterNames().forEach(key -> copyQueryParameter(uri, finalParams, key));

            // 合并新参数
            if (newParams != null) {
                // New values are put after the old ones, so a shared key takes the new value. This
                // is how reloadPage refreshes time on an already-decorated URL.
                newParams.forEach((k, v) -> putEncodedParam(finalParams, k, v));
            }

            // 写回
            finalParams.forEach(builder::appendQueryParameter);

            return builder.build().toString();

        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * Works only on the text after the first '?'. Pairs without '=', or starting with '=', are
     * copied raw. Each value is decoded and then encoded, so well-formed values come out in a
     * single consistent encoding, for example "a%20b" becomes "a+b".
     */
    private static String encodeQueryValues(String url) {
        try {
            int idx = url.indexOf("?");
            if (idx == -1) return url;

            String base = url.substring(0, idx + 1);
            String query = url.substring(idx + 1);

            String[] pairs = query.split("&");
            StringBuilder rebuilt = new StringBuilder();

            for (String pair : pairs) {
                if (rebuilt.length() > 0) {
                    rebuilt.append("&");
                }

                int eq = pair.indexOf("=");
                if (eq > 0) {
                    String key = pair.substring(0, eq);
                    String value = pair.substring(eq + 1);

                    // 仅对 value 进行编码
                    String encodedValue = value;
                    String decodedValue = value;
                    try {
                        // URLDecoder turns '+' into a space, so '+' is protected first. For
                        // example "1+1" decodes to "1+1" and encodes to "1%2B1". A malformed
                        // escape such as "%zz" throws, leaves the raw value, and then encodes to
                        // "%25zz".
                        decodedValue = URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
                    } catch (Exception ignore) { }
                    try {
                        encodedValue = java.net.URLEncoder.encode(decodedValue, "UTF-8");
                    } catch (Exception ignore) { }

                    rebuilt.append(key)
                            .append("=")
                            .append(encodedValue);
                } else {
                    // 没有 "="，原样拼接
                    rebuilt.append(pair);
                }
            }

            return base + rebuilt.toString();

        } catch (Exception e) {
            return url;
        }
    }

    /**
     * Going back is allowed, so closing the page returns with a result Bundle.
     */
    public static void openWebPageWithCallback(String url, boolean hideTitleBar, ICloseCallback closeCallback) {
        openWebPage(url, "", true, hideTitleBar, closeCallback, true);
    }

    /**
     * Going back is off, so closing the page destroys through ActivityHolder. Any callback passed
     * in is still stored in the arguments.
     */
    public static void openWebPageNoCallback(String url, boolean hideTitleBar, ICloseCallback closeCallback) {
        openWebPage(url, "", true, hideTitleBar, closeCallback, false);
    }

    /**
     * Empty URLs open nothing. The tag adds the current time in milliseconds, so repeated opens
     * push distinct pages onto the current activity.
     */
    private static void openWebPage(String url, String title, boolean useHtmlTitle, boolean hideTitleBar, ICloseCallback closeCallback,
                                    boolean canGoBack) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        args.putBoolean("useHtmlTitle", useHtmlTitle);
        args.putBoolean("hideTitleBar", hideTitleBar);
        args.putSerializable("closeCallback", closeCallback);
        args.putBoolean("canGoBack", canGoBack);
        ActivityHolder.getInstance().pushPage(ActivityHolder.getInstance().getCurrentActivity(), WebViewPage.class.getName(), "WebViewPage" + System.currentTimeMillis(), args);
    }

    /**
     * Can be called from the timer thread, so all UI work is posted through titleBar. The load is
     * stopped only when the timeout flag is set; error callbacks leave loading as it is.
     */
    public void showLoadError() {
        titleBar.post(new Runnable() {
            @Override
            public void run() {
                titleBar.setTitle("找不到网页");
                if (timedOut) {
                    webView.stopLoading();
                }
                webViewLayout.showErrorView();
            }
        });
    }

    /**
     * Without network it goes straight to the error view. Otherwise it starts a new timeout and
     * reloads the current URL through loadUrl, where its parameters are merged again with a fresh
     * time. When nothing has loaded yet, it falls back to the first-load path. The loading view is
     * shown after the load starts.
     */
    protected void reloadPage() {
        resetState();
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            startTimeout();
            loadError = false;
            String loadUrl = webView.getUrl();
            if (!TextUtils.isEmpty(loadUrl)) {
                resetState();
                loadUrl(loadUrl);
            } else {
                loadPageIfNetworkAvailable(false);
            }
            webViewLayout.showLoadingView();
        } else {
            showLoadError();
        }
    }

    @Override
    public void onKeyboardHeightChanged(int keyboardHeight, int orientation) {
        LogUtil2.info("WebViewPage", "onKeyboardHeightChanged=" + keyboardHeight);
        sendKeyboardHeight((int) ScreenUtil2.px2dp(keyboardHeight));
    }

    /**
     * Extends Serializable so it can be stored with putSerializable. isLogin receives the flag
     * passed by onLoginState or setLoadingVisible.
     */
    public interface ICloseCallback extends Serializable {
        void onClose(boolean isLogin);
    }

    private final class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            injectDebugOrigin(view);
            cancelTimeoutTimer();
            setTitleBarTitle(view.getTitle());
            if (!timedOut && !loadError) {
                webViewLayout.showWebView();
            }

            titleBar.setCloseVisibility(view.canGoBack());

            if (pendingLoad) {
                pendingLoad = false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (timeoutTimer == null) {
                startTimeout();
            }
            if (pendingLoad) {
                webViewLayout.showWebView();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadError = true;
            showLoadError();
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            loadError = true;
            showLoadError();
        }

        @Override
        public synchronized boolean shouldOverrideUrlLoading(WebView view, String url) {
            loadError = false;
            timedOut = false;
            // 处理tel协议
            if (url.contains("tel:")) {
                String tel = url.replace("tel:", "");
                if (!TextUtils.isEmpty(tel)) {
                    SystemNavigator.INSTANCE.dialPhone(tel);
                }
                return true;
            }

            // SMS links are always consumed, but a message is sent only when a '?' and "body="
            // exist. The numbers lie between the first ':' and the first '?', with commas turned
            // into semicolons. The body is everything after the first '='. For example
            // "sms:1,2?body=hi%20there" sends "hi there" to "1;2". Errors are ignored.
            if (url.contains("sms:")) {
                try {
                    if (url.contains("sms:") && url.contains("?") && url.contains("body=")) {
                        String phoneNums = url.substring(url.indexOf(":") + 1, url.indexOf("?"));
                        if (phoneNums.contains(",")) {
                            phoneNums = phoneNums.replace(",", ";");
                        }
                        String body = url.substring(url.indexOf("=") + 1, url.length());
                        SystemNavigator.INSTANCE.sendSms(phoneNums, URLDecoder.decode(body, "UTF-8"));
                    }
                } catch (Exception ignored) {
                }
                return true;
            }

            // Other URLs get the default handling, which lets the WebView load them itself.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            setTitleBarTitle(title);
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the cookies are flushed to persistent storage and the bar is hidden; below
            // that the bar shows the value.
            if (newProgress == 100) {
                //手动进行cookie持久化
                CookieManager.getInstance().flush();
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (WebViewPage.this.webView == null) {
                return false;
            }
            if (fileChooserHelper != null) {
                Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                return fileChooserHelper.onShowFileChooser(activity, filePathCallback, fileChooserParams);
            }
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        resetState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_web_layout, container, false);
            initViews(rootView);
        } else if (rootView.getParent() != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        if (fileChooserHelper == null) {
            fileChooserHelper = new FileChooserHelper();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isRestored() && pendingLoad) {
            loadPageIfNetworkAvailable(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        imagePath = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (webView == null) {
            return;
        }

        if (fileChooserHelper != null && fileChooserHelper.isFileChooserRequest(requestCode)) {
            fileChooserHelper.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 3001 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            String imageBase64Data = ImageFileUtils.uriToBase64(ActivityHolder.getInstance().getCurrentActivity(), data.getData());
            if (!TextUtils.isEmpty(imageBase64Data) && !TextUtils.isEmpty(callbackId)) {
                sendImageBase64(imageBase64Data, callbackId);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every image is labelled as JPEG with a data URI prefix, whatever the source format. A
     * timestamp in milliseconds is added.
     */
    private void sendImageBase64(String base64Data, String callback) {
        Map params = new HashMap();
        // 统一返回格式，包含data URI前缀
        params.put("base64Data", "data:image/jpeg;base64," + base64Data);
        params.put("mimeType", "image/jpeg");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        
        postCallback(callback, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getResultBundle();
        if (bundle != null && bundle.containsKey("image_path")) {
            String imagePath = bundle.getString("image_path");
            bundle.remove("image_path");
            if (!TextUtils.isEmpty(imagePath)) {
                String imageBase64 = ImageFileUtils.fileToBase64(new File(imagePath));
                if (!TextUtils.isEmpty(imageBase64) && !TextUtils.isEmpty(callbackId)) {
                    sendImageBase64(imageBase64, callbackId);
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        goBackOrClose();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (webView == null) {
            return;
        }
        if (requestCode == 1019) {
            // Granted only when at least one result exists and all are granted, so an empty result
            // array counts as denied.
            boolean isAllGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                OrderStatusHelper.INSTANCE.setPermissionDenied(false);
                saveImageAsync();
            } else {
                // A denied permission whose rationale is no longer shown counts as permanent. The
                // first such denial only sets the flag; the next one opens PermissionDenyPage.
                // Both paths reply "notAuthorized".
                boolean isPermanentReject = false;
                for (String permission : permissions) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(ActivityHolder.getInstance().getCurrentActivity(), permission)) {
                        isPermanentReject = true;
                        break;
                    }
                }
                if (isPermanentReject) {
                    if (OrderStatusHelper.INSTANCE.isPermissionDenied()) {
                        PageNavigator.openPage(PermissionDenyPage.class, null);
                    } else {
                        OrderStatusHelper.INSTANCE.setPermissionDenied(true);
                    }
                    sendResult("notAuthorized");
                } else {
                    OrderStatusHelper.INSTANCE.setPermissionDenied(false);
                    sendResult("notAuthorized");
                }
            }
        }

        // Runs for every request code, including 1019, which goes to super unless the helper
        // claims it.
        if (fileChooserHelper != null && fileChooserHelper.isFileChooserRequest(requestCode)) {
            fileChooserHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Fails at once when there is no data or web view. Decoding and saving run on a new thread,
     * and their replies reach the page through sendResult, which posts to the web view.
     */
    private void saveImageAsync() {
        HBWebView hbWebView = webView;
        if (imagePath == null || hbWebView == null) {
            sendResult("failed");
            return;
        }
        new Thread(() -> {
            saveImage();
        }).start();
    }

    /**
     * Maps the save outcome to the "success" or "failed" reply for jsCallbackName.
     */
    private ImageSaveHelper.ResultCallback imageSaveCallback = new ImageSaveHelper.ResultCallback() {
        @Override
        public void onFail() {
            sendResult("failed");
        }

        @Override
        public void onSuccess() {
            sendResult("success");
        }
    };

    // 保存图片到相册
    private void saveImage() {
        ImageDecoder.DecodeResult decodeResult = ImageDecoder.INSTANCE.decodeBase64Image(imagePath);
        if (decodeResult != null) {
            String imageType = decodeResult.getImageType();
            if (TextUtils.isEmpty(imageType)) {
                imageType = "png";
            }
            ImageSaveHelper.INSTANCE.saveBitmapToGallery(decodeResult.getBitmap(), imageType, imageSaveCallback);
        } else {
            sendResult("failed");
        }
    }

    /**
     * Backslashes are escaped before quotes, so the added backslashes are not doubled: a'b becomes
     * 'a\'b'. dataJson is inserted as a raw JavaScript object literal.
     */
    private void invokeJsCallback(String functionName, String dataJson) {
        // 转义函数名，防止拼接进脚本时破坏字符串
        String escapedFunction = functionName.replace("\\", "\\\\").replace("'", "\\'");
        String script = "window.nativeBridge._invokeCallback('" + escapedFunction + "', " + dataJson + ")";
        webView.evaluateJavascript(script, null);
    }

    /**
     * Null values for a key are skipped and not stored as empty strings.
     */
    private static void copyQueryParameter(Uri uri, Map<String, String> finalParams, String key) {
        String v = uri.getQueryParameter(key);
        if (v != null) {
            finalParams.put(key, v);
        }
    }

    /**
     * Blank keys are dropped and null values become "". Only values containing '#' are encoded
     * here, for example "a#b" becomes "a%23b". The builder then encodes the stored string again
     * when writing it.
     */
    private static void putEncodedParam(Map<String, String> finalParams, String key, String value) {
        if (key == null || key.trim().isEmpty()) {
            return;
        }
        if (value == null) {
            value = "";
        }
        // 仅对 value 编码，禁止编码 key
        String finalValue = value;
        if (value.contains("#")) { // 如果包含 #，一定要编码
            try {
                finalValue = URLEncoder.encode(value, "UTF-8");
            } catch (Exception ignore) {
            }
        }
        finalParams.put(key, finalValue);
    }

    /**
     * Titles from the HTML are ignored when useHtmlTitle is off; this covers both onReceivedTitle
     * and onPageFinished.
     */
    private void setTitleBarTitle(String title) {
        if (useHtmlTitle) {
            titleBar.setTitle(title);
        }
    }

    /**
     * The height is sent as a string under keyboard_height. postCallback drops it when no callback
     * name was registered.
     */
    private void sendKeyboardHeight(int height) {
        Map<String, String> map = new HashMap<>();
        map.put("keyboard_height", String.valueOf(height));
        postCallback(keyboardCallbackName, map);
    }

    /**
     * Shares only when the type is "link" and the content URL is valid; otherwise nothing is
     * shared and no reply is sent. Cancel, error and denial all reply "failed"; success replies
     * "success".
     */
    private void shareLink(final String callbackId, final ShareWebEntity shareWebEntity, final WXManager wxManager, final ShareContent shareContent, final Bitmap thumbBitmap) {
        if (TextUtils.equals("link", shareWebEntity.getType()) && shareWebEntity.getContent() != null && shareWebEntity.getContent().getUrl() != null && URLUtil.isValidUrl(shareWebEntity.getContent().getUrl())) {
            wxManager.shareWebPage(shareWebEntity.getContent().getUrl(), shareContent.getTitle(), shareContent.getDescription(), thumbBitmap, new WXManager.ShareCallback() {

                @Override
                public void onCancel() {
                    HashMap map = new HashMap();
                    map.put("result", "failed");
                    postCallback(callbackId, map);
                }

                @Override
                public void onError(@NonNull String message) {
                    HashMap map = new HashMap();
                    map.put("result", "failed");
                    postCallback(callbackId, map);

                }

                @Override
                public void onSuccess() {
                    HashMap map = new HashMap();
                    map.put("result", "success");
                    postCallback(callbackId, map);

                }

                @Override
                public void onDenied() {
                    HashMap map = new HashMap();
                    map.put("result", "failed");
                    postCallback(callbackId, map);

                }
            });
        }


    }

    /**
     * The timer is cancelled first so it cannot mark a timeout after loading stops. Exceptions
     * from stopLoading are ignored.
     */
    private void stopPageLoading() {
        cancelTimeoutTimer();
        try {
            webView.stopLoading();
        } catch (Exception ignored) {
        }
    }


}
