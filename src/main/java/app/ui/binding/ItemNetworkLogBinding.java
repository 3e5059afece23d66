/*
 * Wraps the item_network_log layout, a LinearLayout root with three TextViews for error, request
 * and response text. inflate builds the tree and delegates to bind. bind finds the three views by
 * id in that order and either returns them as one object or throws a NullPointerException carrying
 * the resource name of the first missing one.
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

public final class ItemNetworkLogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView errorInfo;

  @NonNull
  public final TextView requestInfo;

  @NonNull
  public final TextView responseInfo;

  public ItemNetworkLogBinding(@NonNull LinearLayout rootView, @NonNull TextView errorInfo,
      @NonNull TextView requestInfo, @NonNull TextView responseInfo) {
    this.rootView = rootView;
    this.errorInfo = errorInfo;
    this.requestInfo = requestInfo;
    this.responseInfo = responseInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNetworkLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params here. Attaching is a separate addView call,
    // so the value handed to bind is the item's own root.
    View root = inflater.inflate(R.layout.item_network_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetworkLogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The id variable is overwritten before each search, so breaking out leaves it holding the id
    // that failed. If errorInfo and requestInfo resolve but responseInfo does not, responseInfo is
    // reported.
    missingId: {
      id = R.id.errorInfo;
      TextView errorInfo = ViewBindings.findChildViewById(rootView, id);
      if (errorInfo == null) {
        break missingId;
      }

      id = R.id.requestInfo;
      TextView requestInfo = ViewBindings.findChildViewById(rootView, id);
      if (requestInfo == null) {
        break missingId;
      }

      id = R.id.responseInfo;
      TextView responseInfo = ViewBindings.findChildViewById(rootView, id);
      if (responseInfo == null) {
        break missingId;
      }

      // Casting to LinearLayout means the root of item_network_log must be a LinearLayout;
      // otherwise a ClassCastException is thrown here.
      return new ItemNetworkLogBinding((LinearLayout) rootView, errorInfo, requestInfo,
          responseInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
