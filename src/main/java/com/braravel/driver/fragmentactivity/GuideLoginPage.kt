/*
 * Shows the guide screen and sends the user to login or registration through a web page whose URL
 * comes from an OAuth request. The view binding is inflated once; on that first inflation the
 * click handlers are wired and a status request runs, which opens the register URL straight away
 * when the server returns type loginType with a non-blank registerUrl. A login tap is allowed only
 * while the agreement image is selected, and it then repeats the OAuth request to open either the
 * register URL or the auth URL. Both requests pass closeCallback, which is read from the fragment
 * arguments in onViewCreated, to the web page they open.
 */
package com.braravel.driver.fragmentactivity

import app.eventbus.ActivityHolder
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.braravel.driver.data.request.OauthService
import com.braravel.driver.data.response.OauthResponse
import com.braravel.driver.developer.TestAddressManager
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.SessionManager
import com.braravel.driver.util.ToastUtil
import com.braravel.driver.util.UrlParamUtil
import com.braravel.driver.web.WebViewPage
import app.ui.binding.GuideLoginBinding
import app.navigation.PageNavigator
import app.net.callback.NetResponseCallback
import app.driver.DriverH5Routes
import ui.ActivityProvider

class GuideLoginPage : BasePage() {

    /**
     * Server type value that selects the register URL in both OAuth responses; any other type,
     * including a missing one mapped to 0, does not match.
     */
    val loginType = 4

    /**
     * Created once and kept across view recreation, so listeners are bound and the status request
     * is sent only on the first inflation.
     */
    private var binding: GuideLoginBinding? = null

    /**
     * Stays null unless the arguments carry a serializable ICloseCallback; it is passed to every
     * web page opened from an OAuth response.
     */
    private var closeCallback: WebViewPage.ICloseCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // When the binding already exists, its root is detached from its old parent before being
        // returned, because an Android View that has a parent can't be added to another.
        if (binding == null) {
            binding = GuideLoginBinding.inflate(layoutInflater)
            setupViews()
            bindClickListeners()
            // The request is asynchronous, and closeCallback is read when the response arrives, so
            // it holds whatever loadCloseCallback has stored by then.
            requestOauthStatus()
        } else {
            (binding!!.root.parent as ViewGroup?)?.removeView(binding!!.root)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadCloseCallback()
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    /**
     * Without a session token, back closes the activities held by ActivityHolder and consumes the
     * event; with a token the base page decides.
     */
    override fun onBackPressed(): Boolean {
        return if (!SessionManager.hasSessionToken()) {
            ActivityHolder.getInstance().destroy()
            true
        } else {
            super.onBackPressed()
        }
    }

    private fun setupViews() {

    }

    private fun bindClickListeners() {
        binding?.agreementCheckIv?.setOnClickListener { agreementCheckView ->
            onAgreementToggle(agreementCheckView)
        }
        binding?.loginOrRegisterContainer?.setOnClickListener { loginView -> onLoginClick(this, loginView) }
        binding?.loginOrRegisterContainer?.setOnLongClickListener { loginView -> onLoginLongClick(loginView) }
        binding?.rulesContainer?.setOnClickListener { rulesContainerView -> onPolicyClick(rulesContainerView) }
        binding?.agreementsTv?.setOnClickListener { agreementsView -> onSkipClick(agreementsView) }
    }

    private fun loadCloseCallback() {
        if (arguments != null) {
            // The type check leaves closeCallback null when the argument is missing or of another
            // type, instead of failing on the cast.
            if (arguments!!.getSerializable("closeCallback") is WebViewPage.ICloseCallback) {
                closeCallback = arguments!!.getSerializable("closeCallback") as WebViewPage.ICloseCallback

            }
        }
    }

    /**
     * Sent on each login tap that passes the agreement check; on code 0 it opens one URL, chosen
     * by the returned type.
     */
    private fun requestOauth() {
        val service = OauthService(ActivityProvider.getContainerActivity())
        service.request(object : NetResponseCallback<OauthResponse> {
            override fun onResponse(
                server: INetService<OauthResponse>, response: OauthResponse?, type: Int
            ) {
                response?.run {
                    if (code == 0) {
                        val data = response.data
                        // A missing data or type becomes 0, which differs from loginType, so the
                        // auth URL branch runs. Example: type 4 with a non-blank registerUrl opens
                        // that URL with isRegisterPage=true appended; type 2 opens authUrl
                        // unchanged.
                        val type = data?.type ?: 0
                        if (type == loginType) {
                            // 4：登录注册地址
                            response.data?.run {
                                registerUrl?.run {
                                    // A null or blank URL opens nothing and shows no toast.
                                    if (!isBlank()) {
                                        WebViewPage.openWebPageWithCallback(
                                            UrlParamUtil.appendParam(
                                                this, "isRegisterPage", "true"
                                            ), true, closeCallback
                                        )
                                    }
                                }
                            }
                        } else {
                            response.data?.run {
                                authUrl?.run {
                                    if (!isBlank()) {
                                        WebViewPage.openWebPageWithCallback(
                                            this, true, closeCallback
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // Non-zero codes show the server message, or the generic network-error
                        // text when the message is empty; a null response shows the same generic
                        // text.
                        if (!TextUtils.isEmpty(response.message)) {
                            ToastUtil.show(response.message)
                        } else {
                            ToastUtil.show("网络连接异常！")
                        }
                    }
                } ?: ToastUtil.show("网络连接异常！")
            }
        })
    }

    /**
     * Can only open the register URL: on code 0, any type other than loginType or a null or blank
     * registerUrl leaves the page as it is, without a toast.
     */
    private fun requestOauthStatus() {
        val service = OauthService(ActivityProvider.getContainerActivity())
        service.request(object : NetResponseCallback<OauthResponse> {
            override fun onResponse(
                server: INetService<OauthResponse>, response: OauthResponse?, type: Int
            ) {
                response?.run {
                    if (code == 0) {
                        val codeResult = response.data?.registerUrl
                        val statusResult = response.data?.type ?: 0
                        codeResult?.run {
                            if (!isBlank()) {
                                if (statusResult == loginType) {
                                    WebViewPage.openWebPageWithCallback(
                                        UrlParamUtil.appendParam(
                                            this,
                                            "isRegisterPage",
                                            "true"
                                        ), true, closeCallback
                                    )
                                }
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            ToastUtil.show(response.message)
                        } else {
                            ToastUtil.show("网络连接异常！")
                        }
                    }
                } ?: ToastUtil.show("网络连接异常！")
            }
        })
    }

    /**
     * These handlers live in the companion object, so those that need page state receive the page
     * as an argument.
     */
    companion object {
        private fun onAgreementToggle(v: View) {
            v.isSelected = !v.isSelected
        }

        private fun onLoginClick(page: GuideLoginPage, v: View) {
            // Only an explicit false blocks the request; when binding is null the comparison is
            // not false, so requestOauth runs.
            if (page.binding?.agreementCheckIv?.isSelected == false) {
                ToastUtil.show("请阅读并同意《用户协议》、《隐私协议》")
            } else {
                page.requestOauth()
            }
        }

        private fun onLoginLongClick(v: View): Boolean {
            // A long press on the login button calls TestAddressManager.clearCurrentAddress() and consumes the
            // event, so no click follows.
            TestAddressManager.clearCurrentAddress()
            return true
        }

        /**
         * Opens the URL that DriverH5Routes returns for 1, passing a null callback instead of
         * closeCallback.
         */
        private fun onPolicyClick(v: View) {
            WebViewPage.openWebPageWithCallback(
                DriverH5Routes.getUrl(1), true, null
            )
        }

        /**
         * Tapping agreementsTv calls PageNavigator.openWebPage() without checking the agreement
         * image.
         */
        private fun onSkipClick(v: View) {
            PageNavigator.openWebPage()
        }
    }
}
