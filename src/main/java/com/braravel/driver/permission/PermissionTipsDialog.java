/*
 * Shows an alert dialog with an optional header above it that holds a permission title and
 * subtitle. A nested builder carries the tips info and two text colors, and its build() creates
 * the dialog from itself. When the dialog is created, onCreate runs the base onCreate and then,
 * only for this builder type, fills the inherited topContainer with the header. If there is no
 * tips info, the header container is hidden.
 */
package com.braravel.driver.permission;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.braravel.driver.dialog.CommonAlertDialog;
import com.braravel.driver.huwosousou.R;

import tips.PermissionTipsInfo;

public class PermissionTipsDialog
        extends CommonAlertDialog {

    public PermissionTipsDialog(@NonNull PermissionTipsBuilder builder) {
        super(builder);
    }

    /**
     * Returns early with nothing changed when topContainer is null. Each call inflates and adds a
     * new header view to the container.
     */
    public final void bindTopView(PermissionTipsBuilder builder) {
        if (topContainer == null) {
            return;
        }
        PermissionTipsInfo info = PermissionTipsBuilder.getTipsInfo(builder);
        if (info == null) {
            topContainer.setVisibility(View.GONE);
            return;
        }
        // Inflated with attachToRoot false, so topContainer supplies the layout params and the
        // view is added explicitly on the next line.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_permission_tips_top_view, topContainer, false);
        topContainer.addView(view);
        topContainer.setVisibility(View.VISIBLE);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvSubtitle = view.findViewById(R.id.tv_subtitle);
        if (!TextUtils.isEmpty(info.getTitle())) {
            tvTitle.setText(info.getTitle());
            tvTitle.setVisibility(View.VISIBLE);
            // A value of -1 means "keep the layout color", so opaque white, whose int value is
            // also -1, leaves the layout's color in place.
            if (PermissionTipsBuilder.getTitleColor(builder) != -1) {
                tvTitle.setTextColor(PermissionTipsBuilder.getTitleColor(builder));
            }
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.getSubtitle())) {
            tvSubtitle.setText(info.getSubtitle());
            tvSubtitle.setVisibility(View.VISIBLE);
            if (PermissionTipsBuilder.getSubtitleColor(builder) != -1) {
                tvSubtitle.setTextColor(PermissionTipsBuilder.getSubtitleColor(builder));
            }
        } else {
            tvSubtitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Other builder types get the base dialog with no header bound.
        if (builder instanceof PermissionTipsBuilder) {
            bindTopView((PermissionTipsBuilder) builder);
        }
    }

    public static class PermissionTipsBuilder
            extends CommonAlertDialog.Builder {

        /**
         * Left null, this makes the dialog hide its header container.
         */
        public PermissionTipsInfo tipsInfo;
        public int titleColor = -1; // title颜色，-1表示使用默认颜色
        public int subtitleColor = -1; // subtitle颜色，-1表示使用默认颜色

        public PermissionTipsBuilder(Context context) {
            super(context);
        }

        /**
         * These static getters read the builder's public fields directly, with no defaults
         * applied.
         */
        public static PermissionTipsInfo getTipsInfo(PermissionTipsBuilder builder) {
            return builder.tipsInfo;
        }

        public static int getTitleColor(PermissionTipsBuilder builder) {
            return builder.titleColor;
        }

        public static int getSubtitleColor(PermissionTipsBuilder builder) {
            return builder.subtitleColor;
        }

        @Override
        @NonNull
        public PermissionTipsDialog build() {
            // Each call creates a new dialog bound to this same builder.
            return new PermissionTipsDialog(this);
        }
    }
}
