/*
 * Binds the dialog_test_push layout, a LinearLayout holding one button and five EditText fields.
 * inflate builds the tree detached, attaches it on request and passes the root to bind. bind
 * requires all six children and stops at the first missing one, so a returned binding has every
 * field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;

public final class TestPushDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnTestPush;

  /**
   * Holds raw text only; any numeric meaning is left to the code that reads it.
   */
  @NonNull
  public final EditText etDelaySeconds;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final EditText etJumpUrl;

  @NonNull
  public final EditText etPushMode;

  @NonNull
  public final EditText etTitle;

  public TestPushDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnTestPush,
      @NonNull EditText etDelaySeconds, @NonNull EditText etDesc, @NonNull EditText etJumpUrl,
      @NonNull EditText etPushMode, @NonNull EditText etTitle) {
    this.rootView = rootView;
    this.btnTestPush = btnTestPush;
    this.etDelaySeconds = etDelaySeconds;
    this.etDesc = etDesc;
    this.etJumpUrl = etJumpUrl;
    this.etPushMode = etPushMode;
    this.etTitle = etTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestPushDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: with no parent, the dialog's root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestPushDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so root is the dialog's own LinearLayout; parent, if any, only
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.dialog_test_push, parent, false);
    // If attachToParent is true and parent is null, this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestPushDialogBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in the order button, delay, description, jump URL, mode, title; the
    // first null breaks out with id set to that view and skips the rest.
    missingId: {
      id = R.id.btnTestPush;
      Button btnTestPush = ViewBindings.findChildViewById(rootView, id);
      if (btnTestPush == null) {
        break missingId;
      }

      id = R.id.etDelaySeconds;
      EditText etDelaySeconds = ViewBindings.findChildViewById(rootView, id);
      if (etDelaySeconds == null) {
        break missingId;
      }

      id = R.id.etDesc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.etJumpUrl;
      EditText etJumpUrl = ViewBindings.findChildViewById(rootView, id);
      if (etJumpUrl == null) {
        break missingId;
      }

      id = R.id.etPushMode;
      EditText etPushMode = ViewBindings.findChildViewById(rootView, id);
      if (etPushMode == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      // The cast matches the LinearLayout return type of getRoot.
      return new TestPushDialogBinding((LinearLayout) rootView, btnTestPush, etDelaySeconds, etDesc,
          etJumpUrl, etPushMode, etTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
