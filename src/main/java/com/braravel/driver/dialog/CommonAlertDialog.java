/*
 * Shows an alert configured through a Builder that only collects settings. Cancel behaviour is
 * applied in the constructor. Everything else is read in onCreate, which inflates the layout and
 * binds the image, the texts and the buttons. Because the dialog keeps a reference to the builder,
 * builder changes made after build but before the first show still reach the texts and buttons.
 * Builder.show builds and shows the dialog in one step.
 */
package com.braravel.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.braravel.driver.huwosousou.R;

/**
 * 通用提示弹窗：可选顶部图片、标题、内容、取消/确认两个按钮。
 * 按钮文案为空时不显示该按钮；autoDismiss（默认开启）时点击按钮后关闭弹窗。
 */
public class CommonAlertDialog extends Dialog {

    /**
     * Kept for the dialog's lifetime. Button clicks read autoDismiss from it at click time, not at
     * bind time.
     */
    protected final Builder builder;

    /** 顶部扩展区域，子类可往里添加视图 */
    protected FrameLayout topContainer;

    public CommonAlertDialog(@NonNull Builder builder) {
        super(builder.context);
        this.builder = builder;
        // Applied at construction rather than in onCreate, so the back key and outside taps behave
        // as set from the start.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_alert);
        topContainer = findViewById(R.id.alert_top_container);
        ImageView topImage = findViewById(R.id.alert_top_image);
        TextView title = findViewById(R.id.alert_title);
        TextView message = findViewById(R.id.alert_message);
        TextView negative = findViewById(R.id.alert_negative);
        TextView positive = findViewById(R.id.alert_positive);

        // A resource id of 0 means no image. The image view is then left as the layout defines it.
        if (builder.topImageRes != 0) {
            topImage.setImageResource(builder.topImageRes);
            topImage.setVisibility(View.VISIBLE);
        }
        bindText(title, builder.title);
        bindText(message, builder.message);
        // The positive button goes through bindButton in every case. The negative button is
        // skipped entirely in single-button mode.
        bindButton(positive, builder.positiveText, builder.positiveListener);
        // singleButton hides the negative button even when negative text was set.
        if (builder.singleButton) {
            negative.setVisibility(View.GONE);
        } else {
            bindButton(negative, builder.negativeText, builder.negativeListener);
        }
    }

    /**
     * Null or empty text hides the view with GONE, so an unset title or message takes up no space.
     */
    private void bindText(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    private void bindButton(TextView button, CharSequence text, View.OnClickListener listener) {
        // A button without text is hidden and gets no listener, so its listener never runs.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // Dismiss comes before the listener. With autoDismiss off the dialog stays open, and the
        // listener must close it itself.
        button.setOnClickListener(v -> {
            if (builder.autoDismiss) {
                dismiss();
            }
            // A null listener is allowed, so a button can serve only to close the dialog.
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    public static class Builder {

        protected final Context context;
        protected CharSequence title;
        protected CharSequence message;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected View.OnClickListener positiveListener;
        protected View.OnClickListener negativeListener;
        /**
         * Stays 0 until setTopImage is called, and onCreate treats 0 as no image.
         */
        protected int topImageRes;
        /**
         * With these defaults the back key cancels, outside taps do not, buttons close the dialog,
         * and both buttons may appear.
         */
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = false;
        protected boolean autoDismiss = true;
        protected boolean singleButton = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setTopImage(int resId) {
            this.topImageRes = resId;
            return this;
        }

        /**
         * An alias of setTopImage. Both write the same field, so the last call wins.
         */
        public Builder setIcon(int resId) {
            return setTopImage(resId);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setSingleButton(boolean singleButton) {
            this.singleButton = singleButton;
            return this;
        }

        /**
         * Each call makes a new dialog that shares this builder. Later builder changes also reach
         * dialogs that have been built but not yet shown.
         */
        @NonNull
        public CommonAlertDialog build() {
            return new CommonAlertDialog(this);
        }

        /**
         * Same as build. It does not call Dialog.create, so onCreate still runs on the first show.
         */
        @NonNull
        public CommonAlertDialog create() {
            return build();
        }

        @NonNull
        public CommonAlertDialog show() {
            CommonAlertDialog dialog = build();
            dialog.show();
            return dialog;
        }

        /**
         * Same as show.
         */
        @NonNull
        public CommonAlertDialog showAndGet() {
            return show();
        }
    }
}
