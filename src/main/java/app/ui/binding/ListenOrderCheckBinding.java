/*
 * Holds typed references to the views of the listen-order check page, whose root is a
 * RelativeLayout. These include loading, result and title areas, a Lottie animation view and a
 * NestedScrollView. Both inflate overloads build the layout unattached and pass its root to bind.
 * bind checks each required descendant by id in a fixed sequence, with the root cast placed
 * partway through. It returns a fully populated binding or throws a NullPointerException naming
 * the first id it could not find.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.braravel.driver.fragmentactivity.view.CommonTopBarView;
import com.braravel.driver.fragmentactivity.view.EmptyTopLayout;
import com.braravel.driver.huwosousou.R;

public final class ListenOrderCheckBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as rootContainer, because bind casts the one root
     * view into both.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView bgImageView;

    @NonNull
    public final LinearLayout checkAllPassContainer;

    @NonNull
    public final LinearLayout checkContactServiceContainer;

    @NonNull
    public final LinearLayout checkInfoContainer;

    @NonNull
    public final LinearLayout checkItemsContainer;

    @NonNull
    public final RelativeLayout checkLoadingContainer;

    /**
     * Typed as the Lottie library's LottieAnimationView. bind accepts only a view of that class or
     * a subclass under this id.
     */
    @NonNull
    public final LottieAnimationView checkLoadingIcon;

    @NonNull
    public final TextView checkLoadingTime;

    @NonNull
    public final TextView checkLoadingTip;

    @NonNull
    public final TextView checkProblemText;

    @NonNull
    public final TextView checkProjectText;

    @NonNull
    public final RelativeLayout checkResultContainer;

    @NonNull
    public final LinearLayout checkResultListContainer;

    /**
     * Typed as the androidx NestedScrollView. Any other view class under this id fails the cast in
     * bind.
     */
    @NonNull
    public final NestedScrollView checkResultListScrollContainer;

    @NonNull
    public final RelativeLayout checkTitleContainer;

    @NonNull
    public final TextView checkTitleText;

    @NonNull
    public final TextView checkTotalCount;

    @NonNull
    public final TextView checkTotalProblemCount;

    @NonNull
    public final RelativeLayout rootContainer;

    @NonNull
    public final CommonTopBarView topBar;

    @NonNull
    public final LinearLayout topContainer;

    @NonNull
    public final EmptyTopLayout topEmpty;

    public ListenOrderCheckBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView bgImageView, @NonNull LinearLayout checkAllPassContainer,
            @NonNull LinearLayout checkContactServiceContainer,
            @NonNull LinearLayout checkInfoContainer,
            @NonNull LinearLayout checkItemsContainer,
            @NonNull RelativeLayout checkLoadingContainer,
            @NonNull LottieAnimationView checkLoadingIcon,
            @NonNull TextView checkLoadingTime, @NonNull TextView checkLoadingTip,
            @NonNull TextView checkProblemText, @NonNull TextView checkProjectText,
            @NonNull RelativeLayout checkResultContainer,
            @NonNull LinearLayout checkResultListContainer,
            @NonNull NestedScrollView checkResultListScrollContainer,
            @NonNull RelativeLayout checkTitleContainer,
            @NonNull TextView checkTitleText, @NonNull TextView checkTotalCount,
            @NonNull TextView checkTotalProblemCount, @NonNull RelativeLayout rootContainer,
            @NonNull CommonTopBarView topBar, @NonNull LinearLayout topContainer,
            @NonNull EmptyTopLayout topEmpty) {
        this.rootView = rootView;
        this.bgImageView = bgImageView;
        this.checkAllPassContainer = checkAllPassContainer;
        this.checkContactServiceContainer = checkContactServiceContainer;
        this.checkInfoContainer = checkInfoContainer;
        this.checkItemsContainer = checkItemsContainer;
        this.checkLoadingContainer = checkLoadingContainer;
        this.checkLoadingIcon = checkLoadingIcon;
        this.checkLoadingTime = checkLoadingTime;
        this.checkLoadingTip = checkLoadingTip;
        this.checkProblemText = checkProblemText;
        this.checkProjectText = checkProjectText;
        this.checkResultContainer = checkResultContainer;
        this.checkResultListContainer = checkResultListContainer;
        this.checkResultListScrollContainer = checkResultListScrollContainer;
        this.checkTitleContainer = checkTitleContainer;
        this.checkTitleText = checkTitleText;
        this.checkTotalCount = checkTotalCount;
        this.checkTotalProblemCount = checkTotalProblemCount;
        this.rootContainer = rootContainer;
        this.topBar = topBar;
        this.topContainer = topContainer;
        this.topEmpty = topEmpty;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach. Layout params from the root's layout_ attributes are
     * therefore not resolved until the caller adds the view to a parent.
     */
    @NonNull
    public static ListenOrderCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListenOrderCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the inflated RelativeLayout itself instead
        // of parent, which is what bind needs. Attaching happens afterwards by addView, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.page_listen_order_check_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be this layout's RelativeLayout root. Children are found by searching its
     * descendants, and the first absent required id ends the method with an exception.
     */
    @NonNull
    public static ListenOrderCheckBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to the id just tried. For example, if every
        // view up to checkLoadingContainer is found but checkLoadingIcon is not, id equals
        // R.id.checkLoadingIcon at the break and the message ends in id/checkLoadingIcon.
        missingId: {
            id = R.id.bgImageView;
            // The lookup is generic, so a view with this id that is not an ImageView throws
            // ClassCastException here rather than taking the missing-view path. The same holds for
            // every typed lookup below.
            ImageView bgImageView = ViewBindings.findChildViewById(rootView, id);
            if (bgImageView == null) {
                break missingId;
            }

            id = R.id.checkAllPassContainer;
            LinearLayout checkAllPassContainer = ViewBindings.findChildViewById(rootView, id);
            if (checkAllPassContainer == null) {
                break missingId;
            }

            id = R.id.checkContactServiceContainer;
            LinearLayout checkContactServiceContainer = ViewBindings.findChildViewById(rootView, id);
            if (checkContactServiceContainer == null) {
                break missingId;
            }

            id = R.id.checkInfoContainer;
            LinearLayout checkInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (checkInfoContainer == null) {
                break missingId;
            }

            id = R.id.checkItemsContainer;
            LinearLayout checkItemsContainer = ViewBindings.findChildViewById(rootView, id);
            if (checkItemsContainer == null) {
                break missingId;
            }

            id = R.id.checkLoadingContainer;
            RelativeLayout checkLoadingContainer = ViewBindings.findChildViewById(rootView, id);
            if (checkLoadingContainer == null) {
                break missingId;
            }

            id = R.id.checkLoadingIcon;
            LottieAnimationView checkLoadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkLoadingIcon == null) {
                break missingId;
            }

            id = R.id.checkLoadingTime;
            TextView checkLoadingTime = ViewBindings.findChildViewById(rootView, id);
            if (checkLoadingTime == null) {
                break missingId;
            }

            id = R.id.checkLoadingTip;
            TextView checkLoadingTip = ViewBindings.findChildViewById(rootView, id);
            if (checkLoadingTip == null) {
                break missingId;
            }

            id = R.id.checkProblemText;
            TextView checkProblemText = ViewBindings.findChildViewById(rootView, id);
            if (checkProblemText == null) {
                break missingId;
            }

            id = R.id.checkProjectText;
            TextView checkProjectText = ViewBindings.findChildViewById(rootView, id);
            if (checkProjectText == null) {
                break missingId;
            }

            id = R.id.checkResultContainer;
            RelativeLayout checkResultContainer = ViewBindings.findChildViewById(rootView, id);
            if (checkResultContainer == null) {
                break missingId;
            }

            id = R.id.checkResultListContainer;
            LinearLayout checkResultListContainer = ViewBindings.findChildViewById(rootView, id);
            if (checkResultListContainer == null) {
                break missingId;
            }

            id = R.id.checkResultListScrollContainer;
            NestedScrollView checkResultListScrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (checkResultListScrollContainer == null) {
                break missingId;
            }

            id = R.id.checkTitleContainer;
            RelativeLayout checkTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (checkTitleContainer == null) {
                break missingId;
            }

            id = R.id.checkTitleText;
            TextView checkTitleText = ViewBindings.findChildViewById(rootView, id);
            if (checkTitleText == null) {
                break missingId;
            }

            id = R.id.checkTotalCount;
            TextView checkTotalCount = ViewBindings.findChildViewById(rootView, id);
            if (checkTotalCount == null) {
                break missingId;
            }

            id = R.id.checkTotalProblemCount;
            TextView checkTotalProblemCount = ViewBindings.findChildViewById(rootView, id);
            if (checkTotalProblemCount == null) {
                break missingId;
            }

            // The root is cast here, between lookups rather than after them. A root that is not a
            // RelativeLayout throws ClassCastException before topBar, topContainer or topEmpty are
            // checked, even if one of them is also missing.
            RelativeLayout rootContainer = (RelativeLayout) rootView;

            // These last three lookups run only after the root cast has succeeded. A missing
            // topBar is reported only when every earlier view was found.
            id = R.id.topBar;
            CommonTopBarView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.topContainer;
            LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }

            id = R.id.topEmpty;
            EmptyTopLayout topEmpty = ViewBindings.findChildViewById(rootView, id);
            if (topEmpty == null) {
                break missingId;
            }

            // Every lookup and the cast have passed, so all fields are non-null. Arguments must
            // match the constructor's parameter order. Several share the type TextView,
            // LinearLayout or RelativeLayout, so a swap here would compile and bind the wrong
            // views.
            return new ListenOrderCheckBinding((RelativeLayout) rootView, bgImageView,
                    checkAllPassContainer, checkContactServiceContainer, checkInfoContainer,
                    checkItemsContainer, checkLoadingContainer, checkLoadingIcon,
                    checkLoadingTime, checkLoadingTip, checkProblemText, checkProjectText,
                    checkResultContainer, checkResultListContainer,
                    checkResultListScrollContainer, checkTitleContainer, checkTitleText,
                    checkTotalCount, checkTotalProblemCount, rootContainer, topBar, topContainer,
                    topEmpty);
        }
        // getResourceName maps the failing id back to its package:type/entry name. It throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
