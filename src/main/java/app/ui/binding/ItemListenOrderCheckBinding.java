/*
 * Wraps the item_listen_order_check layout: a root LinearLayout holding a status text, a status
 * icon and an item text. inflate creates the tree and hands its root to bind. bind resolves the
 * three children by id in order and returns them together, or throws a NullPointerException naming
 * the first one absent.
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

import com.braravel.driver.huwosousou.R;

public final class ItemListenOrderCheckBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemStatus;

  @NonNull
  public final ImageView itemStatusIcon;

  @NonNull
  public final TextView itemText;

  public ItemListenOrderCheckBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemStatus, @NonNull ImageView itemStatusIcon,
      @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemStatus = itemStatus;
    this.itemStatusIcon = itemStatusIcon;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenOrderCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that parent
    // while still returning the root itself. addView then attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.item_listen_order_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenOrderCheckBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order itemStatus, itemStatusIcon, itemText. When several views are
    // missing, this order decides which id is reported.
    missingId: {
      id = R.id.itemStatus;
      TextView itemStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemStatus == null) {
        break missingId;
      }

      id = R.id.itemStatusIcon;
      ImageView itemStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusIcon == null) {
        break missingId;
      }

      id = R.id.itemText;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a different root type raises
      // ClassCastException rather than the missing-view error.
      return new ItemListenOrderCheckBinding((LinearLayout) rootView, itemStatus, itemStatusIcon,
          itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
