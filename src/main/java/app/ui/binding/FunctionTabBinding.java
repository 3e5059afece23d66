/*
 * Binds a layout that is inflated straight into a caller's parent, so the parent itself serves as
 * the root. inflate adds the layout's children to parent and then runs bind on it, which looks up
 * a RecyclerView and a TextView and throws a NullPointerException naming the first id it cannot
 * find.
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

public final class FunctionTabBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView functionRecyclerView;

  @NonNull
  public final TextView otherFunction;

  public FunctionTabBinding(@NonNull View rootView,
      @NonNull RecyclerView functionRecyclerView, @NonNull TextView otherFunction) {
    this.rootView = rootView;
    this.functionRecyclerView = functionRecyclerView;
    this.otherFunction = otherFunction;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because the parameter is only annotated @NonNull; a null parent fails here
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated views to parent, and bind then searches parent,
    // so getRoot returns the caller's own container.
    inflater.inflate(R.layout.view_function_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static FunctionTabBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id still holding its id; the list is checked before
    // otherFunction.
    missingId: {
      id = R.id.functionRecyclerView;
      RecyclerView functionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (functionRecyclerView == null) {
        break missingId;
      }

      id = R.id.otherFunction;
      TextView otherFunction = ViewBindings.findChildViewById(rootView, id);
      if (otherFunction == null) {
        break missingId;
      }

      return new FunctionTabBinding(rootView, functionRecyclerView, otherFunction);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
