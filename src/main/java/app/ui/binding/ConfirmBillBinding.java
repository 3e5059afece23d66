/*
 * Wraps the confirm-bill page's inflated view tree so callers reach each named child through a
 * typed final field instead of repeated lookups. Callers either use an inflate overload, which
 * always ends in bind, or pass an already inflated root straight to bind. bind resolves every
 * child up front and throws if any is absent, so a returned binding never holds a null field. The
 * binding keeps only these view references and does no work after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.fragmentactivity.view.CommonTopBarView;
import com.braravel.driver.fragmentactivity.view.EmptyTopLayout;
import com.braravel.driver.fragmentactivity.view.activity.FullActivityView;
import com.braravel.driver.fragmentactivity.view.confirmbill.NewAmountInputView;
import com.braravel.driver.huwosousou.R;

// View binding for page_confirm_bill_layout.xml.
public final class ConfirmBillBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; bind passes this same object again as viewRoot.
     */
    @NonNull public final RelativeLayout rootView;
    @NonNull public final TextView confirmOrder;
    @NonNull public final FrameLayout dialogContainer;
    @NonNull public final FullActivityView fullActivityView;
    /**
     * Filled from the id highwayTolls; only the letter case differs from the field name, and the
     * same holds for the other highWay fields.
     */
    @NonNull public final TextView highWayTolls;
    /**
     * bind requires both amount inputs, this one and parkingFeeAmount, so a layout that lacks
     * either section cannot be bound by this class.
     */
    @NonNull public final NewAmountInputView highWayTollsAmount;
    /**
     * The field keeps the spelling Conatiner while its id is highwayTollsAmountContainer; renaming
     * the field changes what every caller must reference.
     */
    @NonNull public final LinearLayout highWayTollsAmountConatiner;
    @NonNull public final LinearLayout highWayTollsContainer;
    @NonNull public final TextView highWayTollsWarning;
    @NonNull public final TextView orderAmount;
    @NonNull public final TextView orderRemark;
    @NonNull public final TextView parkingFee;
    @NonNull public final NewAmountInputView parkingFeeAmount;
    @NonNull public final LinearLayout parkingFeeAmountConatiner;
    @NonNull public final LinearLayout parkingFeeContainer;
    @NonNull public final TextView parkingFeeWarning;
    @NonNull public final CommonTopBarView topBar;
    /**
     * Filled from the id topContainer, not from an id that matches this name.
     */
    @NonNull public final LinearLayout topInnerContainer;
    /**
     * Filled from the id topEmpty.
     */
    @NonNull public final EmptyTopLayout topOuterContainer;
    /**
     * Same RelativeLayout as rootView, because bind casts the root view to fill both.
     */
    @NonNull public final RelativeLayout viewRoot;

    /**
     * Takes the root first and then each child in field order; bind supplies them all non-null,
     * and nothing here checks that, so a direct caller must keep the same rule.
     */
    public ConfirmBillBinding(@NonNull RelativeLayout root,
        @NonNull TextView confirmOrder,
        @NonNull FrameLayout dialogContainer,
        @NonNull FullActivityView fullActivityView,
        @NonNull TextView highWayTolls,
        @NonNull NewAmountInputView highWayTollsAmount,
        @NonNull LinearLayout highWayTollsAmountConatiner,
        @NonNull LinearLayout highWayTollsContainer,
        @NonNull TextView highWayTollsWarning,
        @NonNull TextView orderAmount,
        @NonNull TextView orderRemark,
        @NonNull TextView parkingFee,
        @NonNull NewAmountInputView parkingFeeAmount,
        @NonNull LinearLayout parkingFeeAmountConatiner,
        @NonNull LinearLayout parkingFeeContainer,
        @NonNull TextView parkingFeeWarning,
        @NonNull CommonTopBarView topBar,
        @NonNull LinearLayout topInnerContainer,
        @NonNull EmptyTopLayout topOuterContainer,
        @NonNull RelativeLayout viewRoot) {
        this.rootView = root;
        this.confirmOrder = confirmOrder;
        this.dialogContainer = dialogContainer;
        this.fullActivityView = fullActivityView;
        this.highWayTolls = highWayTolls;
        this.highWayTollsAmount = highWayTollsAmount;
        this.highWayTollsAmountConatiner = highWayTollsAmountConatiner;
        this.highWayTollsContainer = highWayTollsContainer;
        this.highWayTollsWarning = highWayTollsWarning;
        this.orderAmount = orderAmount;
        this.orderRemark = orderRemark;
        this.parkingFee = parkingFee;
        this.parkingFeeAmount = parkingFeeAmount;
        this.parkingFeeAmountConatiner = parkingFeeAmountConatiner;
        this.parkingFeeContainer = parkingFeeContainer;
        this.parkingFeeWarning = parkingFeeWarning;
        this.topBar = topBar;
        this.topInnerContainer = topInnerContainer;
        this.topOuterContainer = topOuterContainer;
        this.viewRoot = viewRoot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmBillBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no parent from which to build the root's layout
        // parameters, and the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater build layout parameters
        // from parent, while attachment is left to the next step so the root is added at most
        // once.
        View root = inflater.inflate(R.layout.page_confirm_bill_layout, parent, false);
        // When attachToParent is true, parent must be non-null because it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so a missing child throws while the root is already a child
        // of parent.
        return bind(root);
    }

    @NonNull
    public static ConfirmBillBinding bind(@NonNull View view) {
        // idFlag receives each id as it is passed to findChildViewById, so after a break it holds
        // the id that was not found; its starting 0 is always overwritten before any break can
        // happen.
        int idFlag = 0;
        int id = 0;
        // A missing child breaks out and is reported by its id below.
        do {
            
            id = R.id.confirmOrder;
            // findChildViewById returns null when no child has the id; the result type is inferred
            // from the declared variable, so a child of another class throws ClassCastException
            // here instead of the missing-view error.
            TextView confirmOrder = ViewBindings.findChildViewById(view, idFlag=id);
            // Each null check breaks before the next lookup, so children later in the sequence are
            // never searched once one is missing.
            if (confirmOrder == null) {
                break;
            }
            
            id = R.id.dialogContainer;
            FrameLayout dialogContainer = ViewBindings.findChildViewById(view, idFlag=id);
            if (dialogContainer == null) {
                break;
            }
            
            id = R.id.fullActivityView;
            FullActivityView fullActivityView = ViewBindings.findChildViewById(view, idFlag=id);
            if (fullActivityView == null) {
                break;
            }
            
            // Lookups run in field order; if both highwayTolls and parkingFee are absent, only
            // highwayTolls is reported, because the first break wins.
            id = R.id.highwayTolls;
            TextView highWayTolls = ViewBindings.findChildViewById(view, idFlag=id);
            if (highWayTolls == null) {
                break;
            }
            
            id = R.id.highwayTollsAmount;
            NewAmountInputView highWayTollsAmount = ViewBindings.findChildViewById(view, idFlag=id);
            if (highWayTollsAmount == null) {
                break;
            }
            
            id = R.id.highwayTollsAmountContainer;
            LinearLayout highWayTollsAmountConatiner = ViewBindings.findChildViewById(view, idFlag=id);
            if (highWayTollsAmountConatiner == null) {
                break;
            }
            
            id = R.id.highwayTollsContainer;
            LinearLayout highWayTollsContainer = ViewBindings.findChildViewById(view, idFlag=id);
            if (highWayTollsContainer == null) {
                break;
            }
            
            id = R.id.highwayTollsWarning;
            TextView highWayTollsWarning = ViewBindings.findChildViewById(view, idFlag=id);
            if (highWayTollsWarning == null) {
                break;
            }
            
            id = R.id.orderAmount;
            TextView orderAmount = ViewBindings.findChildViewById(view, idFlag=id);
            if (orderAmount == null) {
                break;
            }
            
            id = R.id.orderRemark;
            TextView orderRemark = ViewBindings.findChildViewById(view, idFlag=id);
            if (orderRemark == null) {
                break;
            }
            
            id = R.id.parkingFee;
            TextView parkingFee = ViewBindings.findChildViewById(view, idFlag=id);
            if (parkingFee == null) {
                break;
            }
            
            id = R.id.parkingFeeAmount;
            NewAmountInputView parkingFeeAmount = ViewBindings.findChildViewById(view, idFlag=id);
            if (parkingFeeAmount == null) {
                break;
            }
            
            id = R.id.parkingFeeAmountContainer;
            LinearLayout parkingFeeAmountConatiner = ViewBindings.findChildViewById(view, idFlag=id);
            if (parkingFeeAmountConatiner == null) {
                break;
            }
            
            id = R.id.parkingFeeContainer;
            LinearLayout parkingFeeContainer = ViewBindings.findChildViewById(view, idFlag=id);
            if (parkingFeeContainer == null) {
                break;
            }
            
            id = R.id.parkingFeeWarning;
            TextView parkingFeeWarning = ViewBindings.findChildViewById(view, idFlag=id);
            if (parkingFeeWarning == null) {
                break;
            }
            
            id = R.id.topBar;
            CommonTopBarView topBar = ViewBindings.findChildViewById(view, idFlag=id);
            if (topBar == null) {
                break;
            }
            
            // The top containers are looked up by topContainer and topEmpty, so searching the
            // layout for the field names finds nothing.
            id = R.id.topContainer;
            LinearLayout topInnerContainer = ViewBindings.findChildViewById(view, idFlag=id);
            if (topInnerContainer == null) {
                break;
            }
            
            id = R.id.topEmpty;
            EmptyTopLayout topOuterContainer = ViewBindings.findChildViewById(view, idFlag=id);
            if (topOuterContainer == null) {
                break;
            }
            
            // The root itself is cast rather than looked up, so a root that is not a
            // RelativeLayout throws ClassCastException only after all eighteen children were
            // found.
            RelativeLayout viewRoot = (RelativeLayout) view;

            // The root is cast again here, so rootView and viewRoot end up as the same object.
            return new ConfirmBillBinding((RelativeLayout) view
                
                , confirmOrder
                , dialogContainer
                , fullActivityView
                , highWayTolls
                , highWayTollsAmount
                , highWayTollsAmountConatiner
                , highWayTollsContainer
                , highWayTollsWarning
                , orderAmount
                , orderRemark
                , parkingFee
                , parkingFeeAmount
                , parkingFeeAmountConatiner
                , parkingFeeContainer
                , parkingFeeWarning
                , topBar
                , topInnerContainer
                , topOuterContainer
                , viewRoot
);
        } while(false);
        // Turns the numeric id left in idFlag into its resource name for the message; for example,
        // a missing orderRemark yields a name ending in id/orderRemark.
        final String idName = view.getResources().getResourceName(idFlag);
        // A NullPointerException here signals a layout without a required child, not a null
        // argument.
        final NullPointerException e = new NullPointerException("Missing required view with ID: " + idName);
        throw e;
    }
}
