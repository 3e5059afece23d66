/*
 * Binds the main bottom layout, whose LinearLayout root doubles as bottomContainer and must
 * contain a MainOrderStatusView, throwing with that child's resource name when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.fragmentactivity.view.main.MainOrderStatusView;
import com.braravel.driver.huwosousou.R;

// View binding for view_main_bottom_layout.xml.
public final class MainBottomBinding implements ViewBinding {
    /**
     * Same object as bottomContainer.
     */
    @NonNull public final LinearLayout rootView;
    @NonNull public final LinearLayout bottomContainer;
    @NonNull public final MainOrderStatusView mainOrderStatusView;

    public MainBottomBinding(@NonNull LinearLayout root, @NonNull LinearLayout bottomContainer,
        @NonNull MainOrderStatusView mainOrderStatusView) {
        this.rootView = root;
        this.bottomContainer = bottomContainer;
        this.mainOrderStatusView = mainOrderStatusView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates against parent without attaching, so parent supplies the root's layout
        // parameters; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_main_bottom_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBottomBinding bind(@NonNull View view) {
        int idFlag = 0;
        int id = 0;
        // A missing child breaks out and is reported by its id below.
        do {
            // This cast runs before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException instead of the missing-view error.
            LinearLayout bottomContainer = (LinearLayout) view;

            id = R.id.mainOrderStatusView;
            // This is the only lookup, so whenever the throw below is reached, idFlag holds the id
            // of mainOrderStatusView.
            MainOrderStatusView mainOrderStatusView = ViewBindings.findChildViewById(view, idFlag=id);
            if (mainOrderStatusView == null) {
                break;
            }

            return new MainBottomBinding(
                        (LinearLayout) view
                        , bottomContainer
                        , mainOrderStatusView
                        );
        } while(false);
        // Resolves that id to a resource name ending in id/mainOrderStatusView for the message.
        final String idName = view.getResources().getResourceName(idFlag);
        final NullPointerException e = new NullPointerException("Missing required view with ID: " + idName);
        throw e;
    }
}
