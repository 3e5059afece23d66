/*
 * Wraps the top bar defined in page_pro_navi_top_bar_layout: inflate creates the tree under a
 * FrameLayout root, optionally attaches it to a parent, and bind resolves the more button and tips
 * text views by ID. The one-argument inflate produces a detached bar for callers that add it
 * themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;

public final class ProNaviTopBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView naviTopBarMoreBtn;

  @NonNull
  public final TextView naviTopBarTipsTv;

  public ProNaviTopBarBinding(@NonNull FrameLayout rootView,
      @NonNull TextView naviTopBarMoreBtn, @NonNull TextView naviTopBarTipsTv) {
    this.rootView = rootView;
    this.naviTopBarMoreBtn = naviTopBarMoreBtn;
    this.naviTopBarTipsTv = naviTopBarTipsTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProNaviTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with false yields a view that has no parent and no layout parameters taken from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProNaviTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_pro_navi_top_bar_layout, parent, false);
    // When true, parent must be non-null; the view was inflated with false above, so this addView
    // is the only place it gets attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProNaviTopBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.naviTopBarMoreBtn;
      TextView naviTopBarMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (naviTopBarMoreBtn == null) {
        break missingId;
      }

      id = R.id.naviTopBarTipsTv;
      TextView naviTopBarTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (naviTopBarTipsTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; if bind is handed a different root
      // type, it throws ClassCastException here after both lookups succeed.
      return new ProNaviTopBarBinding((FrameLayout) rootView, naviTopBarMoreBtn, naviTopBarTipsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
