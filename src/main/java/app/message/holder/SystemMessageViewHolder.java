/*
 * Renders one system notice row in one of two layouts held in the same item. bindViews finds the
 * views of both layouts; bindData picks one by message type and hides the other, so a recycled row
 * never shows both. Type 3 uses the limit layout, which carries only the content text and its own
 * bottom spacer. Every other type uses the common layout, with time, title, content and spacer.
 */
package app.message.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.braravel.driver.huwosousou.R;
import com.braravel.driver.util.TimeFormatter;
import com.braravel.driver.util.ViewUtils;

import listener.MessageActionListener;
import model.MessageData;

/**
 * @description：系统消息
 */
public class SystemMessageViewHolder extends BaseMessageViewHolder<MessageData, MessageActionListener> {

    public TextView titleText;
    public TextView subtitleText;
    public TextView timeText;
    public View blankView;
    public View rootView;
    public MessageData message;
    public View limitLayout;
    public TextView limitText;
    public View limitTopBlank;
    public View limitBottomBlank;
    public View commonLayout;

    public SystemMessageViewHolder(int layoutId, Context context) {
        super(layoutId, context);
    }

    @Override
    public void bindData(MessageData data, int position, int size) {
        message = data;
        if (data == null) {
            ViewUtils.setVisible(rootView, false);
            return;
        }

        int type = data.getMsgType();
        // Type 3 ignores the title, the time and the show-time flag; only the content and the
        // bottom spacer are bound.
        if (type == 3) {
            ViewUtils.setVisible(commonLayout, false);
            ViewUtils.setVisible(limitLayout, true);
            ViewUtils.setTextOrEmpty(limitText, data.getContent());
            // Each layout has its own end spacer, shown only at the last position, for example
            // position 9 when size is 10.
            if (position == size - 1) {
                ViewUtils.setVisible(limitBottomBlank, true);
            } else {
                ViewUtils.setVisible(limitBottomBlank, false);
            }
        } else {
            ViewUtils.setVisible(commonLayout, true);
            ViewUtils.setVisible(limitLayout, false);
            if (data.isShowTime()) {
                String formattedTime = TimeFormatter.formatTime(data.getTime());
                ViewUtils.setText(timeText, formattedTime);
                ViewUtils.setVisible(timeText, true);
            } else {
                ViewUtils.setVisible(timeText, false);
            }
            // The title comes from getTitle and the subtitle from getContent, the same field the
            // limit layout uses.
            ViewUtils.setTextOrEmpty(titleText, data.getTitle());
            ViewUtils.setTextOrEmpty(subtitleText, data.getContent());
            if (position == size - 1) {
                ViewUtils.setVisible(blankView, true);
            } else {
                ViewUtils.setVisible(blankView, false);
            }
        }
    }

    @Override
    public void bindViews(View rootView, MessageActionListener listener) {
        this.rootView = rootView;
        this.commonLayout = rootView.findViewById(R.id.sys_common_rl);
        this.titleText = rootView.findViewById(R.id.system_messag_info_tv);
        this.subtitleText = rootView.findViewById(R.id.system_messag_info_subtitle);
        // The time view is looked up through a different R class from the other views of this row.
        this.timeText = rootView.findViewById(com.baidu.navisdk.embed.R.id.time_tv);
        this.blankView = rootView.findViewById(R.id.sys_item_blank_view);
        this.limitLayout = rootView.findViewById(R.id.sys_limit_rl);
        this.limitTopBlank = rootView.findViewById(R.id.sys_limit_top_blank);
        this.limitText = rootView.findViewById(R.id.sys_limit_tv);
        this.limitBottomBlank = rootView.findViewById(R.id.sys_limit_bottom_blank);
    }

}
