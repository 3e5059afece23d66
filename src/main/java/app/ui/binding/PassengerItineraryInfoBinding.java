/*
 * Gives typed access to the start name, end name and phone views of the
 * view_passenger_itinerary_info_layout layout. inflate attaches the layout's views to a required
 * parent and binds against that parent, so the parent becomes rootView. bind looks up five
 * children in a fixed order and throws, naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;

/**
 * All fields are final and set once; rootView is whatever view bind received, which after inflate
 * is the caller's parent.
 */
public final class PassengerItineraryInfoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatTextView endName;

  @NonNull
  public final AppCompatTextView startName;

  @NonNull
  public final LinearLayout userPhoneContainer;

  @NonNull
  public final TextView userPhoneDesc;

  @NonNull
  public final TextView userPhoneNumber;

  public PassengerItineraryInfoBinding(@NonNull View rootView, @NonNull AppCompatTextView endName,
      @NonNull AppCompatTextView startName, @NonNull LinearLayout userPhoneContainer,
      @NonNull TextView userPhoneDesc, @NonNull TextView userPhoneNumber) {
    this.rootView = rootView;
    this.endName = endName;
    this.startName = startName;
    this.userPhoneContainer = userPhoneContainer;
    this.userPhoneDesc = userPhoneDesc;
    this.userPhoneNumber = userPhoneNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PassengerItineraryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message parent on null, before inflation. The parent both receives the
    // views and becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to the parent because it is non-null. The following bind therefore searches the
    // whole parent, including any views it held before.
    inflater.inflate(R.layout.view_passenger_itinerary_info_layout, parent);
    return bind(parent);
  }

  /**
   * Any view whose subtree contains all five ids can serve as rootView; it is stored without a
   * cast.
   */
  @NonNull
  public static PassengerItineraryInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.endName;
      AppCompatTextView endName = ViewBindings.findChildViewById(rootView, id);
      if (endName == null) {
        break missingId;
      }

      id = R.id.startName;
      AppCompatTextView startName = ViewBindings.findChildViewById(rootView, id);
      if (startName == null) {
        break missingId;
      }

      id = R.id.userPhoneContainer;
      LinearLayout userPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneContainer == null) {
        break missingId;
      }

      id = R.id.userPhoneDesc;
      TextView userPhoneDesc = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneDesc == null) {
        break missingId;
      }

      id = R.id.userPhoneNumber;
      TextView userPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneNumber == null) {
        break missingId;
      }

      return new PassengerItineraryInfoBinding(rootView, endName, startName, userPhoneContainer,
          userPhoneDesc, userPhoneNumber);
    }
    // For example, if userPhoneDesc is absent, endName, startName and userPhoneContainer pass, id
    // stays at R.id.userPhoneDesc, and the message ends in id/userPhoneDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
