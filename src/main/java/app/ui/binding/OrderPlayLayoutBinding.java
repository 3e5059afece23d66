/*
 * Gives typed access to the views of the view_order_play_layout layout, which inflate attaches
 * directly to a caller-supplied parent. inflate then binds against that parent, so rootView is the
 * caller's parent rather than a view from the layout. bind looks up each of fourteen required
 * children in a fixed order. It returns an instance only if every one is found, and otherwise
 * throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.navisdk.embed.R;
import com.braravel.driver.fragmentactivity.view.OrderPlayLabelBubbleView;
import com.braravel.driver.widget.TagFlowLayout;

/**
 * All fields are final and set once by the constructor. getRoot returns whatever view bind was
 * given; after inflate, that is the caller's parent.
 */
public final class OrderPlayLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View because it can be any container the layout was inflated into. No cast is
   * applied to it, unlike bindings whose root comes from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView distance;

  @NonNull
  public final AppCompatTextView endName;

  @NonNull
  public final TextView estimatedPrice;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView labelRightText;

  @NonNull
  public final LinearLayout rlTop;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final AppCompatTextView startName;

  @NonNull
  public final TagFlowLayout tipFlowLayout;

  @NonNull
  public final OrderPlayLabelBubbleView topTextStatusLabel;

  @NonNull
  public final RelativeLayout topTextStatusLabelContainer;

  @NonNull
  public final RelativeLayout topTextStatusLabelRight;

  @NonNull
  public final TextView topTextStatusLabelText;

  @NonNull
  public final TextView totalDistance;

  /**
   * Stores the views as given with no checks; only bind verifies that each one exists.
   */
  public OrderPlayLayoutBinding(@NonNull View rootView, @NonNull TextView distance,
      @NonNull AppCompatTextView endName, @NonNull TextView estimatedPrice,
      @NonNull ImageView icon, @NonNull TextView labelRightText, @NonNull LinearLayout rlTop,
      @NonNull RelativeLayout rlTopContainer, @NonNull AppCompatTextView startName,
      @NonNull TagFlowLayout tipFlowLayout, @NonNull OrderPlayLabelBubbleView topTextStatusLabel,
      @NonNull RelativeLayout topTextStatusLabelContainer,
      @NonNull RelativeLayout topTextStatusLabelRight, @NonNull TextView topTextStatusLabelText,
      @NonNull TextView totalDistance) {
    this.rootView = rootView;
    this.distance = distance;
    this.endName = endName;
    this.estimatedPrice = estimatedPrice;
    this.icon = icon;
    this.labelRightText = labelRightText;
    this.rlTop = rlTop;
    this.rlTopContainer = rlTopContainer;
    this.startName = startName;
    this.tipFlowLayout = tipFlowLayout;
    this.topTextStatusLabel = topTextStatusLabel;
    this.topTextStatusLabelContainer = topTextStatusLabelContainer;
    this.topTextStatusLabelRight = topTextStatusLabelRight;
    this.topTextStatusLabelText = topTextStatusLabelText;
    this.totalDistance = totalDistance;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A non-null parent is required because the views are attached to it during inflation and it
   * then becomes the binding's root. There is no overload without a parent.
   */
  @NonNull
  public static OrderPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails here with the message parent if the parent is null, before inflation is attempted,
    // even though the parameter is annotated non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the views to it and the return
    // value needs no further handling. The lookups below search the parent, so they see the
    // parent's other children as well as the new views.
    inflater.inflate(com.braravel.driver.huwosousou.R.layout.view_order_play_layout, parent);
    return bind(parent);
  }

  /**
   * Accepts any view whose subtree holds all fourteen ids. rootView is stored as given, without a
   * cast.
   */
  @NonNull
  public static OrderPlayLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This id is read through the imported library R class. Every id after it except icon is
      // read through the app's fully qualified R class; each lookup depends only on the integer
      // the field yields.
      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.endName;
      AppCompatTextView endName = ViewBindings.findChildViewById(rootView, id);
      if (endName == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.estimatedPrice;
      TextView estimatedPrice = ViewBindings.findChildViewById(rootView, id);
      if (estimatedPrice == null) {
        break missingId;
      }

      // The icon id is taken from the androidx.loader R class, so this lookup matches whichever
      // view carries that integer id.
      id = androidx.loader.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.labelRightText;
      TextView labelRightText = ViewBindings.findChildViewById(rootView, id);
      if (labelRightText == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.rl_top;
      LinearLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.rl_top_container;
      RelativeLayout rlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopContainer == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.startName;
      AppCompatTextView startName = ViewBindings.findChildViewById(rootView, id);
      if (startName == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.tipFlowLayout;
      TagFlowLayout tipFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipFlowLayout == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.topTextStatusLabel;
      OrderPlayLabelBubbleView topTextStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (topTextStatusLabel == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.topTextStatusLabelContainer;
      RelativeLayout topTextStatusLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTextStatusLabelContainer == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.topTextStatusLabelRight;
      RelativeLayout topTextStatusLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (topTextStatusLabelRight == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.topTextStatusLabelText;
      TextView topTextStatusLabelText = ViewBindings.findChildViewById(rootView, id);
      if (topTextStatusLabelText == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.totalDistance;
      TextView totalDistance = ViewBindings.findChildViewById(rootView, id);
      if (totalDistance == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups pass. The views are passed to the constructor in
      // the same order as the fields.
      return new OrderPlayLayoutBinding(rootView, distance, endName, estimatedPrice, icon,
          labelRightText, rlTop, rlTopContainer, startName, tipFlowLayout, topTextStatusLabel,
          topTextStatusLabelContainer, topTextStatusLabelRight, topTextStatusLabelText,
          totalDistance);
    }
    // id holds the last value assigned before the break. For example, a missing totalDistance
    // after thirteen passing lookups produces a message ending in id/totalDistance.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the resource name, not the raw
    // integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
