/*
 * Holds typed references to the views of the itinerary details page, whose root is a
 * RelativeLayout. Both inflate overloads build the layout without letting the inflater attach it,
 * then pass its root to bind. bind looks up every required descendant by id in the order of the
 * fields. It either builds the binding or throws a NullPointerException naming the first id it
 * could not find. Callers then read the public final fields directly; nothing is looked up again
 * after bind returns.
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

import com.braravel.driver.fragmentactivity.view.CommonTopBarView;
import com.braravel.driver.fragmentactivity.view.DetailExtCard;
import com.braravel.driver.fragmentactivity.view.EmptyTopLayout;
import com.braravel.driver.fragmentactivity.view.OrderAppealCard;
import com.braravel.driver.fragmentactivity.view.PassengerItineraryInfoView;
import com.braravel.driver.huwosousou.R;

/**
 * 订单详情页布局的binding类
 */
public final class ItineraryDetailsBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as rootContainer, because bind casts the one root
     * view into both.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final OrderAppealCard orderAppealCard;

    @NonNull
    public final DetailExtCard orderOtherFunctionsCard;

    @NonNull
    public final PassengerItineraryInfoView passengerItineraryContainer;

    @NonNull
    public final TextView reportSubTitleTv;

    @NonNull
    public final TextView reportTipsTv;

    @NonNull
    public final TextView reportTitleTv;

    @NonNull
    public final TextView responsibilityImpact;

    @NonNull
    public final TextView responsibilityImpactReport;

    @NonNull
    public final TextView responsibilityImpactTips;

    @NonNull
    public final TextView responsibilityStatement;

    @NonNull
    public final LinearLayout responsibilityStatementContainer;

    @NonNull
    public final TextView responsibilityStatementReport;

    @NonNull
    public final LinearLayout responsibilityStatementReportContainer;

    @NonNull
    public final ImageView safeCenter;

    @NonNull
    public final CommonTopBarView topBar;

    @NonNull
    public final LinearLayout topContainer;

    @NonNull
    public final EmptyTopLayout topEmpty;

    @NonNull
    public final RelativeLayout rootContainer;

    public ItineraryDetailsBinding(@NonNull RelativeLayout rootView,
            @NonNull OrderAppealCard orderAppealCard,
            @NonNull DetailExtCard orderOtherFunctionsCard,
            @NonNull PassengerItineraryInfoView passengerItineraryContainer,
            @NonNull TextView reportSubTitleTv, @NonNull TextView reportTipsTv,
            @NonNull TextView reportTitleTv, @NonNull TextView responsibilityImpact,
            @NonNull TextView responsibilityImpactReport,
            @NonNull TextView responsibilityImpactTips,
            @NonNull TextView responsibilityStatement,
            @NonNull LinearLayout responsibilityStatementContainer,
            @NonNull TextView responsibilityStatementReport,
            @NonNull LinearLayout responsibilityStatementReportContainer,
            @NonNull ImageView safeCenter, @NonNull CommonTopBarView topBar,
            @NonNull LinearLayout topContainer, @NonNull EmptyTopLayout topEmpty,
            @NonNull RelativeLayout rootContainer) {
        this.rootView = rootView;
        this.orderAppealCard = orderAppealCard;
        this.orderOtherFunctionsCard = orderOtherFunctionsCard;
        this.passengerItineraryContainer = passengerItineraryContainer;
        this.reportSubTitleTv = reportSubTitleTv;
        this.reportTipsTv = reportTipsTv;
        this.reportTitleTv = reportTitleTv;
        this.responsibilityImpact = responsibilityImpact;
        this.responsibilityImpactReport = responsibilityImpactReport;
        this.responsibilityImpactTips = responsibilityImpactTips;
        this.responsibilityStatement = responsibilityStatement;
        this.responsibilityStatementContainer = responsibilityStatementContainer;
        this.responsibilityStatementReport = responsibilityStatementReport;
        this.responsibilityStatementReportContainer = responsibilityStatementReportContainer;
        this.safeCenter = safeCenter;
        this.topBar = topBar;
        this.topContainer = topContainer;
        this.topEmpty = topEmpty;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no parent to build layout params from. layout_
     * attributes on the layout's root take no effect until the view is added to a parent, and this
     * overload never attaches it.
     */
    @NonNull
    public static ItineraryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItineraryDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because with true the inflater returns parent rather
        // than the inflated root, and bind would then cast the wrong view. Attaching is done by
        // hand afterwards, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.page_itinerary_details_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects rootView to be the RelativeLayout root of this layout and searches its descendants.
     * When several views are missing, the order of the lookups below decides which id the error
     * reports.
     */
    @NonNull
    public static ItineraryDetailsBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves the block by break with id still holding the id just tried.
        // For example, if orderAppealCard and orderOtherFunctionsCard are found but
        // passengerItineraryContainer is not, id is R.id.passengerItineraryContainer at the break
        // and the message ends in id/passengerItineraryContainer.
        missingId: {
            id = R.id.orderAppealCard;
            // findChildViewById is generic in its return type. A view with this id that is not an
            // OrderAppealCard throws ClassCastException at this assignment rather than reaching
            // the missing-view message. The same holds for every typed lookup below.
            OrderAppealCard orderAppealCard = ViewBindings.findChildViewById(rootView, id);
            if (orderAppealCard == null) {
                break missingId;
            }

            id = R.id.orderOtherFunctionsCard;
            DetailExtCard orderOtherFunctionsCard = ViewBindings.findChildViewById(rootView, id);
            if (orderOtherFunctionsCard == null) {
                break missingId;
            }

            id = R.id.passengerItineraryContainer;
            PassengerItineraryInfoView passengerItineraryContainer = ViewBindings.findChildViewById(rootView, id);
            if (passengerItineraryContainer == null) {
                break missingId;
            }

            id = R.id.reportSubTitleTv;
            TextView reportSubTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (reportSubTitleTv == null) {
                break missingId;
            }

            id = R.id.reportTipsTv;
            TextView reportTipsTv = ViewBindings.findChildViewById(rootView, id);
            if (reportTipsTv == null) {
                break missingId;
            }

            id = R.id.reportTitleTv;
            TextView reportTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (reportTitleTv == null) {
                break missingId;
            }

            id = R.id.responsibilityImpact;
            TextView responsibilityImpact = ViewBindings.findChildViewById(rootView, id);
            if (responsibilityImpact == null) {
                break missingId;
            }

            id = R.id.responsibilityImpactReport;
            TextView responsibilityImpactReport = ViewBindings.findChildViewById(rootView, id);
            if (responsibilityImpactReport == null) {
                break missingId;
            }

            id = R.id.responsibilityImpactTips;
            TextView responsibilityImpactTips = ViewBindings.findChildViewById(rootView, id);
            if (responsibilityImpactTips == null) {
                break missingId;
            }

            id = R.id.responsibilityStatement;
            TextView responsibilityStatement = ViewBindings.findChildViewById(rootView, id);
            if (responsibilityStatement == null) {
                break missingId;
            }

            id = R.id.responsibilityStatementContainer;
            LinearLayout responsibilityStatementContainer = ViewBindings.findChildViewById(rootView, id);
            if (responsibilityStatementContainer == null) {
                break missingId;
            }

            id = R.id.responsibilityStatementReport;
            TextView responsibilityStatementReport = ViewBindings.findChildViewById(rootView, id);
            if (responsibilityStatementReport == null) {
                break missingId;
            }

            id = R.id.responsibilityStatementReportContainer;
            LinearLayout responsibilityStatementReportContainer = ViewBindings.findChildViewById(rootView, id);
            if (responsibilityStatementReportContainer == null) {
                break missingId;
            }

            id = R.id.safeCenter;
            ImageView safeCenter = ViewBindings.findChildViewById(rootView, id);
            if (safeCenter == null) {
                break missingId;
            }

            // topBar, topContainer and topEmpty are checked last. A layout that lacks both a
            // report text and the top bar reports the report text's id.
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

            // The root is never among the lookups; it is cast directly. A root that is not a
            // RelativeLayout throws ClassCastException here, but only after every child lookup has
            // passed.
            RelativeLayout rootContainer = (RelativeLayout) rootView;

            // Reaching this point means every lookup succeeded, so each field of the new binding
            // is non-null. The arguments must follow the constructor's parameter order. Many share
            // the type TextView or LinearLayout, so a swapped pair would still compile.
            return new ItineraryDetailsBinding((RelativeLayout) rootView, orderAppealCard,
                    orderOtherFunctionsCard, passengerItineraryContainer, reportSubTitleTv,
                    reportTipsTv, reportTitleTv, responsibilityImpact, responsibilityImpactReport,
                    responsibilityImpactTips, responsibilityStatement,
                    responsibilityStatementContainer, responsibilityStatementReport,
                    responsibilityStatementReportContainer, safeCenter, topBar, topContainer,
                    topEmpty, rootContainer);
        }
        // getResourceName turns the integer id back into its package:type/entry name for the
        // message. It throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
