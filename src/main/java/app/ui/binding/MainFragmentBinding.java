/*
 * Binds the main fragment layout, whose root is a RelativeLayout, to fifteen typed fields besides
 * rootView; one of them, rootLayout, is the root itself. Unlike the other bindings here, inflate
 * creates a new root from the layout and lets the caller choose whether to attach it, so rootView
 * is the layout's own root. Both inflate overloads end in bind, which either returns a fully
 * populated binding or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.fragmentactivity.view.EmptyTopLayout;
import com.braravel.driver.fragmentactivity.view.activity.FullActivityView;
import com.braravel.driver.fragmentactivity.view.main.CheckInfoView;
import com.braravel.driver.fragmentactivity.view.main.ErrorTipsView;
import com.braravel.driver.fragmentactivity.view.main.MainBannerView;
import com.braravel.driver.fragmentactivity.view.main.MainBottomView;
import com.braravel.driver.fragmentactivity.view.main.MainDriverAttendanceView;
import com.braravel.driver.fragmentactivity.view.main.MainRewardsCenterView;
import com.braravel.driver.fragmentactivity.view.main.MainTopBar;
import com.braravel.driver.huwosousou.R;
import com.braravel.driver.widget.refresh.PullToRefreshLayout;

public final class MainFragmentBinding implements ViewBinding {
  /**
   * The layout's own root, which getRoot returns with its RelativeLayout type so callers need no
   * cast.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckInfoView checkInfoView;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final ErrorTipsView errorTipsView;

  /**
   * The same object as rootView; bind fills both from the root view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final MainBannerView bannerView;

  @NonNull
  public final MainBottomView bottomView;

  @NonNull
  public final MainDriverAttendanceView driverAttendanceView;

  @NonNull
  public final FullActivityView fullActivityView;

  @NonNull
  public final MainRewardsCenterView rewardsCenterView;

  @NonNull
  public final ImageView safeCenter;

  @NonNull
  public final MainTopBar topBar;

  @NonNull
  public final ImageView modeSettings;

  @NonNull
  public final PullToRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout termsContainer;

  @NonNull
  public final EmptyTopLayout topEmpty;

  /**
   * Takes the views as given; only bind checks them for null.
   */
  public MainFragmentBinding(@NonNull RelativeLayout rootView, @NonNull CheckInfoView checkInfoView,
      @NonNull FrameLayout dialogContainer, @NonNull ErrorTipsView errorTipsView,
      @NonNull RelativeLayout rootLayout, @NonNull MainBannerView bannerView,
      @NonNull MainBottomView bottomView, @NonNull MainDriverAttendanceView driverAttendanceView,
      @NonNull FullActivityView fullActivityView, @NonNull MainRewardsCenterView rewardsCenterView,
      @NonNull ImageView safeCenter, @NonNull MainTopBar topBar, @NonNull ImageView modeSettings,
      @NonNull PullToRefreshLayout refreshLayout, @NonNull FrameLayout termsContainer,
      @NonNull EmptyTopLayout topEmpty) {
    this.rootView = rootView;
    this.checkInfoView = checkInfoView;
    this.dialogContainer = dialogContainer;
    this.errorTipsView = errorTipsView;
    this.rootLayout = rootLayout;
    this.bannerView = bannerView;
    this.bottomView = bottomView;
    this.driverAttendanceView = driverAttendanceView;
    this.fullActivityView = fullActivityView;
    this.rewardsCenterView = rewardsCenterView;
    this.safeCenter = safeCenter;
    this.topBar = topBar;
    this.modeSettings = modeSettings;
    this.refreshLayout = refreshLayout;
    this.termsContainer = termsContainer;
    this.topEmpty = topEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes get no parent to
    // build layout params from, and the caller must add the view somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving attachment to the next step. attachToParent true needs a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the newly inflated root, not parent, unlike ErrorViewBinding or TopBarBinding,
    // which bind the parent.
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the failure exit: each lookup first stores its id, so a break reports
    // the first missing view in the order written here.
    missingId: {
      id = R.id.checkInfoView;
      CheckInfoView checkInfoView = ViewBindings.findChildViewById(rootView, id);
      if (checkInfoView == null) {
        break missingId;
      }

      id = R.id.dialogContainer;
      FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.errorTipsView;
      ErrorTipsView errorTipsView = ViewBindings.findChildViewById(rootView, id);
      if (errorTipsView == null) {
        break missingId;
      }

      // The root is cast here, after the first three lookups, so a missing checkInfoView,
      // dialogContainer or errorTipsView is reported before a non-RelativeLayout root could fail
      // this cast.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.mainBannerView;
      MainBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.mainBottomView;
      MainBottomView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.mainDriverAttendanceView;
      MainDriverAttendanceView driverAttendanceView = ViewBindings.findChildViewById(rootView, id);
      if (driverAttendanceView == null) {
        break missingId;
      }

      id = R.id.mainFullActivityView;
      FullActivityView fullActivityView = ViewBindings.findChildViewById(rootView, id);
      if (fullActivityView == null) {
        break missingId;
      }

      id = R.id.mainRewardsCenterView;
      MainRewardsCenterView rewardsCenterView = ViewBindings.findChildViewById(rootView, id);
      if (rewardsCenterView == null) {
        break missingId;
      }

      id = R.id.mainSafeCenter;
      ImageView safeCenter = ViewBindings.findChildViewById(rootView, id);
      if (safeCenter == null) {
        break missingId;
      }

      id = R.id.mainTopBar;
      MainTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.modeSettings;
      ImageView modeSettings = ViewBindings.findChildViewById(rootView, id);
      if (modeSettings == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      PullToRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.termsContainer;
      FrameLayout termsContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsContainer == null) {
        break missingId;
      }

      id = R.id.topEmpty;
      EmptyTopLayout topEmpty = ViewBindings.findChildViewById(rootView, id);
      if (topEmpty == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument and is also passed as rootLayout, so both
      // fields hold the same view. The arguments must follow the constructor's parameter order,
      // because pairs such as safeCenter and modeSettings share a type and a swap would still
      // compile.
      return new MainFragmentBinding((RelativeLayout) rootView, checkInfoView, dialogContainer,
          errorTipsView, rootLayout, bannerView, bottomView, driverAttendanceView, fullActivityView,
          rewardsCenterView, safeCenter, topBar, modeSettings, refreshLayout, termsContainer,
          topEmpty);
    }
    // getResourceName gives the id's readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
