/*
 * Runs one order's chat between driver and passenger. onCreate reads the order id, base info and
 * order status from the arguments and requests the first load. The messages, the draft text and
 * the sync position live in the ImModel held by ImManager, which this page shares. The polling net
 * helper reports back through onMessagesLoaded, onMessageSent and onNetworkStatusChanged, and each
 * of these updates that model and then refreshes or scrolls the list. The soft keyboard, the
 * common-phrases panel and the mask view switch each other on and off, using the keyboardVisible
 * and keyboardPreferred flags.
 */
package com.braravel.driver.im

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.MessageAdapter
import builder.KeyboardListenerBuilder
import builder.MessageBuilder
import builder.MessageComparator
import builder.MessageUtils
import connection.ConnectionTypeMapper
import connection.NetHelperFactory
import listener.ImmersiveCapable
import listener.MessageActionListener
import manager.ImManager
import model.ImModel
import model.MessageData
import app.ui.PageNavigator
import app.ui.ViewExtensions
import app.ui.binding.ImPageBinding
import app.driver.callback.DialogCallback
import com.braravel.driver.data.response.IMBaseInfoResponse
import com.braravel.driver.data.response.IMMessageItemInfo
import com.braravel.driver.data.response.IMMessageResponseData
import com.braravel.driver.dialog.CommonAlertDialog
import com.braravel.driver.huwosousou.R
import com.braravel.driver.im.callback.IIMNetHelper
import com.braravel.driver.im.callback.IMessageManager
import com.braravel.driver.im.constant.NetworkStatus
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.util.EmojiFilter
import com.braravel.driver.util.CollectionUtils
import com.braravel.driver.util.KeyboardHeightManager
import com.braravel.driver.util.KeyboardHeightObserver
import com.braravel.driver.util.KeyboardUtils
import com.braravel.driver.util.MaxLengthInputFilter
import com.braravel.driver.util.ToastUtil
import com.braravel.driver.util.ViewUtils

class InstantMessagePage : BasePage(),
    TextView.OnEditorActionListener,
    IIMNetHelper.Callback,
    ImmersiveCapable,
    KeyboardHeightObserver {
    /**
     * Kept across view recreation; onCreateView reuses it rather than inflating again.
     */
    private var binding: ImPageBinding? = null
    /**
     * Values 7 and 8 count as terminal in isTerminalStatus, and setupInputView then switches the
     * page to voice mode.
     */
    private var orderStatus: Int = 0
    private var baseInfo: IMBaseInfoResponse.IMBaseInfoData? = null
    private var adapter: MessageAdapter? = null
    /**
     * Only the observer set up in observeKeyboard writes this flag; onResume and the phrase button
     * read it.
     */
    private var keyboardVisible: Boolean = false
    /**
     * Decides what happens when the keyboard closes: if true the phrases panel takes its place, if
     * false only the button icon is reset.
     */
    private var keyboardPreferred: Boolean = true
    private var netHelper: IIMNetHelper? = null
    /**
     * Shared through ImManager, so the message list and the draft outlive this page; onCreate
     * resets it only when the order id changes.
     */
    private val imModel: ImModel = ImManager.getInstance().imModel
    private var orderId: String = ""
    private var driverId: String = ""
    private var passengerName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The helper is created only on a fresh start; after a restore netHelper stays null and
        // every netHelper?. call below is skipped.
        if (!isRestored()) {
            initNetHelper()
        }

        arguments?.let {
            orderId = it.getString("INPUT_ORDER_ID", "")
            baseInfo = it.getSerializable("INPUT_IM_BASE_INFO_DATA") as IMBaseInfoResponse.IMBaseInfoData?
            driverId = baseInfo?.driverInfo?.driverId ?: ""
            orderStatus = it.getInt("INPUT_ORDER_STATUS_DATA", 0)
            // Fallback display name used when the base info has no passenger name.
            passengerName = baseInfo?.passengerInfo?.name ?: "当前乘客"
        }

        // Opening a different order clears the cached conversation; reopening the same order keeps
        // its messages and draft.
        if (orderId != imModel.orderId) {
            imModel.orderId = orderId
            imModel.reset()
        }

        // Load type 0 fetches newer messages; it is requested only when both ids are non-empty.
        if (driverId.isNotEmpty() && orderId.isNotEmpty()) {
            loadMessages(0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // On the first call the binding is inflated and wired. Later calls detach the kept root
        // from its old parent, because a view can have only one parent.
        if (binding == null) {
            binding = ImPageBinding.inflate(layoutInflater)
            setupInputView()
            initListeners()
            initPhrasePanel()
        } else {
            (binding!!.root.parent as ViewGroup?)?.removeView(binding!!.root)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resizes the window when the soft keyboard shows, so the input row and list are laid out
        // above it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        KeyboardHeightManager.addObserver(this)
        observeKeyboard()
        // Routes the helper's load, send and network results to this page's callbacks.
        netHelper?.setCallback(this)
        ImManager.getInstance().subscribe(ConnectionTypeMapper.map(IMessageManager.ConnectionType.SERVICE_PUSH))
        ImManager.getInstance().addListener(this)
    }

    override fun onResume() {
        super.onResume()
        // When the page comes back without the keyboard open, focus is cleared so the caret is not
        // left in the input.
        if (!keyboardVisible) {
            binding?.editMsg?.clearFocus()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared model and the helper, and removes both listeners added in
        // onViewCreated.
        imModel.release()
        netHelper?.destroy()
        ImManager.getInstance().removeListener(this)
        KeyboardHeightManager.removeObserver(this)
    }

    /**
     * Handles the IME Send action. Non-empty text is sent and then cleared, including
     * whitespace-only text that sendMessage rejects with a toast. It returns false for other
     * actions so default handling runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            val text = binding?.editMsg?.text.toString()
            if (!TextUtils.isEmpty(text)) {
                sendMessage(text)
                binding?.editMsg?.setText("")
                imModel.inputText = ""
                return true
            }
        }
        return false
    }

    override fun isImmersive(): Boolean = true

    override fun onNetworkStatusChanged(status: NetworkStatus) {
        // Any status other than NORMAL ends the pull-refresh spinner. NORMAL hides the status bar,
        // the listed error states show it with a message, and other statuses change nothing.
        if (status != NetworkStatus.NORMAL) binding?.imPullRefreshLayout?.stopRefreshing()
        when (status) {
            NetworkStatus.NORMAL -> {
                binding?.netStatusContainer?.let { ViewExtensions.setGone(it) }
            }
            NetworkStatus.NETWORK_EXCEPTION -> {
                binding?.netStatusContainer?.let { ViewExtensions.setVisible(it) }
                binding?.netStatusContent?.setText("当前网络不可用，请检查网络设置")
            }
            NetworkStatus.DATA_EXCEPTION -> {
                binding?.netStatusContainer?.let { ViewExtensions.setVisible(it) }
                binding?.netStatusContent?.setText("当前网络不可用，请稍后重试")
            }
            NetworkStatus.DATA_AND_API_EXCEPTION -> {
                binding?.netStatusContainer?.let { ViewExtensions.setVisible(it) }
                binding?.netStatusContent?.setText("当前网络不可用，请稍后重试")
            }
            NetworkStatus.API_EXCEPTION -> {
                binding?.netStatusContent?.setText("刷新中")
                binding?.netStatusContainer?.let { ViewExtensions.setVisible(it) }
            }
            else -> {}
        }
    }

    /**
     * A positive height makes the phrases panel exactly as tall as the keyboard. A height of 0
     * falls back to the im_common_user_height dimension, and the list is then scrolled to its last
     * item.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        val panel = binding?.imCommonPhrasesPanel ?: return
        val lp = panel.layoutParams
        if (height > 0) {
            lp.height = height
        } else {
            lp.height = PageNavigator.getContainerActivity().resources.getDimension(R.dimen.im_common_user_height).toInt()
        }
        panel.layoutParams = lp
        scrollToLatest()
    }

    /**
     * loadType 0 comes from loadNewer and 1 from loadOlder (see loadMessages). When isEnd is set
     * the page switches to voice mode, and acks are not sent.
     */
    override fun onMessagesLoaded(responseData: IMMessageResponseData, loadType: Int) {
        binding?.imPullRefreshLayout?.stopRefreshing()
        if (responseData.isEnd) {
            showVoiceMode()
        }
        val items = responseData.messageItemInfoList
        val hasItems = !CollectionUtils.isEmpty(items)

        // A refreshing newer load replaces the whole cached list instead of merging into it.
        if (loadType == 0 && responseData.isRefresh) {
            imModel.messages.clear()
        }
        if (!CollectionUtils.isEmpty(items) && loadType == 0) {
            imModel.addMessages(items)
        }

        // Runs for both load types. Type 2 items are status updates applied to existing messages
        // and never listed; other items are added only if their messageId is not already present,
        // so repeated loads do not duplicate.
        val itemCount = CollectionUtils.size(items)
        for (idx in 0 until itemCount) {
            val item = CollectionUtils.get(items, idx) ?: continue
            if (item.type == 2) {
                imModel.applyStatus(item.statusMid)
            } else if (!MessageUtils.containsId(imModel.messages, item.messageId)) {
                imModel.messages.add(item)
            }
        }
        // Re-sorting comes before the linking loop, because linking compares each message with its
        // neighbour in sorted order.
        imModel.refreshSorted()
        imModel.messages.sortWith(MessageComparator())

        val total = imModel.itemCount
        // For each incoming message with sendFlag 1 that is not read yet, an ack (type 2) is sent
        // with its id. Each message is linked with the one before it, and the first one always
        // shows its time.
        for (idx in 0 until total) {
            val msg = CollectionUtils.get(imModel.messages, idx) as IMMessageItemInfo
            if (!responseData.isEnd && msg.status != ImModel.STATUS_READ && msg.sendFlag == 1) {
                val ack = MessageBuilder.getInstance().buildAckMsg(msg.messageId)
                ImManager.getInstance().sendMessageRaw(orderId, driverId, "2", ack, "", 2, listOf(msg.messageId))
            }
            if (idx > 0) {
                val prev = CollectionUtils.get(imModel.messages, idx - 1) as IMMessageItemInfo
                imModel.linkWithPrevious(msg, prev)
            } else {
                msg.showTime = true
            }
        }

        // An older load scrolls to totalCount - 1; for example, 20 gives position 19, and 0 is
        // clamped to 0. A newer load scrolls to the last item.
        if (hasItems) {
            if (loadType == 1) {
                scrollToBottom(false, (responseData.totalCount - 1).coerceAtLeast(0))
            } else {
                scrollToBottom(false, imModel.itemCount - 1)
            }
        }
    }

    /**
     * Any successful send, acks included, triggers a newer load so that the server copy replaces
     * the local one. A successful ack first marks its message ids with the returned status. A
     * failed text send marks the matching local entry as failed so its resend action appears.
     */
    override fun onMessageSent(success: Boolean, sendId: String, type: Int, midList: List<Long>) {
        if (success) {
            if (type == 2) {
                imModel.applyStatus(midList)
            }
            loadMessages(0)
        } else if (type == ImModel.TYPE_TEXT) {
            val message = imModel.findBySendId(sendId)
            if (message != null) {
                message.status = ImModel.STATUS_FAILED
                imModel.updateMessage(message)
                scrollToBottom(false, imModel.itemCount - 1)
            }
        }
    }

    private fun sendMessage(content: String) {
        // Only spaces are stripped for the blank check, so text made only of spaces is refused.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.replace(" ", ""))) {
            ToastUtil.show("不能发送空白消息")
            return
        }
        val filtered = EmojiFilter.filterEmoji(content)
        // Text that is empty after emoji filtering, such as emoji only, is refused.
        if (TextUtils.isEmpty(filtered)) {
            ToastUtil.show("暂不支持发送表情")
            return
        }
        val body = MessageBuilder.getInstance().buildSendMsg(filtered)
        // A millisecond-based id links the local pending entry with the sendId returned in
        // onMessageSent.
        val sendId = "sendId:${System.currentTimeMillis()}"
        ImManager.getInstance().sendMessageRaw(orderId, driverId, "1", body, sendId, 1, listOf(0L))
        imModel.addSentMessage(filtered, sendId)
        // The position is ignored when the first argument is true; scrollToLatest picks the
        // target.
        scrollToBottom(true, 0)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun scrollToBottom(isScroll: Boolean, pos: Int) {
        binding?.root?.post {
            adapter?.notifyDataSetChanged()
            if (isScroll) {
                scrollToLatest()
            } else {
                binding?.messageRv?.scrollToPosition(pos)
            }
        }
    }

    /**
     * ACTION_VIEW with a tel: URI opens the dialer with the number filled in. Any exception while
     * starting it, such as no app to handle it, is shown as a service-error toast.
     */
    private fun callPhone(phone: String) {
        try {
            if (!TextUtils.isEmpty(phone)) {
                PageNavigator.getContainerActivity().startActivity(Intent("android.intent.action.VIEW", Uri.parse("tel:$phone")))
            }
        } catch (e: Exception) {
            ToastUtil.show("当前服务异常")
        }
    }

    /**
     * Setting keyboardPreferred to false first stops the keyboard observer from reopening the
     * phrases panel when the hidden keyboard reports it has closed.
     */
    private fun showVoiceMode() {
        keyboardPreferred = false
        KeyboardUtils.hideKeyboard(binding?.editMsg, PageNavigator.getContainerActivity())
        ViewUtils.setVisible(binding?.messageMaskView, false)
        ViewUtils.setVisible(binding?.imCommonPhrasesPanel, false)
        ViewUtils.setVisible(binding?.voiceModeView, true)
    }

    private fun initListeners() {
        // A tap on the mask closes the keyboard and the panel, and puts the list back on its last
        // item.
        binding?.messageMaskView?.setOnClickListener {
            keyboardPreferred = false
            KeyboardUtils.hideKeyboard(binding?.editMsg, PageNavigator.getContainerActivity())
            scrollToBottom(false, imModel.itemCount - 1)
            binding?.commonUseBt?.setImageResource(R.drawable.icon_im_message)
            ViewUtils.setVisible(binding?.imCommonPhrasesPanel, false)
            ViewUtils.setVisible(binding?.messageMaskView, false)
        }

        // Pulling down loads older history (type 1), anchored on the first cached message.
        binding?.imPullRefreshLayout?.setOnRefreshListener {
            loadMessages(1)
        }

        // Four cases. Panel hidden and keyboard up: the keyboard is hidden with keyboardPreferred
        // true, so the observer opens the panel. Panel hidden and keyboard down: the panel opens
        // at once. Panel shown and keyboard down: the keyboard opens and the observer hides the
        // panel. Panel shown and keyboard up: the keyboard closes and the panel stays.
        binding?.commonUseBt?.setOnClickListener {
            if (!ViewUtils.isVisible(binding?.imCommonPhrasesPanel)) {
                if (keyboardVisible) {
                    keyboardPreferred = true
                    KeyboardUtils.hideKeyboard(binding?.editMsg, PageNavigator.getContainerActivity())
                } else {
                    binding?.commonUseBt?.setImageResource(R.drawable.icon_im_keyboard_black)
                    ViewUtils.setVisible(binding?.imCommonPhrasesPanel, true)
                    ViewUtils.setVisible(binding?.messageMaskView, true)
                    scrollToLatest()
                }
            } else if (!keyboardVisible) {
                KeyboardUtils.showKeyboard(binding?.editMsg, PageNavigator.getContainerActivity())
            } else {
                keyboardPreferred = true
                KeyboardUtils.hideKeyboard(binding?.editMsg, PageNavigator.getContainerActivity())
            }
        }

        binding?.topBar?.setOnTopBarClickListener(object : DialogCallback {
            // Calls the passenger, then closes the panel and the keyboard without reopening the
            // panel.
            override fun onPositive() {
                val phone = baseInfo?.passengerInfo?.phone ?: ""
                callPhone(phone)
                keyboardPreferred = false
                ViewUtils.setVisible(binding?.imCommonPhrasesPanel, false)
                KeyboardUtils.hideKeyboard(binding?.editMsg, PageNavigator.getContainerActivity())
            }

            override fun onNegative() {
                goBack()
            }
        })
        binding?.topBar?.setTitle(baseInfo?.passengerInfo?.name ?: "")

        binding?.netStatusContainer?.setOnClickListener {
            // Consumes clicks on the status bar so they don't reach the views below
        }

        // The call icon appears only when the passenger phone is non-empty.
        binding?.topBar?.setRightIconVisible(!TextUtils.isEmpty(baseInfo?.passengerInfo?.phone))

        binding?.wordSendBt?.setOnClickListener {
            val text = binding?.editMsg?.text.toString()
            if (!TextUtils.isEmpty(text)) {
                sendMessage(text)
                imModel.inputText = ""
                binding?.editMsg?.setText("")
            }
        }

        // Copies every edit into the model, so setupInputView can restore the draft when the page
        // is rebuilt.
        binding?.editMsg?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                imModel.inputText = binding?.editMsg?.text.toString()
            }
        })

        binding?.editMsg?.setOnEditorActionListener(this)
    }

    private fun initNetHelper() {
        netHelper = NetHelperFactory.create(IIMNetHelper.ConnectionType.SERVICE_POLLING)
    }

    private fun observeKeyboard() {
        // A keyboard that opens hides the panel and shows the mask. A keyboard that closes shows
        // the panel only if keyboardPreferred is true; otherwise only the icon is reset.
        KeyboardListenerBuilder().bind(binding?.root).setOnKeyboardChangeListener { visible ->
            keyboardVisible = visible
            if (visible) {
                keyboardPreferred = true
                binding?.commonUseBt?.setImageResource(R.drawable.icon_im_message)
                ViewUtils.setVisible(binding?.messageMaskView, true)
                ViewUtils.setGone(binding?.imCommonPhrasesPanel)
            } else if (keyboardPreferred) {
                binding?.commonUseBt?.setImageResource(R.drawable.icon_im_keyboard_black)
                ViewUtils.setVisible(binding?.imCommonPhrasesPanel, true)
            } else {
                binding?.commonUseBt?.setImageResource(R.drawable.icon_im_message)
            }
        }
    }

    private fun initMessageList() {
        binding?.messageRv?.layoutManager =
            LinearLayoutManager(PageNavigator.getContainerActivity(), LinearLayoutManager.VERTICAL, false)
        // A resend asks for confirmation first. It then drops the failed entry from both the list
        // and the model, and sends its content as a new message with a fresh sendId.
        adapter = MessageAdapter(PageNavigator.getContainerActivity(), object : MessageActionListener {
            override fun onResend(messageItemInfo: MessageData?) {
                messageItemInfo ?: return
                val byId = imModel.findBySendId(messageItemInfo.sendId)
                if (byId != null) {
                    CommonAlertDialog.Builder(PageNavigator.getContainerActivity())
                        .setMessage("是否需要重发该消息？")
                        .setPositiveButton("确认") { _ ->
                            imModel.messages.remove(byId)
                            imModel.removeMessage(byId)
                            scrollToBottom(false, imModel.itemCount - 1)
                            sendMessage(byId.getMessageContent())
                        }
                        .setNegativeButton("取消") { _ -> }
                        .setCancelable(true)
                        .show()
                }
            }
        })
        // The adapter is given the model's message list; scrollToBottom's notifyDataSetChanged
        // redraws it after the model changes.
        adapter?.setData(imModel.messages)
        binding?.messageRv?.adapter = adapter
    }

    private fun initPhrasePanel() {
        val panel = binding?.imCommonPhrasesPanel ?: return
        panel.setPhrases(baseInfo?.phrases)
        // Tapping a phrase sends its content at once; a null or empty content is ignored.
        panel.setOnPhrasesClickListener { bean ->
            val content = bean.content
            if (!content.isNullOrEmpty()) {
                sendMessage(content)
            }
        }
    }

    private fun setupInputView() {
        binding?.editMsg?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        binding?.editMsg?.setSingleLine(false)
        // Caps the input at 140 characters with MaxLengthInputFilter.
        binding?.editMsg?.filters = arrayOf<InputFilter>(MaxLengthInputFilter(140))
        // A restored draft is placed back in the input, which is focused and has the keyboard
        // opened for it.
        if (!TextUtils.isEmpty(imModel.inputText)) {
            binding?.editMsg?.setText(imModel.inputText)
            binding?.editMsg?.requestFocus()
            KeyboardUtils.showKeyboard(binding?.editMsg, PageNavigator.getContainerActivity())
        }
        initMessageList()
        // Voice mode applies when the base info status is 1 or the order status is 7 or 8.
        if (baseInfo?.status == 1 || isTerminalStatus(orderStatus)) {
            showVoiceMode()
        }
    }

    private fun loadMessages(loadType: Int) {
        // An older load anchors on the first cached message; a newer load anchors on the message
        // at firstUnsyncedIndex. With an empty list, item is null and seq is 0.
        val position = if (loadType > 0) 0 else imModel.firstUnsyncedIndex
        val item = CollectionUtils.get(imModel.messages, position)
        val seq = item?.messageId ?: 0L
        netHelper?.setRefreshing(true)
        if (loadType > 0) {
            netHelper?.loadOlder(orderId, driverId, seq, loadType)
        } else {
            netHelper?.loadNewer(orderId, driverId, seq, loadType)
        }
    }

    private fun scrollToLatest() {
        // Does nothing when there is no adapter or the list is empty. Otherwise it posts a jump to
        // index size - 1 once layout has run, so 12 items target index 11.
        val size = adapter?.getItemCount() ?: return
        if (size > 0) {
            binding?.messageRv?.let {
                it.post {
                    (it.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(size - 1, 0)
                }
            }
        }
    }

    private fun isTerminalStatus(status: Int): Boolean = status == 8 || status == 7
}
