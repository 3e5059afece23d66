package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.fragmentactivity.view.CommonErrorView;
import com.braravel.driver.fragmentactivity.view.CommonLoadingView;
import com.braravel.driver.fragmentactivity.view.CommonTopBarView;
import com.braravel.driver.fragmentactivity.view.EmptyTopLayout;
import com.braravel.driver.huwosousou.R;

/**
 * ViewBinding class for {@code R.layout.page_my_trip_layout}.
 *
 * The binding holds references to the views of the layout so callers can
 * directly access them as typed fields.
 *
 * Notes:
 * - {@link #root} is the top-level RelativeLayout of the inflated layout.
 * - Other public final fields are non-null references to views with matching
 * IDs in the layout and are annotated with {@link NonNull} to indicate
 * they will not be null when {@link #bind(View)} succeeds.
 */
public final class PageMyTripBinding implements ViewBinding {
    /**
     * Root view of the inflated layout.
     *
     * It's exposed via {@link #getRoot()} to satisfy the ViewBinding contract.
     */
    @NonNull
    public final RelativeLayout root;

    /** Cancel action of the time selection. Maps to {@code R.id.btnTimeCancel}. */
    @NonNull
    public final TextView btnTimeCancel;

    /** Confirm action of the time selection. Maps to {@code R.id.btnTimeConfirm}. */
    @NonNull
    public final TextView btnTimeConfirm;

    /** Container for empty state content. Maps to {@code R.id.emptyContainer}. */
    @NonNull
    public final FrameLayout emptyContainer;

    /** Error view widget. Maps to {@code R.id.errorView}. */
    @NonNull
    public final CommonErrorView errorView;

    /** Main "All" filter TextView. Maps to {@code R.id.filterAll}. */
    @NonNull
    public final TextView filterAll;

    /** Arrow icon for the "All" filter. Maps to {@code R.id.filterAllArrow}. */
    @NonNull
    public final ImageView filterAllArrow;

    /** Container for the "All" filter. Maps to {@code R.id.filterAllContainer}. */
    @NonNull
    public final RelativeLayout filterAllContainer;

    /** Option area for the "All" filter. Maps to {@code R.id.filterAllOption}. */
    @NonNull
    public final RelativeLayout filterAllOption;

    /** Text label of the "All" option. Maps to {@code R.id.filterAllText}. */
    @NonNull
    public final TextView filterAllText;

    /** Tick icon for the "All" option. Maps to {@code R.id.filterAllTick}. */
    @NonNull
    public final ImageView filterAllTick;

    /** Option area for the "Finished" filter. Maps to {@code R.id.filterFinishedOption}. */
    @NonNull
    public final RelativeLayout filterFinishedOption;

    /** Text label for the "Finished" option. Maps to {@code R.id.filterFinishedText}. */
    @NonNull
    public final TextView filterFinishedText;

    /** Tick icon for the "Finished" option. Maps to {@code R.id.filterFinishedTick}. */
    @NonNull
    public final ImageView filterFinishedTick;

    /** Option area for the "HasCancel" filter. Maps to {@code R.id.filterHasCancelOption}. */
    @NonNull
    public final RelativeLayout filterHasCancelOption;

    /** Text label for the "HasCancel" option. Maps to {@code R.id.filterHasCancelText}. */
    @NonNull
    public final TextView filterHasCancelText;

    /** Tick icon for the "HasCancel" option. Maps to {@code R.id.filterHasCancelTick}. */
    @NonNull
    public final ImageView filterHasCancelTick;

    /** Popup container for filter options. Maps to {@code R.id.filterPopupContainer}. */
    @NonNull
    public final FrameLayout filterPopupContainer;

    /** Time filter label. Maps to {@code R.id.filterTime}. */
    @NonNull
    public final TextView filterTime;

    /** Arrow icon for the time filter. Maps to {@code R.id.filterTimeArrow}. */
    @NonNull
    public final ImageView filterTimeArrow;

    /** Container for the time filter. Maps to {@code R.id.filterTimeContainer}. */
    @NonNull
    public final RelativeLayout filterTimeContainer;

    /** Option for the 'unsettled' status. Maps to {@code R.id.filterUnsettledOption}. */
    @NonNull
    public final RelativeLayout filterUnsettledOption;

    /** Text label for the 'unsettled' option. Maps to {@code R.id.filterUnsettledText}. */
    @NonNull
    public final TextView filterUnsettledText;

    /** Tick icon for the 'unsettled' option. Maps to {@code R.id.filterUnsettledTick}. */
    @NonNull
    public final ImageView filterUnsettledTick;

    /** Loading indicator view. Maps to {@code R.id.loadingView}. */
    @NonNull
    public final CommonLoadingView loadingView;

    /** Container for the order list. Maps to {@code R.id.orderListContainer}. */
    @NonNull
    public final FrameLayout orderListContainer;

    /** Container for the order status filter row. Maps to {@code R.id.orderStatusFilterContainer}. */
    @NonNull
    public final LinearLayout orderStatusFilterContainer;

    /** Container for the time filter row. Maps to {@code R.id.timeFilterContainer}. */
    @NonNull
    public final RelativeLayout timeFilterContainer;

    /** Top bar view. Maps to {@code R.id.topBar}. */
    @NonNull
    public final CommonTopBarView topBar;

    /** Top container. Maps to {@code R.id.topContainer}. */
    @NonNull
    public final LinearLayout topContainer;

    /** Empty top layout placeholder. Maps to {@code R.id.topEmpty}. */
    @NonNull
    public final EmptyTopLayout topEmpty;

    /** The root RelativeLayout itself, same view as {@link #root}. */
    @NonNull
    public final RelativeLayout rootContainer;
    /** Container for the time wheel selection UI. Maps to {@code R.id.wheelViewContainer}. */
    @NonNull
    public final LinearLayout wheelViewContainer;

    /** Top container of the wheel view. Maps to {@code R.id.wheelViewContainerTop}. */
    @NonNull
    public final RelativeLayout wheelViewContainerTop;

    /**
     * Stores references to the inflated views. Usually obtained through
     * {@link #inflate(LayoutInflater)} or {@link #bind(View)}.
     */
    public PageMyTripBinding(@NonNull RelativeLayout root,
                              @NonNull TextView btnTimeCancel,
                              @NonNull TextView btnTimeConfirm,
                              @NonNull FrameLayout emptyContainer,
                              @NonNull CommonErrorView errorView,
                              @NonNull TextView filterAll,
                              @NonNull ImageView filterAllArrow,
                              @NonNull RelativeLayout filterAllContainer,
                              @NonNull RelativeLayout filterAllOption,
                              @NonNull TextView filterAllText,
                              @NonNull ImageView filterAllTick,
                              @NonNull RelativeLayout filterFinishedOption,
                              @NonNull TextView filterFinishedText,
                              @NonNull ImageView filterFinishedTick,
                              @NonNull RelativeLayout filterHasCancelOption,
                              @NonNull TextView filterHasCancelText,
                              @NonNull ImageView filterHasCancelTick,
                              @NonNull FrameLayout filterPopupContainer,
                              @NonNull TextView filterTime,
                              @NonNull ImageView filterTimeArrow,
                              @NonNull RelativeLayout filterTimeContainer,
                              @NonNull RelativeLayout filterUnsettledOption,
                              @NonNull TextView filterUnsettledText,
                              @NonNull ImageView filterUnsettledTick,
                              @NonNull CommonLoadingView loadingView,
                              @NonNull FrameLayout orderListContainer,
                              @NonNull LinearLayout orderStatusFilterContainer,
                              @NonNull RelativeLayout timeFilterContainer,
                              @NonNull CommonTopBarView topBar,
                              @NonNull LinearLayout topContainer,
                              @NonNull EmptyTopLayout topEmpty,

                              @NonNull RelativeLayout rootContainer,
                              @NonNull LinearLayout wheelViewContainer,
                              @NonNull RelativeLayout wheelViewContainerTop) {
        // note: caller passes the root view reference the binding will expose
        this.root = root;
        // The remaining fields are plain view references; their order here matches the parameter
        // order, which bind() relies on when it passes views positionally.
        this.btnTimeCancel = btnTimeCancel;
        this.btnTimeConfirm = btnTimeConfirm;
        this.emptyContainer = emptyContainer;
        this.errorView = errorView;
        this.filterAll = filterAll;
        this.filterAllArrow = filterAllArrow;
        this.filterAllContainer = filterAllContainer;
        this.filterAllOption = filterAllOption;
        this.filterAllText = filterAllText;
        this.filterAllTick = filterAllTick;
        this.filterFinishedOption = filterFinishedOption;
        this.filterFinishedText = filterFinishedText;
        this.filterFinishedTick = filterFinishedTick;
        this.filterHasCancelOption = filterHasCancelOption;
        this.filterHasCancelText = filterHasCancelText;
        this.filterHasCancelTick = filterHasCancelTick;
        this.filterPopupContainer = filterPopupContainer;
        this.filterTime = filterTime;
        this.filterTimeArrow = filterTimeArrow;
        this.filterTimeContainer = filterTimeContainer;
        this.filterUnsettledOption = filterUnsettledOption;
        this.filterUnsettledText = filterUnsettledText;
        this.filterUnsettledTick = filterUnsettledTick;
        this.loadingView = loadingView;
        this.orderListContainer = orderListContainer;
        this.orderStatusFilterContainer = orderStatusFilterContainer;
        this.timeFilterContainer = timeFilterContainer;
        this.topBar = topBar;
        this.topContainer = topContainer;
        this.topEmpty = topEmpty;

        // rootContainer receives the same RelativeLayout as root, because bind() passes root for
        // both parameters; no separate lookup by id is done for it.
        this.rootContainer = rootContainer;
        this.wheelViewContainer = wheelViewContainer;
        this.wheelViewContainerTop = wheelViewContainerTop;
    }

    /**
     * Returns the root view of the inflated layout, the top-level
     * RelativeLayout of {@code page_my_trip_layout}.
     *
     * @return non-null root RelativeLayout
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Callers that attach this view elsewhere should use this method rather than
        // rootContainer, though both refer to the same object.
        return root;
    }

    /**
     * Inflate the layout associated with this binding.
     *
     * Equivalent to {@code inflate(inflater, null, false)}.
     *
     * @param inflater the LayoutInflater to use
     * @return a new non-null binding instance
     */
    @NonNull
    public static PageMyTripBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from a container, so sizing
        // attributes on the root element are not applied until it is added somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout associated with this binding. The {@code parent}
     * argument can be used to attach the inflated view to a container.
     *
     * @param inflater the LayoutInflater to use
     * @param parent optional parent to attach to, may be null
     * @param attachToParent whether to attach the inflated view to the parent
     * @return a new non-null binding instance
     */
    @NonNull
    public static PageMyTripBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // attachToParent is forced to false here so that inflate returns the layout's own root
        // rather than the parent; attaching is then done by hand below.
        View root = inflater.inflate(R.layout.page_my_trip_layout, parent, false);
        // If attachToParent is true while parent is null, addView is called on null and throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind() throws if any required id is absent, so a layout edit that removes or renames a
        // view fails here at inflation time, not later on field access.
        return bind(root);
    }

    /**
     * Bind the given root view to a new {@link PageMyTripBinding}.
     *
     * Looks up every required view by its id and throws a
     * NullPointerException naming the first one that is missing.
     *
     * @param rootView the inflated view
     * @return the constructed binding
     */
    @NonNull
    public static PageMyTripBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so the exception below can name the missing view.
        int id;
        // The labelled block lets every failed lookup jump straight to the shared throw below
        // while keeping id set to the one that was not found.
        missingId: {
            // Ids are checked in this order, so when several are missing only the first one in
            // this sequence is reported.
            id = R.id.btnTimeCancel;
            // findChildViewById searches below rootView, so an id on the root element itself is
            // never found by these lookups.
            TextView btnTimeCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnTimeCancel == null) {
                break missingId;
            }

            id = R.id.btnTimeConfirm;
            TextView btnTimeConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnTimeConfirm == null) {
                break missingId;
            }

            id = R.id.emptyContainer;
            FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }

            id = R.id.errorView;
            CommonErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.filterAll;
            TextView filterAll = ViewBindings.findChildViewById(rootView, id);
            if (filterAll == null) {
                break missingId;
            }

            id = R.id.filterAllArrow;
            ImageView filterAllArrow = ViewBindings.findChildViewById(rootView, id);
            if (filterAllArrow == null) {
                break missingId;
            }

            id = R.id.filterAllContainer;
            RelativeLayout filterAllContainer = ViewBindings.findChildViewById(rootView, id);
            if (filterAllContainer == null) {
                break missingId;
            }

            id = R.id.filterAllOption;
            RelativeLayout filterAllOption = ViewBindings.findChildViewById(rootView, id);
            if (filterAllOption == null) {
                break missingId;
            }

            id = R.id.filterAllText;
            TextView filterAllText = ViewBindings.findChildViewById(rootView, id);
            if (filterAllText == null) {
                break missingId;
            }

            id = R.id.filterAllTick;
            ImageView filterAllTick = ViewBindings.findChildViewById(rootView, id);
            if (filterAllTick == null) {
                break missingId;
            }

            id = R.id.filterFinishedOption;
            RelativeLayout filterFinishedOption = ViewBindings.findChildViewById(rootView, id);
            if (filterFinishedOption == null) {
                break missingId;
            }

            id = R.id.filterFinishedText;
            TextView filterFinishedText = ViewBindings.findChildViewById(rootView, id);
            if (filterFinishedText == null) {
                break missingId;
            }

            id = R.id.filterFinishedTick;
            ImageView filterFinishedTick = ViewBindings.findChildViewById(rootView, id);
            if (filterFinishedTick == null) {
                break missingId;
            }

            id = R.id.filterHasCancelOption;
            RelativeLayout filterHasCancelOption = ViewBindings.findChildViewById(rootView, id);
            if (filterHasCancelOption == null) {
                break missingId;
            }

            id = R.id.filterHasCancelText;
            TextView filterHasCancelText = ViewBindings.findChildViewById(rootView, id);
            if (filterHasCancelText == null) {
                break missingId;
            }

            id = R.id.filterHasCancelTick;
            ImageView filterHasCancelTick = ViewBindings.findChildViewById(rootView, id);
            if (filterHasCancelTick == null) {
                break missingId;
            }

            id = R.id.filterPopupContainer;
            FrameLayout filterPopupContainer = ViewBindings.findChildViewById(rootView, id);
            if (filterPopupContainer == null) {
                break missingId;
            }

            id = R.id.filterTime;
            TextView filterTime = ViewBindings.findChildViewById(rootView, id);
            if (filterTime == null) {
                break missingId;
            }

            id = R.id.filterTimeArrow;
            ImageView filterTimeArrow = ViewBindings.findChildViewById(rootView, id);
            if (filterTimeArrow == null) {
                break missingId;
            }

            id = R.id.filterTimeContainer;
            RelativeLayout filterTimeContainer = ViewBindings.findChildViewById(rootView, id);
            if (filterTimeContainer == null) {
                break missingId;
            }

            id = R.id.filterUnsettledOption;
            RelativeLayout filterUnsettledOption = ViewBindings.findChildViewById(rootView, id);
            if (filterUnsettledOption == null) {
                break missingId;
            }

            id = R.id.filterUnsettledText;
            TextView filterUnsettledText = ViewBindings.findChildViewById(rootView, id);
            if (filterUnsettledText == null) {
                break missingId;
            }

            id = R.id.filterUnsettledTick;
            ImageView filterUnsettledTick = ViewBindings.findChildViewById(rootView, id);
            if (filterUnsettledTick == null) {
                break missingId;
            }

            id = R.id.loadingView;
            CommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.orderListContainer;
            FrameLayout orderListContainer = ViewBindings.findChildViewById(rootView, id);
            if (orderListContainer == null) {
                break missingId;
            }

            id = R.id.orderStatusFilterContainer;
            LinearLayout orderStatusFilterContainer = ViewBindings.findChildViewById(rootView, id);
            if (orderStatusFilterContainer == null) {
                break missingId;
            }

            id = R.id.timeFilterContainer;
            RelativeLayout timeFilterContainer = ViewBindings.findChildViewById(rootView, id);
            if (timeFilterContainer == null) {
                break missingId;
            }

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

            // The root needs no lookup; it is cast directly, so inflating a layout whose top
            // element is not a RelativeLayout throws ClassCastException here rather than the
            // missing-view exception.
            RelativeLayout root = (RelativeLayout) rootView;

            id = R.id.wheelViewContainer;
            LinearLayout wheelViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (wheelViewContainer == null) {
                break missingId;
            }

            id = R.id.wheelViewContainerTop;
            RelativeLayout wheelViewContainerTop = ViewBindings.findChildViewById(rootView, id);
            if (wheelViewContainerTop == null) {
                break missingId;
            }

            // Argument order must match the constructor exactly; several neighbouring parameters
            // share a type, so a swap would compile and silently bind the wrong view.
            return new PageMyTripBinding(root, btnTimeCancel, btnTimeConfirm, emptyContainer, errorView,
                    filterAll, filterAllArrow, filterAllContainer, filterAllOption, filterAllText,
                    filterAllTick, filterFinishedOption, filterFinishedText, filterFinishedTick,
                    filterHasCancelOption, filterHasCancelText, filterHasCancelTick,
                    filterPopupContainer, filterTime, filterTimeArrow, filterTimeContainer,
                    filterUnsettledOption, filterUnsettledText, filterUnsettledTick, loadingView,
                    orderListContainer, orderStatusFilterContainer, timeFilterContainer, topBar,
                    topContainer, topEmpty,
                    root,
                    wheelViewContainer,
                    wheelViewContainerTop);
        }
        // Reached only through a break, so id holds the first missing view; getResourceName yields
        // the full "package:type/entry" form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
