/*
 * Wraps the poi_search_page_layout layout: a LinearLayout root with a keyword EditText, a results
 * RecyclerView, clear and left images, a top container and an empty-top view. The one-argument
 * inflate forwards to the three-argument form with no parent, which inflates the tree and passes
 * its root to bind. bind resolves the six children by id in order and returns them together, or
 * throws a NullPointerException naming the first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.fragmentactivity.view.EmptyTopLayout;
import com.braravel.driver.huwosousou.R;

public final class PoiSearchPageLayoutBinding implements ViewBinding {
  /**
   * The same object getRoot returns; because bind casts it, the layout's root must be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText keyWordsView;

  @NonNull
  public final RecyclerView searchPoiRecyclerView;

  @NonNull
  public final ImageView topBarClearImg;

  @NonNull
  public final ImageView topBarLeftImg;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final EmptyTopLayout topEmpty;

  public PoiSearchPageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText keyWordsView, @NonNull RecyclerView searchPoiRecyclerView,
      @NonNull ImageView topBarClearImg, @NonNull ImageView topBarLeftImg,
      @NonNull LinearLayout topContainer, @NonNull EmptyTopLayout topEmpty) {
    this.rootView = rootView;
    this.keyWordsView = keyWordsView;
    this.searchPoiRecyclerView = searchPoiRecyclerView;
    this.topBarClearImg = topBarClearImg;
    this.topBarLeftImg = topBarLeftImg;
    this.topContainer = topContainer;
    this.topEmpty = topEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiSearchPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the addView branch is skipped and the root gets
    // no parent-derived layout params. The caller must supply those params if the view is later
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiSearchPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it shape the layout params while still returning
    // the page root for bind. When attachToParent is true, the root is added to the parent
    // afterwards.
    View root = inflater.inflate(R.layout.poi_search_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiSearchPageLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Searches run keyWordsView, searchPoiRecyclerView, topBarClearImg, topBarLeftImg,
    // topContainer, topEmpty. With keyWordsView present but searchPoiRecyclerView absent, id still
    // holds searchPoiRecyclerView when the break happens.
    missingId: {
      id = R.id.keyWordsView;
      EditText keyWordsView = ViewBindings.findChildViewById(rootView, id);
      if (keyWordsView == null) {
        break missingId;
      }

      id = R.id.searchPoiRecyclerView;
      RecyclerView searchPoiRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchPoiRecyclerView == null) {
        break missingId;
      }

      id = R.id.topBarClearImg;
      ImageView topBarClearImg = ViewBindings.findChildViewById(rootView, id);
      if (topBarClearImg == null) {
        break missingId;
      }

      id = R.id.topBarLeftImg;
      ImageView topBarLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (topBarLeftImg == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.topEmpty;
      // topEmpty is typed as EmptyTopLayout, so a view with this id of another class raises
      // ClassCastException on assignment rather than being treated as missing.
      EmptyTopLayout topEmpty = ViewBindings.findChildViewById(rootView, id);
      if (topEmpty == null) {
        break missingId;
      }

      return new PoiSearchPageLayoutBinding((LinearLayout) rootView, keyWordsView,
          searchPoiRecyclerView, topBarClearImg, topBarLeftImg, topContainer, topEmpty);
    }
    // The resource name of the failed id is resolved at this point so the exception message names
    // the missing view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
