/*
 * Binds the common top bar's left image, right image and title. inflate attaches the top bar
 * layout's views to the given parent and binds against that parent, so rootView is the parent.
 * bind can also be used alone on any view already holding the three children, and it throws naming
 * the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;

public final class TopBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView leftImg;

  @NonNull
  public final ImageView rightImg;

  @NonNull
  public final TextView title;

  public TopBarBinding(@NonNull View rootView, @NonNull ImageView leftImg,
      @NonNull ImageView rightImg, @NonNull TextView title) {
    this.rootView = rootView;
    this.leftImg = leftImg;
    this.rightImg = rightImg;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Run-time check of parent, which both receives the inflated views and becomes rootView.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent by this call, so its return value is unused.
    inflater.inflate(R.layout.view_common_top_bar_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static TopBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go left image, right image, title. id is set before each one, so a break leaves it
    // on the view that failed.
    missingId: {
      id = R.id.topBarLeftImg;
      ImageView leftImg = ViewBindings.findChildViewById(rootView, id);
      if (leftImg == null) {
        break missingId;
      }

      id = R.id.topBarRightImg;
      ImageView rightImg = ViewBindings.findChildViewById(rootView, id);
      if (rightImg == null) {
        break missingId;
      }

      id = R.id.topBarTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TopBarBinding(rootView, leftImg, rightImg, title);
    }
    // Turns the failing numeric id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
