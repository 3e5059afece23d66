/*
 * Builds the H5 content area in code, adding an HBWebView first, then white loading and error
 * overlays, then a 44dp back icon at top-start, so each later child draws on top. The web view
 * itself is never hidden; show() only toggles the overlays. The back icon appears only while the
 * error view is showing and setBackBtnVisibility has turned it on. Retry and back taps go to the
 * Callback if one is set, and the layout starts in the loading state.
 */
package com.braravel.driver.web;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.braravel.driver.constant.ErrorType;
import com.braravel.driver.fragmentactivity.view.CommonErrorView;
import com.braravel.driver.fragmentactivity.view.CommonLoadingView;
import com.braravel.driver.huwosousou.R;

/**
 * WebViewPage's content area: the HBWebView, a loading view and an error view with retry, one of
 * the three shown at a time. With the back button on (the page has no title bar), the error view
 * also has a back icon so the user is not stuck on a failed page.
 */
public class WebViewLayout extends FrameLayout {

    public interface Callback {
        void onRetry();

        void onBack();
    }

    private final HBWebView webView;
    private final CommonLoadingView loadingView;
    private final CommonErrorView errorView;
    private final ImageView backButton;
    private boolean backBtnVisible;
    private Callback callback;

    public WebViewLayout(Context context) {
        this(context, null);
    }

    public WebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new HBWebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadingView = new CommonLoadingView(context);
        // The white background makes the overlay cover the page underneath instead of letting it
        // show through.
        loadingView.setBackgroundColor(Color.WHITE);
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        errorView = new CommonErrorView(context);
        errorView.setBackgroundColor(Color.WHITE);
        // The listener reads callback at tap time, so setCallback may be called after
        // construction.
        errorView.setOnRetryListener(() -> {
            if (callback != null) {
                callback.onRetry();
            }
        });
        addView(errorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 44dp converted to pixels, for example 132 px at density 3.0; the cast drops any
        // fraction.
        int size = (int) (44 * context.getResources().getDisplayMetrics().density);
        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.icon_web_back);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        backButton.setContentDescription("返回");
        backButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onBack();
            }
        });
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));

        showLoadingView();
    }

    public HBWebView getWebView() {
        return webView;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * A WebSettings cache mode, e.g. -1 (LOAD_DEFAULT).
     */
    public void setWebViewCacheMode(int cacheMode) {
        webView.getSettings().setCacheMode(cacheMode);
    }

    public void setWebViewChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public void setDefinedWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public void setBackBtnVisibility(boolean visible) {
        backBtnVisible = visible;
        // The flag is stored for later show() calls, but the icon becomes visible now only if the
        // error view is already on screen; otherwise it waits for showErrorView.
        backButton.setVisibility(visible && errorView.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    public void showWebView() {
        show(false, false);
    }

    public void showLoadingView() {
        show(true, false);
    }

    public void showErrorView() {
        errorView.showError(ErrorType.NETWORK, "网页加载失败，请检查网络后重试");
        show(false, true);
    }

    private void show(boolean loading, boolean error) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        errorView.setVisibility(error ? VISIBLE : GONE);
        // For example, with the back flag on, showErrorView shows both the error view and the
        // icon; a following showWebView hides both and leaves the page uncovered.
        backButton.setVisibility(error && backBtnVisible ? VISIBLE : GONE);
    }
}
