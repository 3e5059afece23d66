/*
 * Binds the guide/login page layout to typed final fields, from the agreement check image and text
 * through the brand icon, the login entry views and the top container. Callers inflate through the
 * two overloads or pass an existing root to bind. bind looks up each child in a fixed order, stops
 * at the first absent one and throws a NullPointerException naming its resource. The root
 * RelativeLayout fills both rootView and mainContainer, so every field of a returned binding is
 * non-null and two of them point at the same view.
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

import com.braravel.driver.fragmentactivity.view.EmptyTopLayout;
import com.braravel.driver.huwosousou.R;
import com.braravel.driver.widget.RoundCornerFrameLayout;

// View binding for page_guide_login_layout.xml.
public final class GuideLoginBinding implements ViewBinding {
    /**
     * Same object as mainContainer; bind passes the cast root into both.
     */
    @NonNull public final RelativeLayout rootView;
    @NonNull public final ImageView agreementCheckIv;
    /**
     * Filled from the id agreementContainer, which is singular, unlike the field name.
     */
    @NonNull public final LinearLayout agreementsContainer;
    @NonNull public final TextView agreementsTv;
    @NonNull public final ImageView brandIcon;
    @NonNull public final RoundCornerFrameLayout brandIconContainer;
    @NonNull public final TextView brandName;
    /**
     * Typed as plain View, so any view class carrying this id is accepted.
     */
    @NonNull public final View divider;
    /**
     * Filled from the id imageView.
     */
    @NonNull public final ImageView hasAccountArrow;
    /**
     * Filled from the id login.
     */
    @NonNull public final TextView hasAccountLoginTv;
    @NonNull public final LinearLayout loginOrRegisterContainer;
    /**
     * The root itself, cast in bind rather than looked up.
     */
    @NonNull public final RelativeLayout mainContainer;
    @NonNull public final LinearLayout rulesContainer;
    /**
     * Filled from the id topEmpty.
     */
    @NonNull public final EmptyTopLayout topOuterContainer;
    @NonNull public final TextView welcomeText;

    public GuideLoginBinding(@NonNull RelativeLayout root, @NonNull ImageView agreementCheckIv,
        @NonNull LinearLayout agreementsContainer, @NonNull TextView agreementsTv,
        @NonNull ImageView brandIcon, @NonNull RoundCornerFrameLayout brandIconContainer,
        @NonNull TextView brandName, @NonNull View divider,
        @NonNull ImageView hasAccountArrow, @NonNull TextView hasAccountLoginTv,
        @NonNull LinearLayout loginOrRegisterContainer, @NonNull RelativeLayout mainContainer,
        @NonNull LinearLayout rulesContainer, @NonNull EmptyTopLayout topOuterContainer,
        @NonNull TextView welcomeText) {
        this.rootView = root;
        this.agreementCheckIv = agreementCheckIv;
        this.agreementsContainer = agreementsContainer;
        this.agreementsTv = agreementsTv;
        this.brandIcon = brandIcon;
        this.brandIconContainer = brandIconContainer;
        this.brandName = brandName;
        this.divider = divider;
        this.hasAccountArrow = hasAccountArrow;
        this.hasAccountLoginTv = hasAccountLoginTv;
        this.loginOrRegisterContainer = loginOrRegisterContainer;
        this.mainContainer = mainContainer;
        this.rulesContainer = rulesContainer;
        this.topOuterContainer = topOuterContainer;
        this.welcomeText = welcomeText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no parent from which to build the root's layout
        // parameters, and the caller must attach the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching gives parent-derived layout parameters and
        // leaves the single add to the next step.
        View root = inflater.inflate(R.layout.page_guide_login_layout, parent, false);
        // A true attachToParent needs a non-null parent, since it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuideLoginBinding bind(@NonNull View view) {
        // idFlag keeps the last id passed to findChildViewById, so the throw after the loop can
        // name the child that was missing.
        int idFlag = 0;
        int id = 0;
        // A missing child breaks out and is reported by its id below.
        do {
            
            id = R.id.agreementCheckIv;
            ImageView agreementCheckIv = ViewBindings.findChildViewById(view, idFlag=id);
            if (agreementCheckIv == null) {
                break;
            }
            
            id = R.id.agreementContainer;
            LinearLayout agreementsContainer = ViewBindings.findChildViewById(view, idFlag=id);
            if (agreementsContainer == null) {
                break;
            }
            
            id = R.id.agreementsTv;
            TextView agreementsTv = ViewBindings.findChildViewById(view, idFlag=id);
            if (agreementsTv == null) {
                break;
            }
            
            id = R.id.brand_icon;
            ImageView brandIcon = ViewBindings.findChildViewById(view, idFlag=id);
            if (brandIcon == null) {
                break;
            }
            
            id = R.id.brand_icon_container;
            RoundCornerFrameLayout brandIconContainer = ViewBindings.findChildViewById(view, idFlag=id);
            if (brandIconContainer == null) {
                break;
            }
            
            id = R.id.brand_name;
            TextView brandName = ViewBindings.findChildViewById(view, idFlag=id);
            if (brandName == null) {
                break;
            }
            
            id = R.id.divider;
            // Because the variable is a plain View, this lookup cannot fail by class mismatch; it
            // fails only when the id is absent.
            View divider = ViewBindings.findChildViewById(view, idFlag=id);
            if (divider == null) {
                break;
            }
            
            id = R.id.imageView;
            ImageView hasAccountArrow = ViewBindings.findChildViewById(view, idFlag=id);
            if (hasAccountArrow == null) {
                break;
            }
            
            id = R.id.login;
            TextView hasAccountLoginTv = ViewBindings.findChildViewById(view, idFlag=id);
            if (hasAccountLoginTv == null) {
                break;
            }
            
            id = R.id.loginOrRegisterContainer;
            LinearLayout loginOrRegisterContainer = ViewBindings.findChildViewById(view, idFlag=id);
            if (loginOrRegisterContainer == null) {
                break;
            }

            // The cast sits between lookups, so a root that is not a RelativeLayout throws
            // ClassCastException after the first ten children are found and before rulesContainer
            // is checked.
            RelativeLayout mainContainer = (RelativeLayout) view;

            id = R.id.rulesContainer;
            LinearLayout rulesContainer = ViewBindings.findChildViewById(view, idFlag=id);
            if (rulesContainer == null) {
                break;
            }
            
            id = R.id.topEmpty;
            EmptyTopLayout topOuterContainer = ViewBindings.findChildViewById(view, idFlag=id);
            if (topOuterContainer == null) {
                break;
            }
            
            id = R.id.welcome_text;
            TextView welcomeText = ViewBindings.findChildViewById(view, idFlag=id);
            if (welcomeText == null) {
                break;
            }

            // mainContainer is passed twice: once as the root and once as the mainContainer field.
            return new GuideLoginBinding(mainContainer
                
                , agreementCheckIv
                , agreementsContainer
                , agreementsTv
                , brandIcon
                , brandIconContainer
                , brandName
                , divider
                , hasAccountArrow
                , hasAccountLoginTv
                , loginOrRegisterContainer
                , mainContainer
                , rulesContainer
                , topOuterContainer
                , welcomeText
);
        } while(false);
        // For example, a missing welcome_text gives a message with a name ending in
        // id/welcome_text.
        final String idName = view.getResources().getResourceName(idFlag);
        // A NullPointerException marks an incomplete layout rather than a null argument.
        final NullPointerException e = new NullPointerException("Missing required view with ID: " + idName);
        throw e;
    }
}
