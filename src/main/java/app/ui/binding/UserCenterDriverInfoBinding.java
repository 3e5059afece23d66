/*
 * Binds view_user_center_driver_info_layout: its views are inflated directly into a caller's
 * ViewGroup, and that ViewGroup becomes the binding's root. bind then resolves the car type text,
 * header image, name text and user page views by ID and throws on the first one absent, so every
 * field of a built binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;
import com.braravel.driver.widget.CircleImageView;

public final class UserCenterDriverInfoBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, since the layout's views are added into that
   * parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView carType;

  @NonNull
  public final CircleImageView userHeaderImage;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPage;

  @NonNull
  public final LinearLayout userPageContainer;

  public UserCenterDriverInfoBinding(@NonNull View rootView, @NonNull TextView carType,
      @NonNull CircleImageView userHeaderImage, @NonNull TextView userName,
      @NonNull TextView userPage, @NonNull LinearLayout userPageContainer) {
    this.rootView = rootView;
    this.carType = carType;
    this.userHeaderImage = userHeaderImage;
    this.userName = userName;
    this.userPage = userPage;
    this.userPageContainer = userPageContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCenterDriverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null up front, because inflating into a null parent would leave nothing for bind to
    // search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Uses the attaching form of inflate, so the views end up as children of parent and bind
    // searches parent.
    inflater.inflate(R.layout.view_user_center_driver_info_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static UserCenterDriverInfoBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and a break leaves it on the missing view; for example, a
    // missing userName reports R.id.userName's resource name after carType and userHeaderImage
    // were found.
    missingId: {
      id = R.id.carType;
      TextView carType = ViewBindings.findChildViewById(rootView, id);
      if (carType == null) {
        break missingId;
      }

      id = R.id.userHeaderImage;
      CircleImageView userHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (userHeaderImage == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userPage;
      TextView userPage = ViewBindings.findChildViewById(rootView, id);
      if (userPage == null) {
        break missingId;
      }

      id = R.id.userPageContainer;
      LinearLayout userPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (userPageContainer == null) {
        break missingId;
      }

      return new UserCenterDriverInfoBinding(rootView, carType, userHeaderImage, userName, userPage,
          userPageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
