/*
 * Gives typed access to every id-bearing view of the camera page layout, so callers can reach them
 * without repeated lookups. The inflate methods build the layout and hand its root to bind, which
 * resolves each child id in a fixed order and constructs the binding only once all of them are
 * found. The first id that yields no view stops the search and is reported by resource name in a
 * NullPointerException. The root must be a RelativeLayout, and it is stored twice, as rootView and
 * topLevelLayout.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.fragmentactivity.view.CommonTopBarView;
import com.braravel.driver.fragmentactivity.view.EmptyTopLayout;
import com.braravel.driver.huwosousou.R;
import com.braravel.driver.ocr.CameraPreview;

/**
 * Every field is final and set once by the constructor, so an instance stays tied to the view tree
 * it was built from; a new tree needs a new instance from bind or inflate.
 */
public final class CameraLayoutBinding implements ViewBinding {
  /**
   * Same object as topLevelLayout, because bind passes the root view for both parameters; getRoot
   * returns this one.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cameraBottomContainer;

  @NonNull
  public final RelativeLayout cameraContainer;

  @NonNull
  public final ImageView cameraCrop;

  @NonNull
  public final LinearLayout cameraCropContainer;

  @NonNull
  public final View cameraCropLeft;

  @NonNull
  public final View cameraCropRight;

  @NonNull
  public final ImageView cameraImage;

  /**
   * Custom view type: bind assigns the lookup result straight to CameraPreview, so the view under
   * this id must be of that class.
   */
  @NonNull
  public final CameraPreview cameraPreview;

  @NonNull
  public final ImageView cameraTakePhoto;

  @NonNull
  public final TextView cameraTakePhotoCancel;

  @NonNull
  public final ImageView cameraTakePhotoFlash;

  @NonNull
  public final LinearLayout cameraTopContainer;

  @NonNull
  public final TextView cameraTopSubTitle;

  @NonNull
  public final TextView cameraTopTitle;

  @NonNull
  public final RelativeLayout confirmContainer;

  @NonNull
  public final FrameLayout exampleContainer;

  @NonNull
  public final TextView exampleTakePhoto;

  @NonNull
  public final RelativeLayout explanationContainer1;

  @NonNull
  public final RelativeLayout explanationContainer2;

  @NonNull
  public final View explanationPoint1;

  @NonNull
  public final View explanationPoint2;

  @NonNull
  public final TextView explanationText1;

  @NonNull
  public final TextView explanationText2;

  @NonNull
  public final TextView reshoot;

  @NonNull
  public final CommonTopBarView topBar;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final EmptyTopLayout topEmpty;

  /**
   * Not found by id; bind fills it with the root view itself, so it aliases rootView.
   */
  @NonNull
  public final RelativeLayout topLevelLayout;

  @NonNull
  public final TextView useCurrentPhoto;

  public CameraLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cameraBottomContainer, @NonNull RelativeLayout cameraContainer,
      @NonNull ImageView cameraCrop, @NonNull LinearLayout cameraCropContainer,
      @NonNull View cameraCropLeft, @NonNull View cameraCropRight, @NonNull ImageView cameraImage,
      @NonNull CameraPreview cameraPreview, @NonNull ImageView cameraTakePhoto,
      @NonNull TextView cameraTakePhotoCancel, @NonNull ImageView cameraTakePhotoFlash,
      @NonNull LinearLayout cameraTopContainer, @NonNull TextView cameraTopSubTitle,
      @NonNull TextView cameraTopTitle, @NonNull RelativeLayout confirmContainer,
      @NonNull FrameLayout exampleContainer, @NonNull TextView exampleTakePhoto,
      @NonNull RelativeLayout explanationContainer1, @NonNull RelativeLayout explanationContainer2,
      @NonNull View explanationPoint1, @NonNull View explanationPoint2,
      @NonNull TextView explanationText1, @NonNull TextView explanationText2,
      @NonNull TextView reshoot, @NonNull CommonTopBarView topBar,
      @NonNull LinearLayout topContainer, @NonNull EmptyTopLayout topEmpty,
      @NonNull RelativeLayout topLevelLayout, @NonNull TextView useCurrentPhoto) {
    this.rootView = rootView;
    this.cameraBottomContainer = cameraBottomContainer;
    this.cameraContainer = cameraContainer;
    this.cameraCrop = cameraCrop;
    this.cameraCropContainer = cameraCropContainer;
    this.cameraCropLeft = cameraCropLeft;
    this.cameraCropRight = cameraCropRight;
    this.cameraImage = cameraImage;
    this.cameraPreview = cameraPreview;
    this.cameraTakePhoto = cameraTakePhoto;
    this.cameraTakePhotoCancel = cameraTakePhotoCancel;
    this.cameraTakePhotoFlash = cameraTakePhotoFlash;
    this.cameraTopContainer = cameraTopContainer;
    this.cameraTopSubTitle = cameraTopSubTitle;
    this.cameraTopTitle = cameraTopTitle;
    this.confirmContainer = confirmContainer;
    this.exampleContainer = exampleContainer;
    this.exampleTakePhoto = exampleTakePhoto;
    this.explanationContainer1 = explanationContainer1;
    this.explanationContainer2 = explanationContainer2;
    this.explanationPoint1 = explanationPoint1;
    this.explanationPoint2 = explanationPoint2;
    this.explanationText1 = explanationText1;
    this.explanationText2 = explanationText2;
    this.reshoot = reshoot;
    this.topBar = topBar;
    this.topContainer = topContainer;
    this.topEmpty = topEmpty;
    this.topLevelLayout = topLevelLayout;
    this.useCurrentPhoto = useCurrentPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, narrowing the View return type of ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static CameraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent; a non-null
    // parent is used only to create layout params for that root.
    View root = inflater.inflate(R.layout.page_camera_layout, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root as the view given to bind; when attachToParent is true,
      // parent must be non-null because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Any failed lookup breaks out to the error path below, and the return inside the block is
    // reached only when every lookup succeeded. Lookups run in the listed order, so if both
    // cameraCrop and reshoot were absent, only cameraCrop's id would be reported.
    missingId: {
      id = R.id.cameraBottomContainer;
      // The generic result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException rather than the missing-view error.
      RelativeLayout cameraBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraBottomContainer == null) {
        break missingId;
      }

      id = R.id.cameraContainer;
      RelativeLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.cameraCrop;
      ImageView cameraCrop = ViewBindings.findChildViewById(rootView, id);
      if (cameraCrop == null) {
        break missingId;
      }

      id = R.id.cameraCropContainer;
      LinearLayout cameraCropContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraCropContainer == null) {
        break missingId;
      }

      id = R.id.cameraCropLeft;
      View cameraCropLeft = ViewBindings.findChildViewById(rootView, id);
      if (cameraCropLeft == null) {
        break missingId;
      }

      id = R.id.cameraCropRight;
      View cameraCropRight = ViewBindings.findChildViewById(rootView, id);
      if (cameraCropRight == null) {
        break missingId;
      }

      id = R.id.cameraImage;
      ImageView cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      // Checked like the plain widgets, although its type comes from the app's own ocr package.
      CameraPreview cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.cameraTakePhoto;
      ImageView cameraTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (cameraTakePhoto == null) {
        break missingId;
      }

      id = R.id.cameraTakePhotoCancel;
      TextView cameraTakePhotoCancel = ViewBindings.findChildViewById(rootView, id);
      if (cameraTakePhotoCancel == null) {
        break missingId;
      }

      id = R.id.cameraTakePhotoFlash;
      ImageView cameraTakePhotoFlash = ViewBindings.findChildViewById(rootView, id);
      if (cameraTakePhotoFlash == null) {
        break missingId;
      }

      id = R.id.cameraTopContainer;
      LinearLayout cameraTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraTopContainer == null) {
        break missingId;
      }

      id = R.id.cameraTopSubTitle;
      TextView cameraTopSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraTopSubTitle == null) {
        break missingId;
      }

      id = R.id.cameraTopTitle;
      TextView cameraTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraTopTitle == null) {
        break missingId;
      }

      id = R.id.confirmContainer;
      RelativeLayout confirmContainer = ViewBindings.findChildViewById(rootView, id);
      if (confirmContainer == null) {
        break missingId;
      }

      id = R.id.exampleContainer;
      FrameLayout exampleContainer = ViewBindings.findChildViewById(rootView, id);
      if (exampleContainer == null) {
        break missingId;
      }

      id = R.id.exampleTakePhoto;
      TextView exampleTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (exampleTakePhoto == null) {
        break missingId;
      }

      id = R.id.explanationContainer1;
      RelativeLayout explanationContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (explanationContainer1 == null) {
        break missingId;
      }

      id = R.id.explanationContainer2;
      RelativeLayout explanationContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (explanationContainer2 == null) {
        break missingId;
      }

      id = R.id.explanationPoint1;
      View explanationPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (explanationPoint1 == null) {
        break missingId;
      }

      id = R.id.explanationPoint2;
      View explanationPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (explanationPoint2 == null) {
        break missingId;
      }

      id = R.id.explanationText1;
      TextView explanationText1 = ViewBindings.findChildViewById(rootView, id);
      if (explanationText1 == null) {
        break missingId;
      }

      id = R.id.explanationText2;
      TextView explanationText2 = ViewBindings.findChildViewById(rootView, id);
      if (explanationText2 == null) {
        break missingId;
      }

      id = R.id.reshoot;
      TextView reshoot = ViewBindings.findChildViewById(rootView, id);
      if (reshoot == null) {
        break missingId;
      }

      id = R.id.topBar;
      // The top bar and the empty top layout are app-specific view classes, and each must match
      // its declared type, as for every lookup.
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

      // No lookup is made for this one: the root itself is cast, and a root that is not a
      // RelativeLayout throws ClassCastException. Its place between topEmpty and useCurrentPhoto
      // does not change the reported id, since id is not touched here.
      RelativeLayout topLevelLayout = (RelativeLayout) rootView;

      id = R.id.useCurrentPhoto;
      TextView useCurrentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (useCurrentPhoto == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and topLevelLayout refer to
      // the same object.
      return new CameraLayoutBinding((RelativeLayout) rootView, cameraBottomContainer,
          cameraContainer, cameraCrop, cameraCropContainer, cameraCropLeft, cameraCropRight,
          cameraImage, cameraPreview, cameraTakePhoto, cameraTakePhotoCancel, cameraTakePhotoFlash,
          cameraTopContainer, cameraTopSubTitle, cameraTopTitle, confirmContainer, exampleContainer,
          exampleTakePhoto, explanationContainer1, explanationContainer2, explanationPoint1,
          explanationPoint2, explanationText1, explanationText2, reshoot, topBar, topContainer,
          topEmpty, topLevelLayout, useCurrentPhoto);
    }
    // Turns the numeric id left over from the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The whole bind fails, so callers never receive a binding with some views missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
