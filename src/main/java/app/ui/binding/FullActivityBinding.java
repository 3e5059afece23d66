/*
 * Binds the full-activity layout, whose RelativeLayout root holds a banner container, a close
 * image, an IndicatorView and a ViewPager. inflate builds the layout without letting the inflater
 * attach it, then passes the root to bind. bind looks up each required child by id in a fixed
 * order. It either returns a binding holding all of them or throws a NullPointerException naming
 * the first id it could not find. The fields are final and set once, so a binding keeps the views
 * that existed when bind ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.braravel.driver.huwosousou.R;
import com.braravel.driver.widget.viewpager.IndicatorView;

public final class FullActivityBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout activityBannerContainer;

    @NonNull
    public final ImageView activityClose;

    @NonNull
    public final IndicatorView activityIndicator;

    @NonNull
    public final ViewPager activityViewpager;

    @NonNull
    public final RelativeLayout rootContainer;

    public FullActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout activityBannerContainer, @NonNull ImageView activityClose,
            @NonNull IndicatorView activityIndicator, @NonNull ViewPager activityViewpager,
            @NonNull RelativeLayout rootContainer) {
        this.rootView = rootView;
        this.activityBannerContainer = activityBannerContainer;
        this.activityClose = activityClose;
        this.activityIndicator = activityIndicator;
        this.activityViewpager = activityViewpager;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FullActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_main_full_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FullActivityBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set to the id just tried, so the
        // throw below names exactly that view. Only a run where every lookup succeeds reaches the
        // return inside. For example, if activity_banner_container is found but activity_close is
        // not, id holds R.id.activity_close at the break and the message ends in
        // id/activity_close.
        missingId: {
            id = R.id.activity_banner_container;
            RelativeLayout activityBannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (activityBannerContainer == null) {
                break missingId;
            }

            id = R.id.activity_close;
            ImageView activityClose = ViewBindings.findChildViewById(rootView, id);
            if (activityClose == null) {
                break missingId;
            }

            id = R.id.activity_indicator;
            // findChildViewById is generic in its return type. A view with this id whose class is
            // not IndicatorView therefore throws ClassCastException at this assignment instead of
            // taking the missing-view path.
            IndicatorView activityIndicator = ViewBindings.findChildViewById(rootView, id);
            if (activityIndicator == null) {
                break missingId;
            }

            id = R.id.activity_viewpager;
            ViewPager activityViewpager = ViewBindings.findChildViewById(rootView, id);
            if (activityViewpager == null) {
                break missingId;
            }

            // The root is not looked up by id; it is cast and reused. rootView and rootContainer
            // are the same object, and a root that is not a RelativeLayout throws
            // ClassCastException here.
            RelativeLayout rootContainer = (RelativeLayout) rootView;

            return new FullActivityBinding((RelativeLayout) rootView, activityBannerContainer,
                    activityClose, activityIndicator, activityViewpager, rootContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
