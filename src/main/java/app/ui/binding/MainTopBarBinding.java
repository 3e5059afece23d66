/*
 * Binds a top bar made of a title TextView and an ImageView with id userCenter, in the same
 * parent-merging way. inflate places the layout's views into the caller's parent, and bind then
 * looks up both children beneath it.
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

public final class MainTopBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView userCenter;

  public MainTopBarBinding(@NonNull View rootView, @NonNull TextView title,
      @NonNull ImageView userCenter) {
    this.rootView = rootView;
    this.title = title;
    this.userCenter = userCenter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views are added into it and it then serves as the
    // root, so a null parent fails here at once with an exception named parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_main_top_bar_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MainTopBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userCenter;
      ImageView userCenter = ViewBindings.findChildViewById(rootView, id);
      if (userCenter == null) {
        break missingId;
      }

      return new MainTopBarBinding(rootView, title, userCenter);
    }
    // This line is reached only through a break. For example, a missing userCenter gives a message
    // that ends in the resource name of R.id.userCenter, in the form package:id/userCenter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
