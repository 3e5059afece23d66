/*
 * Inflates page_logout_layout and finds its three required child views, keeping them in public
 * fields for the page. bind checks each id in turn and throws at the first missing one, naming
 * that id's resource. The root must be a LinearLayout, or the cast fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.fragmentactivity.view.CommonTopBarView;
import com.braravel.driver.huwosousou.R;

/**
 * Holds the views of the account deactivation page (page_logout_layout): the top bar, the
 * confirmation check and the deactivate button. All three are required.
 */
public final class LogoutLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView agreementCheck;

  @NonNull
  public final TextView logout;

  @NonNull
  public final CommonTopBarView topBar;

  public LogoutLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView agreementCheck,
      @NonNull TextView logout, @NonNull CommonTopBarView topBar) {
    this.rootView = rootView;
    this.agreementCheck = agreementCheck;
    this.logout = logout;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is always inflated unattached and then added by hand, so it gets the parent's layout
    // params first. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.page_logout_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the return, with id still holding the
    // view that was missing.
    missingId: {
      id = R.id.agreementCheck;
      ImageView agreementCheck = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheck == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.topBar;
      CommonTopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new LogoutLayoutBinding((LinearLayout) rootView, agreementCheck, logout, topBar);
    }
    // The id left over from the block is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
