/*
 * Wraps an inflated error-tips layout whose root is a LinearLayout and keeps a typed reference to
 * its one required child text view. Callers either use inflate, which builds the layout and hands
 * its root to bind, or call bind on an existing view. bind fails at once if the child is absent,
 * so a returned binding always holds a non-null tvRetry.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;

public final class ErrorTipsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final TextView tvRetry;

    public ErrorTipsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout rootContainer, @NonNull TextView tvRetry) {
        this.rootView = rootView;
        this.rootContainer = rootContainer;
        this.tvRetry = tvRetry;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the layout's own root rather than
        // parent, which is what bind casts. Parent still supplies layout params, and
        // attachToParent true needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.view_main_error_tips_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ErrorTipsBinding bind(@NonNull View rootView) {
        LinearLayout rootContainer = (LinearLayout) rootView;
        int id = R.id.tvRetry;
        TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
        if (tvRetry == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ErrorTipsBinding((LinearLayout) rootView, rootContainer, tvRetry);
    }
}
