/*
 * Gives typed access to a slide toggle view and its FrameLayout container under a FrameLayout
 * root. Instances come only from bind, called with a view already in the tree, as PageNaviBinding
 * does for its bottomSlideBar child. bind either returns both views or throws, naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;
import com.braravel.driver.widget.slidetoggleview.SlideToggleView;

public final class SlideToggleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SlideToggleView slideToggleView;

  @NonNull
  public final FrameLayout slideToggleViewContainer;

  public SlideToggleBinding(@NonNull FrameLayout rootView,
      @NonNull SlideToggleView slideToggleView,
      @NonNull FrameLayout slideToggleViewContainer) {
    this.rootView = rootView;
    this.slideToggleView = slideToggleView;
    this.slideToggleViewContainer = slideToggleViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a FrameLayout, because it is cast at construction after both lookups pass. A
   * root of another type fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public static SlideToggleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.slideToggleView;
      SlideToggleView slideToggleView = ViewBindings.findChildViewById(rootView, id);
      if (slideToggleView == null) {
        break missingId;
      }

      id = R.id.slideToggleViewContainer;
      FrameLayout slideToggleViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (slideToggleViewContainer == null) {
        break missingId;
      }

      return new SlideToggleBinding((FrameLayout) rootView, slideToggleView,
          slideToggleViewContainer);
    }
    // For example, when the toggle view is found but its container is not, id still holds
    // R.id.slideToggleViewContainer and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
