/*
 * Binds page_setting_abort_layout to typed fields for a title, a top bar with its container views
 * and a version text. The file imports androidx.loader's R, so the bare R.id.title lookup uses
 * that library's ID, while the layout and every other ID are written with the app's fully
 * qualified R. inflate builds the tree detached, attaches it only on request, and hands the
 * LinearLayout root to bind, which throws on the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.fragmentactivity.view.CommonTopBarView;
import com.braravel.driver.fragmentactivity.view.EmptyTopLayout;

public final class SettingAbortBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final CommonTopBarView topBar;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final EmptyTopLayout topEmpty;

  @NonNull
  public final TextView tvVersion;

  public SettingAbortBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull CommonTopBarView topBar, @NonNull LinearLayout topContainer,
      @NonNull EmptyTopLayout topEmpty, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.title = title;
    this.topBar = topBar;
    this.topContainer = topContainer;
    this.topEmpty = topEmpty;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingAbortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingAbortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fully qualified because the short name R in this file refers to androidx.loader's class.
    View root = inflater.inflate(com.braravel.driver.huwosousou.R.layout.page_setting_abort_layout,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingAbortBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Resolved through the imported androidx.loader R, so the layout's title view must use that
      // ID; if it is absent, the error names that library resource.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.topBar;
      CommonTopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.topEmpty;
      EmptyTopLayout topEmpty = ViewBindings.findChildViewById(rootView, id);
      if (topEmpty == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all five children were found.
      id = com.braravel.driver.huwosousou.R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the type getRoot promises.
      return new SettingAbortBinding((LinearLayout) rootView, title, topBar, topContainer,
          topEmpty, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
