/*
 * Wraps the item_check_result layout so callers can reach its root RelativeLayout and five child
 * views through typed fields instead of repeated id lookups. The inflate method builds the view
 * tree and passes its root to bind. bind looks up each child by id in a fixed order and either
 * returns a populated instance or throws, naming the first id it could not find. Instances only
 * hold references to views that already exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;

public final class ItemCheckResultBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView resultActionBtn;

  @NonNull
  public final TextView resultDesc;

  @NonNull
  public final ImageView resultIcon;

  @NonNull
  public final TextView resultTitle;

  public ItemCheckResultBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView resultActionBtn, @NonNull TextView resultDesc,
      @NonNull ImageView resultIcon, @NonNull TextView resultTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.resultActionBtn = resultActionBtn;
    this.resultDesc = resultDesc;
    this.resultIcon = resultIcon;
    this.resultTitle = resultTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params suited to it, but attaching is
    // left false and done by hand afterwards. That way bind receives the inflated layout's own
    // root; with attachToRoot true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.item_check_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching. If divider is found but resultActionBtn is not,
    // the break leaves id set to resultActionBtn, and that is the view the exception reports.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.resultActionBtn;
      TextView resultActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (resultActionBtn == null) {
        break missingId;
      }

      id = R.id.resultDesc;
      TextView resultDesc = ViewBindings.findChildViewById(rootView, id);
      if (resultDesc == null) {
        break missingId;
      }

      id = R.id.resultIcon;
      ImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.resultTitle;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      return new ItemCheckResultBinding((RelativeLayout) rootView, divider, resultActionBtn,
          resultDesc, resultIcon, resultTitle);
    }
    // getResourceName returns the full package:type/entry form, so the message identifies exactly
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
