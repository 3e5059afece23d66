/*
 * Binds the mobile-confirmation page layout to typed final fields: two digit EditText views, two
 * digit TextView views, the top bar with its two containers, and two info text views. inflate
 * builds the tree and hands its root to bind, which looks up each child once and throws a
 * NullPointerException naming the first absent one. A returned binding therefore never has a null
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.fragmentactivity.view.CommonTopBarView;
import com.braravel.driver.fragmentactivity.view.EmptyTopLayout;
import com.braravel.driver.huwosousou.R;

// View binding for page_confirm_mobile_layout.xml.
public final class ConfirmMobileBinding implements ViewBinding {
    /**
     * Root LinearLayout, returned by getRoot; it is cast in bind and is not one of the looked-up
     * children.
     */
    @NonNull public final LinearLayout rootView;
    @NonNull public final EditText etDigit1;
    @NonNull public final EditText etDigit2;
    @NonNull public final CommonTopBarView topBar;
    /**
     * Filled from the id topContainer.
     */
    @NonNull public final LinearLayout topInnerContainer;
    /**
     * Filled from the id topEmpty.
     */
    @NonNull public final EmptyTopLayout topOuterContainer;
    @NonNull public final TextView tvDigit1;
    @NonNull public final TextView tvDigit2;
    /**
     * Typed as AppCompatTextView, so the layout must supply that class or a subclass for this id,
     * or the lookup throws ClassCastException.
     */
    @NonNull public final AppCompatTextView txtInfoSupplement;
    @NonNull public final AppCompatTextView txtInfoTail;

    public ConfirmMobileBinding(@NonNull LinearLayout root, @NonNull EditText etDigit1,
        @NonNull EditText etDigit2, @NonNull CommonTopBarView topBar,
        @NonNull LinearLayout topInnerContainer, @NonNull EmptyTopLayout topOuterContainer,
        @NonNull TextView tvDigit1, @NonNull TextView tvDigit2,
        @NonNull AppCompatTextView txtInfoSupplement, @NonNull AppCompatTextView txtInfoTail) {
        this.rootView = root;
        this.etDigit1 = etDigit1;
        this.etDigit2 = etDigit2;
        this.topBar = topBar;
        this.topInnerContainer = topInnerContainer;
        this.topOuterContainer = topOuterContainer;
        this.tvDigit1 = tvDigit1;
        this.tvDigit2 = tvDigit2;
        this.txtInfoSupplement = txtInfoSupplement;
        this.txtInfoTail = txtInfoTail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmMobileBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no parent from which to build the root's layout
        // parameters, and the caller must attach the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmMobileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout parameters from parent
        // while avoiding a second add below.
        View root = inflater.inflate(R.layout.page_confirm_mobile_layout, parent, false);
        // attachToParent true requires a non-null parent, since it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmMobileBinding bind(@NonNull View view) {
        // After a break, idFlag holds the id whose lookup returned null, and the message after the
        // loop reports that id.
        int idFlag = 0;
        int id = 0;
        // A missing child breaks out and is reported by its id below.
        do {
            
            id = R.id.etDigit1;
            // A null result breaks out; a child of another class instead throws ClassCastException
            // at this assignment.
            EditText etDigit1 = ViewBindings.findChildViewById(view, idFlag=id);
            if (etDigit1 == null) {
                break;
            }
            
            id = R.id.etDigit2;
            EditText etDigit2 = ViewBindings.findChildViewById(view, idFlag=id);
            if (etDigit2 == null) {
                break;
            }
            
            id = R.id.topBar;
            CommonTopBarView topBar = ViewBindings.findChildViewById(view, idFlag=id);
            if (topBar == null) {
                break;
            }
            
            // Order matters only for reporting: the first absent id in this sequence is the one
            // named, even if later ones are missing too.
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
            
            id = R.id.tvDigit1;
            TextView tvDigit1 = ViewBindings.findChildViewById(view, idFlag=id);
            if (tvDigit1 == null) {
                break;
            }
            
            id = R.id.tvDigit2;
            TextView tvDigit2 = ViewBindings.findChildViewById(view, idFlag=id);
            if (tvDigit2 == null) {
                break;
            }
            
            id = R.id.txtInfoSupplement;
            AppCompatTextView txtInfoSupplement = ViewBindings.findChildViewById(view, idFlag=id);
            if (txtInfoSupplement == null) {
                break;
            }
            
            id = R.id.txtInfoTail;
            AppCompatTextView txtInfoTail = ViewBindings.findChildViewById(view, idFlag=id);
            if (txtInfoTail == null) {
                break;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException, after all
            // nine children were found.
            return new ConfirmMobileBinding((LinearLayout) view
                
                , etDigit1
                , etDigit2
                , topBar
                , topInnerContainer
                , topOuterContainer
                , tvDigit1
                , tvDigit2
                , txtInfoSupplement
                , txtInfoTail
);
        } while(false);
        // Resolves idFlag to its resource name; for example, a missing tvDigit2 gives a name
        // ending in id/tvDigit2.
        final String idName = view.getResources().getResourceName(idFlag);
        final NullPointerException e = new NullPointerException("Missing required view with ID: " + idName);
        throw e;
    }
}
