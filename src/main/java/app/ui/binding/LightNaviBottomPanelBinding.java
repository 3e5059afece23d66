/*
 * Collects the eighteen child views of the light navigation bottom panel into final fields, so
 * callers can reach them without repeated lookups. inflate adds the panel layout's views directly
 * into the caller's parent and binds against that parent, so rootView is the parent. bind can also
 * be used alone on any view that already contains the children. bind either returns a binding with
 * every field set or throws, so an instance returned by bind has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;

public final class LightNaviBottomPanelBinding implements ViewBinding {
  /**
   * When created through inflate, this is the parent passed to inflate rather than a view from the
   * panel layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView endPlaceText;

  /**
   * Bound to the view with id lightNaviTopBarCarNoLayout. Several fields here drop the
   * lightNaviTopBar or naviTopBar prefix of their ids, so find a field's view in the layout by the
   * id used in bind, not by the field name.
   */
  @NonNull
  public final LinearLayout carNoLayout;

  @NonNull
  public final TextView driverCarNo;

  @NonNull
  public final LinearLayout pickMeTitleLayout;

  @NonNull
  public final RelativeLayout sendPassengerTitleLayout;

  /**
   * Bound to naviTopBarMoreBtn but typed as a TextView, so click listeners are set through the
   * View API on this field.
   */
  @NonNull
  public final TextView moreBtn;

  @NonNull
  public final ImageView pickMeIm;

  @NonNull
  public final RelativeLayout pickMeImContainer;

  /**
   * Typed as a plain View, so only View methods such as visibility changes are available without a
   * cast.
   */
  @NonNull
  public final View pickMeImUnread;

  @NonNull
  public final TextView pickMeTitle;

  @NonNull
  public final ImageView pickMeTitlePhone;

  @NonNull
  public final ImageView sendPassengerIm;

  @NonNull
  public final RelativeLayout sendPassengerImContainer;

  /**
   * Also a plain View, bound to naviTopBarSendPassengerIMUnread, with the same limits as
   * pickMeImUnread.
   */
  @NonNull
  public final View sendPassengerImUnread;

  @NonNull
  public final ImageView sendPassengerPhone;

  /**
   * Bound to the id naviTopBarTipsTv.
   */
  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView startPlaceText;

  @NonNull
  public final FrameLayout topBarTipLayout;

  /**
   * Stores the views exactly as given without checking them; bind is the path that ensures none of
   * them is null.
   */
  public LightNaviBottomPanelBinding(@NonNull View rootView, @NonNull TextView endPlaceText,
      @NonNull LinearLayout carNoLayout, @NonNull TextView driverCarNo,
      @NonNull LinearLayout pickMeTitleLayout, @NonNull RelativeLayout sendPassengerTitleLayout,
      @NonNull TextView moreBtn, @NonNull ImageView pickMeIm,
      @NonNull RelativeLayout pickMeImContainer, @NonNull View pickMeImUnread,
      @NonNull TextView pickMeTitle, @NonNull ImageView pickMeTitlePhone,
      @NonNull ImageView sendPassengerIm, @NonNull RelativeLayout sendPassengerImContainer,
      @NonNull View sendPassengerImUnread, @NonNull ImageView sendPassengerPhone,
      @NonNull TextView tipsText, @NonNull TextView startPlaceText,
      @NonNull FrameLayout topBarTipLayout) {
    this.rootView = rootView;
    this.endPlaceText = endPlaceText;
    this.carNoLayout = carNoLayout;
    this.driverCarNo = driverCarNo;
    this.pickMeTitleLayout = pickMeTitleLayout;
    this.sendPassengerTitleLayout = sendPassengerTitleLayout;
    this.moreBtn = moreBtn;
    this.pickMeIm = pickMeIm;
    this.pickMeImContainer = pickMeImContainer;
    this.pickMeImUnread = pickMeImUnread;
    this.pickMeTitle = pickMeTitle;
    this.pickMeTitlePhone = pickMeTitlePhone;
    this.sendPassengerIm = sendPassengerIm;
    this.sendPassengerImContainer = sendPassengerImContainer;
    this.sendPassengerImUnread = sendPassengerImUnread;
    this.sendPassengerPhone = sendPassengerPhone;
    this.tipsText = tipsText;
    this.startPlaceText = startPlaceText;
    this.topBarTipLayout = topBarTipLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LightNaviBottomPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard, needed because the layout is inflated into parent and parent is then passed
    // to bind as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to it, so no
    // separate addView is needed and the return value is not used.
    inflater.inflate(R.layout.light_navi_bottom_panel_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static LightNaviBottomPanelBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block serves as a shared failure exit: any null lookup breaks out to the code
    // after it, and only a complete set of eighteen views reaches the return.
    missingId: {
      // id is updated before every lookup so that after a break it still holds the id that failed;
      // for example, if naviTopBarPickMeIM is missing, the exception names that id even though the
      // six earlier lookups succeeded.
      id = R.id.endPlaceText;
      TextView endPlaceText = ViewBindings.findChildViewById(rootView, id);
      if (endPlaceText == null) {
        break missingId;
      }

      id = R.id.lightNaviTopBarCarNoLayout;
      LinearLayout carNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (carNoLayout == null) {
        break missingId;
      }

      id = R.id.lightNaviTopBarDriverCarNo;
      TextView driverCarNo = ViewBindings.findChildViewById(rootView, id);
      if (driverCarNo == null) {
        break missingId;
      }

      id = R.id.lightNaviTopBarPickMeTitleLayout;
      LinearLayout pickMeTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickMeTitleLayout == null) {
        break missingId;
      }

      id = R.id.lightNaviTopBarSendPassengerTitleLayout;
      RelativeLayout sendPassengerTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendPassengerTitleLayout == null) {
        break missingId;
      }

      id = R.id.naviTopBarMoreBtn;
      TextView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.naviTopBarPickMeIM;
      ImageView pickMeIm = ViewBindings.findChildViewById(rootView, id);
      if (pickMeIm == null) {
        break missingId;
      }

      id = R.id.naviTopBarPickMeIMContainer;
      RelativeLayout pickMeImContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickMeImContainer == null) {
        break missingId;
      }

      id = R.id.naviTopBarPickMeIMUnread;
      View pickMeImUnread = ViewBindings.findChildViewById(rootView, id);
      if (pickMeImUnread == null) {
        break missingId;
      }

      id = R.id.naviTopBarPickMeTitle;
      TextView pickMeTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickMeTitle == null) {
        break missingId;
      }

      id = R.id.naviTopBarPickMeTitlePhone;
      ImageView pickMeTitlePhone = ViewBindings.findChildViewById(rootView, id);
      if (pickMeTitlePhone == null) {
        break missingId;
      }

      id = R.id.naviTopBarSendPassengerIM;
      ImageView sendPassengerIm = ViewBindings.findChildViewById(rootView, id);
      if (sendPassengerIm == null) {
        break missingId;
      }

      id = R.id.naviTopBarSendPassengerIMContainer;
      RelativeLayout sendPassengerImContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendPassengerImContainer == null) {
        break missingId;
      }

      id = R.id.naviTopBarSendPassengerIMUnread;
      View sendPassengerImUnread = ViewBindings.findChildViewById(rootView, id);
      if (sendPassengerImUnread == null) {
        break missingId;
      }

      id = R.id.naviTopBarSendPassengerPhone;
      ImageView sendPassengerPhone = ViewBindings.findChildViewById(rootView, id);
      if (sendPassengerPhone == null) {
        break missingId;
      }

      id = R.id.naviTopBarTipsTv;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.startPlaceText;
      TextView startPlaceText = ViewBindings.findChildViewById(rootView, id);
      if (startPlaceText == null) {
        break missingId;
      }

      id = R.id.topBarTipLayout;
      FrameLayout topBarTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarTipLayout == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly, because several
      // neighbouring parameters share a type and a swap would still compile.
      return new LightNaviBottomPanelBinding(rootView, endPlaceText, carNoLayout, driverCarNo,
          pickMeTitleLayout, sendPassengerTitleLayout, moreBtn, pickMeIm, pickMeImContainer,
          pickMeImUnread, pickMeTitle, pickMeTitlePhone, sendPassengerIm, sendPassengerImContainer,
          sendPassengerImUnread, sendPassengerPhone, tipsText, startPlaceText, topBarTipLayout);
    }
    // Converts the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
