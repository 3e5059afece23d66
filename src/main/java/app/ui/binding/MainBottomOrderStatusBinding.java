/*
 * Binds the order-status layout: a RelativeLayout root that holds an action text, a description,
 * left and right icons, and a title inside a title container. inflate builds the tree and passes
 * its root to bind, which finds each child once and throws a NullPointerException naming the first
 * absent one. The root also fills orderStatusLayout, so two fields refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;

// View binding for view_main_bottom_order_status_layout.xml.
public final class MainBottomOrderStatusBinding implements ViewBinding {
    /**
     * Same object as orderStatusLayout.
     */
    @NonNull public final RelativeLayout rootView;
    @NonNull public final TextView orderStatusAction;
    /**
     * Not looked up; bind casts the root into this field.
     */
    @NonNull public final RelativeLayout orderStatusLayout;
    @NonNull public final TextView orderStatusDesc;
    @NonNull public final ImageView orderStatusLeftIcon;
    @NonNull public final ImageView orderStatusRightIcon;
    @NonNull public final TextView orderStatusTitle;
    @NonNull public final LinearLayout orderStatusTitleContainer;

    public MainBottomOrderStatusBinding(@NonNull RelativeLayout root,
        @NonNull TextView orderStatusAction, @NonNull RelativeLayout orderStatusLayout,
        @NonNull TextView orderStatusDesc,
        @NonNull ImageView orderStatusLeftIcon, @NonNull ImageView orderStatusRightIcon,
        @NonNull TextView orderStatusTitle,
        @NonNull LinearLayout orderStatusTitleContainer) {
        this.rootView = root;
        this.orderStatusAction = orderStatusAction;
        this.orderStatusLayout = orderStatusLayout;
        this.orderStatusDesc = orderStatusDesc;
        this.orderStatusLeftIcon = orderStatusLeftIcon;
        this.orderStatusRightIcon = orderStatusRightIcon;
        this.orderStatusTitle = orderStatusTitle;
        this.orderStatusTitleContainer = orderStatusTitleContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBottomOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies the root's layout parameters without attaching; the attach below happens
        // once and needs a non-null parent when requested.
        View root = inflater.inflate(R.layout.view_main_bottom_order_status_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBottomOrderStatusBinding bind(@NonNull View view) {
        // idFlag carries the id of the lookup that returned null, for the message after the loop.
        int idFlag = 0;
        int id = 0;
        // A missing child breaks out and is reported by its id below.
        do {
            
            id = R.id.orderStatusAction;
            // A child of another class throws ClassCastException at this assignment, whereas an
            // absent child breaks out to the missing-view error.
            TextView orderStatusAction = ViewBindings.findChildViewById(view, idFlag=id);
            if (orderStatusAction == null) {
                break;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, after
            // orderStatusAction was already found and before the remaining lookups run.
            RelativeLayout orderStatusLayout = (RelativeLayout) view;

            id = R.id.orderStatusDesc;
            TextView orderStatusDesc = ViewBindings.findChildViewById(view, idFlag=id);
            if (orderStatusDesc == null) {
                break;
            }
            
            id = R.id.orderStatusLeftIcon;
            ImageView orderStatusLeftIcon = ViewBindings.findChildViewById(view, idFlag=id);
            if (orderStatusLeftIcon == null) {
                break;
            }
            
            id = R.id.orderStatusRightIcon;
            ImageView orderStatusRightIcon = ViewBindings.findChildViewById(view, idFlag=id);
            if (orderStatusRightIcon == null) {
                break;
            }
            
            id = R.id.orderStatusTitle;
            TextView orderStatusTitle = ViewBindings.findChildViewById(view, idFlag=id);
            if (orderStatusTitle == null) {
                break;
            }
            
            id = R.id.orderStatusTitleContainer;
            // This is the last lookup; when it is the only absent child, the message names
            // orderStatusTitleContainer.
            LinearLayout orderStatusTitleContainer = ViewBindings.findChildViewById(view, idFlag=id);
            if (orderStatusTitleContainer == null) {
                break;
            }

            // orderStatusLayout appears twice, once as the root and once as the field of the same
            // name.
            return new MainBottomOrderStatusBinding(
                        orderStatusLayout, orderStatusAction, orderStatusLayout, orderStatusDesc, orderStatusLeftIcon
                        , orderStatusRightIcon, orderStatusTitle, orderStatusTitleContainer
                        );
        } while(false);
        // For example, a missing orderStatusLeftIcon gives a name ending in
        // id/orderStatusLeftIcon.
        final String idName = view.getResources().getResourceName(idFlag);
        // Thrown as a NullPointerException to signal an incomplete layout, not a null argument.
        final NullPointerException e = new NullPointerException("Missing required view with ID: " + idName);
        throw e;
    }
}
