/*
 * Gives typed access to the single RecyclerView of im_phrases_panel_layout. inflate adds the
 * layout's views directly into a caller-supplied parent, and that parent then serves as the
 * binding's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;

public final class ImPhrasesPanelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView imPhrasesRv;

  public ImPhrasesPanelBinding(@NonNull View rootView, @NonNull RecyclerView imPhrasesRv) {
    this.rootView = rootView;
    this.imPhrasesRv = imPhrasesRv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImPhrasesPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, so the lookup in bind runs against parent and the
    // binding's root is the caller's container.
    inflater.inflate(R.layout.im_phrases_panel_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ImPhrasesPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imPhrasesRv;
      RecyclerView imPhrasesRv = ViewBindings.findChildViewById(rootView, id);
      if (imPhrasesRv == null) {
        break missingId;
      }

      return new ImPhrasesPanelBinding(rootView, imPhrasesRv);
    }
    // Reached only when the RecyclerView lookup breaks out; getResourceName turns the numeric ID
    // into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
