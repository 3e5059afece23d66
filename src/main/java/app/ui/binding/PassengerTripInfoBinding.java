/*
 * Binds ten child views into final fields: image views, containers, text views, two
 * AppCompatTextViews and one plain View. Unlike the other bindings, inflate adds the layout's
 * views straight into a caller-supplied parent and binds that parent. The binding's root is
 * therefore the caller's parent, not a newly inflated view. bind throws a NullPointerException
 * naming the first child ID it cannot find.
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

import com.braravel.driver.huwosousou.R;

public final class PassengerTripInfoBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent the caller supplied, not a root the binding
   * inflated.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView iM;

  @NonNull
  public final RelativeLayout iMContainer;

  @NonNull
  public final View imUnread;

  @NonNull
  public final TextView passengerCancelOrder;

  @NonNull
  public final TextView passengerDrunk;

  @NonNull
  public final AppCompatTextView passengerEndName;

  @NonNull
  public final ImageView passengerPhone;

  @NonNull
  public final LinearLayout passengerPhoneContainer;

  @NonNull
  public final TextView passengerPhoneNumber;

  @NonNull
  public final AppCompatTextView passengerStartName;

  public PassengerTripInfoBinding(@NonNull View rootView, @NonNull ImageView iM,
      @NonNull RelativeLayout iMContainer, @NonNull View imUnread,
      @NonNull TextView passengerCancelOrder, @NonNull TextView passengerDrunk,
      @NonNull AppCompatTextView passengerEndName, @NonNull ImageView passengerPhone,
      @NonNull LinearLayout passengerPhoneContainer, @NonNull TextView passengerPhoneNumber,
      @NonNull AppCompatTextView passengerStartName) {
    this.rootView = rootView;
    this.iM = iM;
    this.iMContainer = iMContainer;
    this.imUnread = imUnread;
    this.passengerCancelOrder = passengerCancelOrder;
    this.passengerDrunk = passengerDrunk;
    this.passengerEndName = passengerEndName;
    this.passengerPhone = passengerPhone;
    this.passengerPhoneContainer = passengerPhoneContainer;
    this.passengerPhoneNumber = passengerPhoneNumber;
    this.passengerStartName = passengerStartName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required, because the inflated views go directly into it; there is no detached form
   * and no attachToParent flag.
   */
  @NonNull
  public static PassengerTripInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check throws a NullPointerException with message parent before the inflater is
    // touched, even though the parameter is annotated non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the content to parent and returns
    // parent. The return value is unused because bind works on parent directly.
    inflater.inflate(R.layout.view_passenger_trip_info_layout, parent);
    // Lookups search everything under parent, so a child already in parent with one of these IDs
    // is reached before the newly added ones.
    return bind(parent);
  }

  @NonNull
  public static PassengerTripInfoBinding bind(@NonNull View rootView) {
    // If, say, passengerPhone is missing, id still holds its value when the block is left, so the
    // message names it and later lookups are skipped.
    int id;
    missingId: {
      id = R.id.iM;
      ImageView iM = ViewBindings.findChildViewById(rootView, id);
      if (iM == null) {
        break missingId;
      }

      id = R.id.iMContainer;
      RelativeLayout iMContainer = ViewBindings.findChildViewById(rootView, id);
      if (iMContainer == null) {
        break missingId;
      }

      id = R.id.imUnread;
      View imUnread = ViewBindings.findChildViewById(rootView, id);
      if (imUnread == null) {
        break missingId;
      }

      id = R.id.passengerCancelOrder;
      TextView passengerCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (passengerCancelOrder == null) {
        break missingId;
      }

      id = R.id.passengerDrunk;
      TextView passengerDrunk = ViewBindings.findChildViewById(rootView, id);
      if (passengerDrunk == null) {
        break missingId;
      }

      id = R.id.passengerEndName;
      AppCompatTextView passengerEndName = ViewBindings.findChildViewById(rootView, id);
      if (passengerEndName == null) {
        break missingId;
      }

      id = R.id.passengerPhone;
      ImageView passengerPhone = ViewBindings.findChildViewById(rootView, id);
      if (passengerPhone == null) {
        break missingId;
      }

      id = R.id.passengerPhoneContainer;
      LinearLayout passengerPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (passengerPhoneContainer == null) {
        break missingId;
      }

      id = R.id.passengerPhoneNumber;
      TextView passengerPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (passengerPhoneNumber == null) {
        break missingId;
      }

      id = R.id.passengerStartName;
      AppCompatTextView passengerStartName = ViewBindings.findChildViewById(rootView, id);
      if (passengerStartName == null) {
        break missingId;
      }

      // There is no cast, so any View is stored as the root. A view that is not a ViewGroup has no
      // children and fails at the first lookup.
      return new PassengerTripInfoBinding(rootView, iM, iMContainer, imUnread, passengerCancelOrder,
          passengerDrunk, passengerEndName, passengerPhone, passengerPhoneContainer,
          passengerPhoneNumber, passengerStartName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
