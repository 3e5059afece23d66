/*
 * Renders one chat message row whose send status drives a status icon and a read label. bindViews
 * must run first, because it finds every child view and wires the icon to resend. bindData then
 * fills the text, time, avatar and trailing spacer from a MessageData and stores that item in
 * message, so a tap always resends the item the recycled row shows at that moment.
 * showLoadingState and showErrorState swap that one icon between a spinning loading image and a
 * still error image.
 */
package app.message.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.braravel.driver.huwosousou.R;
import com.braravel.driver.util.TimeFormatter;
import com.braravel.driver.util.ViewUtils;

import listener.MessageActionListener;
import model.ImModel;
import model.MessageData;

/**
 * @description：聊天类型的消息
 */
public class ChatMessageViewHolder extends BaseMessageViewHolder<MessageData, MessageActionListener> {
    public View rootView;
    public ImageView userIcon;
    public TextView timeText;
    public TextView messageText;
    public ImageView progressView;
    public View blankView;
    public MessageData message;
    public TextView statusText;
    public RelativeLayout moreLayout;
    public TextView moreContentText;
    public TextView moreTitleText;
    public TextView moreStartText;
    public TextView moreEndText;

    public RotateAnimation loadingAnimation;

    public ChatMessageViewHolder(int layoutId, Context context) {
        super(layoutId, context);
    }

    @Override
    public void bindData(MessageData data, int position, int size) {
        message = data;
        if (data == null) {
            // A null item hides the whole row and skips every other binding.
            ViewUtils.setVisible(rootView, false);
            return;
        }

        int status = data.getStatus();
        String baseContent = data.getContent();
        String content = data.getDetail();
        String startContent = data.getStartText();
        String endContent = data.getEndText();
        // Status picks one of four looks: sending shows the spinning icon, 1 shows the 未读 label,
        // read shows the 已读 label, and failed or 3 shows the error icon; any other value hides
        // both the icon and the label.
        if (status == ImModel.STATUS_SENDING) {
            ViewUtils.setVisible(progressView, true);
            showLoadingState();
            ViewUtils.setVisible(statusText, false);
        } else if (status == 1) {
            ViewUtils.setText(statusText, "未读");
            ViewUtils.setVisible(statusText, true);
            ViewUtils.hide(progressView);
        } else if (status == ImModel.STATUS_READ) {
            ViewUtils.setText(statusText, "已读");
            ViewUtils.hide(progressView);
            ViewUtils.setVisible(statusText, true);
        } else if (status == ImModel.STATUS_FAILED || status == 3) {
            ViewUtils.setVisible(progressView, true);
            showErrorState();
            ViewUtils.setVisible(statusText, false);
        } else {
            ViewUtils.hide(progressView);
            ViewUtils.setVisible(statusText, false);
        }

        if (data.isShowTime()) {
            String formattedTime = TimeFormatter.formatTime(data.getTime());
            ViewUtils.setText(timeText, formattedTime);
            ViewUtils.setVisible(timeText, true);
        } else {
            ViewUtils.setVisible(timeText, false);
        }

        // Type 2 hides the single text and fills the four-field layout, with content as the title,
        // detail as the body, plus the start and end texts; every other type shows content in the
        // single text.
        int messageType = data.getMsgType();
        if (messageType == 2) {
            ViewUtils.setVisible(messageText, false);
            ViewUtils.setVisible(moreLayout, true);
            ViewUtils.setText(moreTitleText, baseContent);
            ViewUtils.setText(moreContentText, content);
            ViewUtils.setText(moreStartText, startContent);
            ViewUtils.setText(moreEndText, endContent);
        } else {
            ViewUtils.setVisible(moreLayout, false);
            ViewUtils.setVisible(messageText, true);
            ViewUtils.setText(messageText, baseContent);
        }
        // Color is set apart from the status branch, so status 1 gets blue and everything else
        // gets grey, even when the label is hidden; statusText is called directly here, so
        // bindViews must have found it.
        if (status == 1) {
            statusText.setTextColor(Color.parseColor("#3377ff"));
        } else {
            statusText.setTextColor(Color.parseColor("#878D99"));
        }

        // The spacer shows only under the last row: with size 5, position 4 shows it and positions
        // 0 to 3 hide it.
        if (position == size - 1) {
            ViewUtils.setVisible(blankView, true);
        } else {
            ViewUtils.setVisible(blankView, false);
        }

        // The default user icon stands in while the avatar loads and when the load fails; RESOURCE
        // disk caching keeps the decoded, transformed image rather than the original download.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_im_default_user).error(R.drawable.icon_im_default_user)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(mContext)
                .load(message.getAvatarUrl())
                .apply(options)
                .into(userIcon);
    }

    @Override
    public void bindViews(View rootView, MessageActionListener listener) {
        this.rootView = rootView;
        this.messageText = rootView.findViewById(R.id.messag_info_tv);
        this.moreLayout = rootView.findViewById(R.id.messag_info_more_rl);
        this.moreTitleText = rootView.findViewById(R.id.messag_info_more_title);
        this.moreContentText = rootView.findViewById(R.id.messag_info_more_tv);
        this.moreStartText = rootView.findViewById(R.id.messag_info_more_start_tv);
        this.moreEndText = rootView.findViewById(R.id.messag_info_more_end_tv);
        this.userIcon = rootView.findViewById(R.id.user_icon);
        this.timeText = rootView.findViewById(R.id.user_time_tv);
        this.progressView = rootView.findViewById(R.id.progress);
        this.statusText = rootView.findViewById(R.id.message_status_text);
        this.blankView = rootView.findViewById(R.id.user_item_blank_view);
        // The listener is captured once here; because taps read the message field, rebinding the
        // row needs no new click listener.
        this.progressView.setOnClickListener(view -> onRetryClicked(listener, view));
    }

    private void onRetryClicked(MessageActionListener listener, View view) {
        listener.onResend(message);
    }


    public final void showLoadingState() {
        progressView.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.im_loading_progress, null));
        // Rotates about the icon's own center from 0 to 360 degrees, and a fresh animation object
        // is built on every call.
        loadingAnimation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        // One turn every 1000 ms; a repeat count of -1 loops until the animation is cleared, and
        // the linear interpolator keeps the speed constant.
        loadingAnimation.setDuration(1000);

        loadingAnimation.setRepeatCount(-1);

        LinearInterpolator lir = new LinearInterpolator();
        loadingAnimation.setInterpolator(lir);
        progressView.setAnimation(loadingAnimation);
        progressView.startAnimation(loadingAnimation);
    }

    public final void showErrorState() {
        if (progressView != null) {
            // Clearing the animation first stops any spin started by showLoadingState, so the
            // error image stays still.
            progressView.clearAnimation();
            progressView.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_im_message_error, null));
        }
    }

}
