/*
 * Renders one incoming driver message row. bindViews must run first to find the text, avatar, time
 * and spacer views; bindData then fills them from a MessageData and hides the whole row for a null
 * item. The item's content goes into a single text view, the time shows only when the item asks
 * for it, and the avatar loads through Glide.
 */
package app.message.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.braravel.driver.huwosousou.R;
import com.braravel.driver.util.TimeFormatter;
import com.braravel.driver.util.ViewUtils;

import listener.MessageActionListener;
import model.MessageData;

/**
 * @description：司机发来的消息
 */
public class DriverMessageViewHolder extends BaseMessageViewHolder<MessageData, MessageActionListener> {

    public View rootView;
    public ImageView iconView;
    public TextView timeText;
    public TextView messageText;
    public View blankView;
    public MessageData message;

    public DriverMessageViewHolder(int layoutId, Context context) {
        super(layoutId, context);
    }

    @Override
    public void bindData(MessageData data, int position, int size) {
        message = data;
        if (data == null) {
            ViewUtils.setVisible(rootView, false);
            return;
        }

        // The formatted time appears only for items flagged to show it; otherwise the view is
        // hidden, so a recycled row drops a stale time.
        if (data.isShowTime()) {
            String formattedTime = TimeFormatter.formatTime(data.getTime());
            ViewUtils.setText(timeText, formattedTime);
            ViewUtils.setVisible(timeText, true);
        } else {
            ViewUtils.setVisible(timeText, false);
        }

        ViewUtils.setText(messageText, data.getContent());
        // Only the last row shows its spacer: with size 3, position 2 shows it, and positions 0
        // and 1 hide it.
        if (position == size - 1) {
            ViewUtils.setVisible(blankView, true);
        } else {
            ViewUtils.setVisible(blankView, false);
        }

        // The driver icon is shown while the avatar loads and when the load fails; RESOURCE
        // caching stores the decoded image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_im_driver).error(R.drawable.icon_im_driver)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(mContext)
                .load(message.getAvatarUrl())
                .apply(options)
                .into(iconView);
    }

    @Override
    public void bindViews(View rootView, MessageActionListener listener) {
        this.rootView = rootView;
        this.messageText = rootView.findViewById(R.id.driver_messag_info_tv);
        this.iconView = rootView.findViewById(R.id.driver_icon);
        this.timeText = rootView.findViewById(R.id.driver_time_tv);
        this.blankView = rootView.findViewById(R.id.item_blank_view);
    }

}
