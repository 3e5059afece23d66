/*
 * Gives typed access to the views of the charge details page: two RecyclerView lists with their
 * containers, several text and icon views, a height-limited scroll view and the shared top bar.
 * Inflation goes through bind, which looks up each id in a fixed order inside a labelled block and
 * builds the binding only when all of them resolve. The first missing id ends the search and is
 * reported by resource name in a NullPointerException. The root must be a RelativeLayout and is
 * kept as both rootView and topLevelLayout.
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
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.fragmentactivity.view.CommonTopBarView;
import com.braravel.driver.fragmentactivity.view.EmptyTopLayout;
import com.braravel.driver.huwosousou.R;
import com.braravel.driver.widget.MaxHeightScrollView;

/**
 * Every field is final and assigned once, so a binding always refers to the view tree passed to
 * bind.
 */
public final class ChargeDetailsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout costDetailsContainer;

  @NonNull
  public final RecyclerView costDetailsRecyclerView;

  @NonNull
  public final TextView driverTotalIncome;

  /**
   * Declared as AppCompatTextView, unlike the other order instruction views, so the view under its
   * id must be of that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView orderInstructions1;

  @NonNull
  public final TextView orderInstructions2;

  @NonNull
  public final LinearLayout orderInstructions2Container;

  @NonNull
  public final TextView orderInstructions3;

  @NonNull
  public final LinearLayout orderInstructions3Container;

  /**
   * Filled from the id orderStatusIv; the field name does not match the resource id name.
   */
  @NonNull
  public final ImageView orderStatusIcon;

  @NonNull
  public final TextView orderTypeDesc;

  @NonNull
  public final LinearLayout revenueAnalysisContainer;

  @NonNull
  public final TextView revenueAnalysisDesc;

  @NonNull
  public final RecyclerView revenueAnalysisRecyclerView;

  @NonNull
  public final MaxHeightScrollView scrollView;

  @NonNull
  public final CommonTopBarView topBar;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final EmptyTopLayout topEmpty;

  /**
   * Not found by id; bind fills it with the root view, so it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout topLevelLayout;

  /**
   * Assigns the arguments as given, without null checks; use bind to get references known to
   * exist.
   */
  public ChargeDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout costDetailsContainer,
      @NonNull RecyclerView costDetailsRecyclerView, @NonNull TextView driverTotalIncome,
      @NonNull AppCompatTextView orderInstructions1, @NonNull TextView orderInstructions2,
      @NonNull LinearLayout orderInstructions2Container, @NonNull TextView orderInstructions3,
      @NonNull LinearLayout orderInstructions3Container, @NonNull ImageView orderStatusIcon,
      @NonNull TextView orderTypeDesc, @NonNull LinearLayout revenueAnalysisContainer,
      @NonNull TextView revenueAnalysisDesc,
      @NonNull RecyclerView revenueAnalysisRecyclerView, @NonNull MaxHeightScrollView scrollView,
      @NonNull CommonTopBarView topBar, @NonNull LinearLayout topContainer,
      @NonNull EmptyTopLayout topEmpty, @NonNull RelativeLayout topLevelLayout) {
    this.rootView = rootView;
    this.costDetailsContainer = costDetailsContainer;
    this.costDetailsRecyclerView = costDetailsRecyclerView;
    this.driverTotalIncome = driverTotalIncome;
    this.orderInstructions1 = orderInstructions1;
    this.orderInstructions2 = orderInstructions2;
    this.orderInstructions2Container = orderInstructions2Container;
    this.orderInstructions3 = orderInstructions3;
    this.orderInstructions3Container = orderInstructions3Container;
    this.orderStatusIcon = orderStatusIcon;
    this.orderTypeDesc = orderTypeDesc;
    this.revenueAnalysisContainer = revenueAnalysisContainer;
    this.revenueAnalysisDesc = revenueAnalysisDesc;
    this.revenueAnalysisRecyclerView = revenueAnalysisRecyclerView;
    this.scrollView = scrollView;
    this.topBar = topBar;
    this.topContainer = topContainer;
    this.topEmpty = topEmpty;
    this.topLevelLayout = topLevelLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are built for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root instead of parent, which bind needs; parent, if
    // given, only supplies layout params for that root.
    View root = inflater.inflate(R.layout.page_charge_details_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's id; only a full run of lookups
    // reaches the return. Order matters for reporting: if orderTypeDesc and topBar were both
    // absent, only orderTypeDesc would be named.
    missingId: {
      id = R.id.costDetailsContainer;
      // The result is cast to the declared type on assignment, so a view of another class under
      // this id throws ClassCastException, not the missing-view error.
      LinearLayout costDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (costDetailsContainer == null) {
        break missingId;
      }

      id = R.id.costDetailsRecyclerView;
      RecyclerView costDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (costDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.driverTotalIncome;
      TextView driverTotalIncome = ViewBindings.findChildViewById(rootView, id);
      if (driverTotalIncome == null) {
        break missingId;
      }

      // The resource ids for the order instruction views use underscores, while the matching
      // fields are camelCase.
      id = R.id.order_instructions1;
      AppCompatTextView orderInstructions1 = ViewBindings.findChildViewById(rootView, id);
      if (orderInstructions1 == null) {
        break missingId;
      }

      id = R.id.order_instructions2;
      TextView orderInstructions2 = ViewBindings.findChildViewById(rootView, id);
      if (orderInstructions2 == null) {
        break missingId;
      }

      id = R.id.order_instructions2_container;
      LinearLayout orderInstructions2Container = ViewBindings.findChildViewById(rootView, id);
      if (orderInstructions2Container == null) {
        break missingId;
      }

      id = R.id.order_instructions3;
      TextView orderInstructions3 = ViewBindings.findChildViewById(rootView, id);
      if (orderInstructions3 == null) {
        break missingId;
      }

      id = R.id.order_instructions3_container;
      LinearLayout orderInstructions3Container = ViewBindings.findChildViewById(rootView, id);
      if (orderInstructions3Container == null) {
        break missingId;
      }

      id = R.id.orderStatusIv;
      ImageView orderStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusIcon == null) {
        break missingId;
      }

      id = R.id.orderTypeDesc;
      TextView orderTypeDesc = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeDesc == null) {
        break missingId;
      }

      id = R.id.revenueAnalysisContainer;
      LinearLayout revenueAnalysisContainer = ViewBindings.findChildViewById(rootView, id);
      if (revenueAnalysisContainer == null) {
        break missingId;
      }

      id = R.id.revenueAnalysisDesc;
      TextView revenueAnalysisDesc = ViewBindings.findChildViewById(rootView, id);
      if (revenueAnalysisDesc == null) {
        break missingId;
      }

      id = R.id.revenueAnalysisRecyclerView;
      RecyclerView revenueAnalysisRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (revenueAnalysisRecyclerView == null) {
        break missingId;
      }

      // This id comes from a different R class than the rest, so the layout's scroll view must use
      // that library's id name for the lookup to succeed.
      id = com.baidu.navisdk.embed.R.id.scrollView;
      MaxHeightScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.topBar;
      CommonTopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.topEmpty;
      EmptyTopLayout topEmpty = ViewBindings.findChildViewById(rootView, id);
      if (topEmpty == null) {
        break missingId;
      }

      // The root is cast without a lookup; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout topLevelLayout = (RelativeLayout) rootView;

      // The root is cast again for rootView, so both root fields hold the same instance.
      return new ChargeDetailsBinding((RelativeLayout) rootView, costDetailsContainer,
          costDetailsRecyclerView, driverTotalIncome, orderInstructions1, orderInstructions2,
          orderInstructions2Container, orderInstructions3, orderInstructions3Container,
          orderStatusIcon, orderTypeDesc, revenueAnalysisContainer, revenueAnalysisDesc,
          revenueAnalysisRecyclerView, scrollView, topBar, topContainer, topEmpty, topLevelLayout);
    }
    // Converts the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
