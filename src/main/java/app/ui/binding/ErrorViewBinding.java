/*
 * Binds the error layout's image, message and retry views to typed fields. inflate merges the
 * layout's views straight into the given parent and then calls bind on that parent, so the parent
 * itself becomes rootView. bind can also be used alone on any view that already holds the three
 * children.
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

public final class ErrorViewBinding implements ViewBinding {
  /**
   * When the binding is built through inflate, this is the caller's parent container, not a view
   * created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView retryText;

  public ErrorViewBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull TextView message, @NonNull TextView retryText) {
    this.rootView = rootView;
    this.image = image;
    this.message = message;
    this.retryText = retryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked at run time even though it is annotated, because the layout is
    // inflated into it and bind then searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_common_error_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first view
    // not found, in the order error_image, error_message, error_retry.
    missingId: {
      id = R.id.error_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.error_retry;
      TextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      return new ErrorViewBinding(rootView, image, message, retryText);
    }
    // The resource name turns the numeric id into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
