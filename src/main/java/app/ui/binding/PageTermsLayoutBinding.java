/*
 * Wraps the page_terms_layout layout: a RelativeLayout root with an agreements text, agree and
 * disagree texts, a divider and a content text. inflate creates the views and passes the root to
 * bind. bind resolves the children by id in order and throws a NullPointerException naming the
 * first one missing. wrapperLayout is not looked up; it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;

public final class PageTermsLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView agreements;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnDisAgree;

  @NonNull
  public final View divider;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root instead of
   * searching for a child.
   */
  @NonNull
  public final RelativeLayout wrapperLayout;

  @NonNull
  public final TextView tvAgreementContent;

  public PageTermsLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView agreements,
      @NonNull TextView btnAgree, @NonNull TextView btnDisAgree, @NonNull View divider,
      @NonNull RelativeLayout wrapperLayout, @NonNull TextView tvAgreementContent) {
    this.rootView = rootView;
    this.agreements = agreements;
    this.btnAgree = btnAgree;
    this.btnDisAgree = btnDisAgree;
    this.divider = divider;
    this.wrapperLayout = wrapperLayout;
    this.tvAgreementContent = tvAgreementContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageTermsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but not attaching gives the root parent-appropriate layout params, while
    // bind still receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.page_terms_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageTermsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run agreements, btnAgree, btnDisAgree, divider, tvAgreementContent. Because id is
    // set before each search, a break reports the first missing view in this order.
    missingId: {
      id = R.id.agreements;
      TextView agreements = ViewBindings.findChildViewById(rootView, id);
      if (agreements == null) {
        break missingId;
      }

      id = R.id.btnAgree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnDisAgree;
      TextView btnDisAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisAgree == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // No lookup or null check is done here; the root cast to RelativeLayout supplies
      // wrapperLayout. A root of another type therefore throws ClassCastException before
      // tvAgreementContent is searched.
      RelativeLayout wrapperLayout = (RelativeLayout) rootView;

      id = R.id.tvAgreementContent;
      TextView tvAgreementContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementContent == null) {
        break missingId;
      }

      return new PageTermsLayoutBinding((RelativeLayout) rootView, agreements, btnAgree, btnDisAgree,
          divider, wrapperLayout, tvAgreementContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
