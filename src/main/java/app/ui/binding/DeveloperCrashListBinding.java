/*
 * Inflates a layout whose LinearLayout root contains a RecyclerView and exposes both as final
 * fields. The one-argument inflate passes no parent and no attachment. The three-argument form
 * inflates detached, optionally adds the root to parent, then calls bind, which throws a
 * NullPointerException naming the RecyclerView ID if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;

public final class DeveloperCrashListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCrashList;

  public DeveloperCrashListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCrashList) {
    this.rootView = rootView;
    this.rvCrashList = rvCrashList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperCrashListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater creates no layout params for the root, so the root's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperCrashListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.developer_crash_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperCrashListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvCrashList;
      RecyclerView rvCrashList = ViewBindings.findChildViewById(rootView, id);
      if (rvCrashList == null) {
        break missingId;
      }

      // findChildViewById searches below rootView, so the list must be a descendant of the root.
      // The root itself must be a LinearLayout, or the cast fails.
      return new DeveloperCrashListBinding((LinearLayout) rootView, rvCrashList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
