/*
 * Runs the tail-number check. The order detail arrives as a Serializable argument, and phoneTail
 * takes the last four characters of its passenger phone. The page displays the first two of those
 * and the driver types the rest into two one-digit boxes. Each typed digit triggers checkInput,
 * which waits until both boxes are filled. It then compares them with the tail's last two
 * characters and either returns a result Bundle or clears the boxes. The binding is created once
 * and reused when the view is recreated.
 */
package com.braravel.driver.fragmentactivity

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.driver.callback.DialogCallback
import app.ui.binding.ConfirmMobileBinding
import app.ui.hideKeyboard
import app.ui.showKeyboard
import com.braravel.driver.data.response.OrderDetailResponse.OrderDetailData
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.util.ToastUtil

/**
 * 核对乘客手机尾号：司机向乘客核对手机号后四位，页面给出前两位，司机输入后两位。与订单的乘客手机号
 * 一致时带 CONFIRM_MOBILE_SUCCESS 返回行程页，行程页据此上报订单状态。
 * 参数：INPUT_ORDER_DETAIL_DATA（OrderDetailData）。
 */
class ConfirmMobilePage : BasePage() {

    private var binding: ConfirmMobileBinding? = null
    private var orderDetail: OrderDetailData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // as? yields null for a missing or wrongly typed argument. phoneTail then returns an empty
        // tail, and no input can match it.
        orderDetail = arguments?.getSerializable("INPUT_ORDER_DETAIL_DATA") as? OrderDetailData
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Reusing the binding keeps any digits already typed. The else branch detaches the root
        // from its old parent, because a view can have only one parent.
        if (binding == null) {
            binding = ConfirmMobileBinding.inflate(layoutInflater)
            initViews()
            bindListeners()
        } else {
            (binding!!.root.parent as ViewGroup?)?.removeView(binding!!.root)
        }
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        binding?.let {
            // The cursor goes to the first empty box.
            if (it.etDigit1.text.isNullOrEmpty()) it.etDigit1.showKeyboard() else it.etDigit2.showKeyboard()
        }
    }

    private fun initViews() {
        val tail = phoneTail()
        binding?.apply {
            txtInfoTail.text = "乘客手机尾号"
            txtInfoSupplement.text = "请向乘客核对手机尾号，并输入最后两位"
            // getOrNull leaves a box blank when the tail is short. For example, a tail of "7"
            // shows 7 in the first box and nothing in the second.
            tvDigit1.text = tail.getOrNull(0)?.toString() ?: ""
            tvDigit2.text = tail.getOrNull(1)?.toString() ?: ""
            listOf(etDigit1, etDigit2).forEach {
                it.inputType = InputType.TYPE_CLASS_NUMBER
                // LengthFilter(1) keeps each box to one character, so the two boxes together give
                // exactly two characters.
                it.filters = arrayOf(InputFilter.LengthFilter(1))
            }
        }
    }

    private fun bindListeners() {
        binding?.topBar?.setOnTopBarClickListener(object : DialogCallback {
            override fun onNegative() {
                binding?.root?.hideKeyboard()
                goBack()
            }

            override fun onPositive() {}
        })
        // Focus moves on after the first digit. checkInput still runs here but returns while the
        // second box is empty.
        binding?.etDigit1?.addTextChangedListener(DigitWatcher {
            binding?.etDigit2?.requestFocus()
            checkInput()
        })
        binding?.etDigit2?.addTextChangedListener(DigitWatcher { checkInput() })
    }

    /**
     * Runs once both boxes hold a digit: a match goes back to the trip page with the result, a
     * mismatch clears both boxes for another try.
     */
    private fun checkInput() {
        val localBinding = binding ?: return
        val first = localBinding.etDigit1.text?.toString().orEmpty()
        val second = localBinding.etDigit2.text?.toString().orEmpty()
        // Returns until both boxes are filled, whichever box was typed in last.
        if (first.isEmpty() || second.isEmpty()) {
            return
        }
        // For a phone ending in 1234, the tail is 1234 and the expected pair is 34. Typing 3 and
        // then 4 gives "34", which matches.
        if (first + second == phoneTail().takeLast(2)) {
            localBinding.root.hideKeyboard()
            goBackWithResult(Bundle().apply { putBoolean("CONFIRM_MOBILE_SUCCESS", true) })
        } else {
            ToastUtil.show("手机尾号不正确，请与乘客核对后重新输入")
            // Clearing the boxes fires their watchers again, but DigitWatcher skips empty text, so
            // no check runs.
            localBinding.etDigit2.text = null
            localBinding.etDigit1.text = null
            // Focus goes back to the first box for a fresh try.
            localBinding.etDigit1.requestFocus()
        }
    }

    /** The last four digits of the passenger's phone number (fewer when the number is shorter). */
    private fun phoneTail(): String = orderDetail?.passengerPhone.orEmpty().trim().takeLast(4)

    /** Calls onDigit when a digit has been typed into the box (not when it is cleared). */
    private class DigitWatcher(private val onDigit: () -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Empty text comes from the clearing in checkInput. Skipping it keeps that clearing
            // from calling back into the check.
            if (!s.isNullOrEmpty()) {
                onDigit()
            }
        }
    }
}
