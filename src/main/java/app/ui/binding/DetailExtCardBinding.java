/*
 * Binds a card layout that holds a RecyclerView and a title TextView. inflate adds the layout's
 * views straight into a given parent, then bind finds both children under that parent, so the
 * parent itself becomes the binding's root. If either child is absent, binding stops with an
 * exception that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;

public final class DetailExtCardBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView extRv;

  @NonNull
  public final TextView txtTitle;

  public DetailExtCardBinding(@NonNull View rootView, @NonNull RecyclerView extRv,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.extRv = extRv;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailExtCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind below is
    // handed parent and not a separate inflated root.
    inflater.inflate(R.layout.detail_ext_card_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static DetailExtCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it still holds the id that failed.
    missingId: {
      id = R.id.extRv;
      RecyclerView extRv = ViewBindings.findChildViewById(rootView, id);
      if (extRv == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new DetailExtCardBinding(rootView, extRv, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
