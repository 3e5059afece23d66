/*
 * Shows mode switches with a description, subtitle, label, select icon and optional tips icon.
 * Tapping the icon flips selectState on the data object itself, updates the icon level and plays
 * the matching TTS prompt. A disabled item only toasts its tip.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.base.BaseRecyclerAdapter
import app.base.BaseViewHolder
import app.ui.setGone
import app.ui.setVisible
import com.braravel.driver.data.response.ModeSettingsInfoResponse.SwitchConf
import com.braravel.driver.data.response.SelectState
import com.braravel.driver.huwosousou.R
import com.braravel.driver.tts.KylinTTSPlayer
import com.braravel.driver.util.ToastUtil
import com.braravel.driver.web.WebViewPage
import java.util.ArrayList

class SwitchConfAdapter(context: Context, layoutId: Int, dataList: ArrayList<SwitchConf>) : BaseRecyclerAdapter<SwitchConf>(context, layoutId, dataList) {
    override fun convert(holder: BaseViewHolder?, conf: SwitchConf?, position: Int) {
        if (conf != null) {
            holder?.setText(R.id.order_type_desc, conf.typeDesc)
            holder?.setText(R.id.tv_order_subtitle, conf.subtitle)
            holder?.setTextWithFlag(R.id.tv_order_label, conf.label, false)
            val imgSelect = holder?.getView(R.id.img_select) as ImageView
            // selectState must be non-null when the item is bound, or the !! throws; the state's
            // level picks the drawable level.
            imgSelect.setImageLevel(conf.selectState!!.level)

            val tipsIcon = holder.getView(R.id.tipsIcon) as ImageView
            // tipInfo is read again when the tap happens, so the URL is checked once more inside
            // the handler.
            if (conf.tipInfo != null && !TextUtils.isEmpty(conf.tipInfo?.url)) {
                tipsIcon.setVisible()
                tipsIcon.setOnClickListener { v: View? ->
                    if (!TextUtils.isEmpty(conf.tipInfo?.url)) {
                        WebViewPage.openWebPageWithCallback(conf.tipInfo?.url, true, null)
                    }
                }
            } else {
                tipsIcon.setGone()
            }
        }

        // This listener is registered even when conf is null, and in that case it does nothing.
        holder?.setOnClickListener(R.id.img_select) { v: View? ->
            if (conf != null) {
                // A disabled switch only shows its tip
                if (conf.selectState === SelectState.DISABLED) {
                    conf.disabledTip?.let { ToastUtil.show(it) }
                    return@setOnClickListener
                }
                val select = conf.selectState
                // Only SELECT becomes UNSELECT; UNSELECT or a null state becomes SELECT. States
                // are compared by reference.
                conf.selectState = if ((select === SelectState.SELECT)) SelectState.UNSELECT else SelectState.SELECT
                (v as ImageView).setImageLevel(conf.selectState!!.level)

                // The prompt follows the new state, and a missing TTS text plays nothing.
                when (conf.selectState) {
                    SelectState.UNSELECT -> conf.unselectTts?.let { KylinTTSPlayer.play(it, true) }

                    SelectState.SELECT -> conf.selectTts?.let { KylinTTSPlayer.play(it, true) }
                    else -> {}
                }
            }
        }
    }
}
