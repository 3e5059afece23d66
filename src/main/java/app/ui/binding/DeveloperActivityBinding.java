/*
 * Holds typed references to the views of the developer_activity layout, so callers do not need
 * their own lookups. Both inflate overloads read the layout and pass its root to bind. bind finds
 * each required child by id in a fixed order. It either returns a fully populated instance or
 * throws, naming the first id it could not find. The root is a ConstraintLayout and is exposed
 * twice, as rootView and as mainPage.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;

/**
 * Every field is final and set only by the constructor, which bind calls after all lookups have
 * succeeded. A caller holding an instance from bind can therefore use each field without null
 * checks.
 */
public final class DeveloperActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button appExportData;

  @NonNull
  public final Button appdownload;

  @NonNull
  public final Button appstore;

  @NonNull
  public final Button btnWxShare;

  @NonNull
  public final LinearLayout checkboxContainer;

  @NonNull
  public final Button crashInfo;

  @NonNull
  public final Button isMockLocation;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than looking up
   * a child.
   */
  @NonNull
  public final ConstraintLayout mainPage;

  @NonNull
  public final Button netWorkLog;

  @NonNull
  public final Button openLogFloat;

  @NonNull
  public final Button openPush;

  @NonNull
  public final Button openWebPage;

  @NonNull
  public final TextView packInfo;

  @NonNull
  public final Button restartLocClient;

  @NonNull
  public final Button testAddress;

  @NonNull
  public final Button testPush;

  @NonNull
  public final Button testPushClick;

  @NonNull
  public final EditText webUrl;

  /**
   * Stores the given views as they are and does no lookups or checks of its own. When it is called
   * directly instead of through bind, only the non-null annotations guard its arguments.
   */
  public DeveloperActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button appExportData, @NonNull Button appdownload, @NonNull Button appstore,
      @NonNull Button btnWxShare, @NonNull LinearLayout checkboxContainer,
      @NonNull Button crashInfo, @NonNull Button isMockLocation,
      @NonNull ConstraintLayout mainPage, @NonNull Button netWorkLog,
      @NonNull Button openLogFloat, @NonNull Button openPush, @NonNull Button openWebPage,
      @NonNull TextView packInfo, @NonNull Button restartLocClient, @NonNull Button testAddress,
      @NonNull Button testPush, @NonNull Button testPushClick, @NonNull EditText webUrl) {
    this.rootView = rootView;
    this.appExportData = appExportData;
    this.appdownload = appdownload;
    this.appstore = appstore;
    this.btnWxShare = btnWxShare;
    this.checkboxContainer = checkboxContainer;
    this.crashInfo = crashInfo;
    this.isMockLocation = isMockLocation;
    this.mainPage = mainPage;
    this.netWorkLog = netWorkLog;
    this.openLogFloat = openLogFloat;
    this.openPush = openPush;
    this.openWebPage = openWebPage;
    this.packInfo = packInfo;
    this.restartLocClient = restartLocClient;
    this.testAddress = testAddress;
    this.testPush = testPush;
    this.testPushClick = testPushClick;
    this.webUrl = webUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is created detached and its layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static DeveloperActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given, so the parent only
    // supplies layout parameters. The returned root is therefore the layout's own
    // ConstraintLayout, never the parent.
    View root = inflater.inflate(R.layout.developer_activity, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException. The one-argument overload passes false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root, because it is cast at the mainPage step
   * and again at construction. A root of another type fails with ClassCastException instead of the
   * missing-view message.
   */
  @NonNull
  public static DeveloperActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that failed. For
    // example, if appdownload is absent, appExportData passes, id is left at R.id.appdownload, and
    // the message names that entry.
    missingId: {
      id = R.id.appExportData;
      Button appExportData = ViewBindings.findChildViewById(rootView, id);
      if (appExportData == null) {
        break missingId;
      }

      id = R.id.appdownload;
      Button appdownload = ViewBindings.findChildViewById(rootView, id);
      if (appdownload == null) {
        break missingId;
      }

      id = R.id.appstore;
      Button appstore = ViewBindings.findChildViewById(rootView, id);
      if (appstore == null) {
        break missingId;
      }

      id = R.id.btn_wx_share;
      Button btnWxShare = ViewBindings.findChildViewById(rootView, id);
      if (btnWxShare == null) {
        break missingId;
      }

      id = R.id.checkboxContainer;
      LinearLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = R.id.crashInfo;
      Button crashInfo = ViewBindings.findChildViewById(rootView, id);
      if (crashInfo == null) {
        break missingId;
      }

      id = R.id.isMockLocation;
      Button isMockLocation = ViewBindings.findChildViewById(rootView, id);
      if (isMockLocation == null) {
        break missingId;
      }

      // No lookup happens here and id is not changed. The root itself becomes mainPage, so a
      // wrongly typed root surfaces as a ClassCastException at this point.
      ConstraintLayout mainPage = (ConstraintLayout) rootView;

      id = R.id.netWorkLog;
      Button netWorkLog = ViewBindings.findChildViewById(rootView, id);
      if (netWorkLog == null) {
        break missingId;
      }

      id = R.id.openLogFloat;
      Button openLogFloat = ViewBindings.findChildViewById(rootView, id);
      if (openLogFloat == null) {
        break missingId;
      }

      id = R.id.openPush;
      Button openPush = ViewBindings.findChildViewById(rootView, id);
      if (openPush == null) {
        break missingId;
      }

      id = R.id.openWebPage;
      Button openWebPage = ViewBindings.findChildViewById(rootView, id);
      if (openWebPage == null) {
        break missingId;
      }

      id = R.id.packInfo;
      TextView packInfo = ViewBindings.findChildViewById(rootView, id);
      if (packInfo == null) {
        break missingId;
      }

      id = R.id.restartLocClient;
      Button restartLocClient = ViewBindings.findChildViewById(rootView, id);
      if (restartLocClient == null) {
        break missingId;
      }

      id = R.id.testAddress;
      Button testAddress = ViewBindings.findChildViewById(rootView, id);
      if (testAddress == null) {
        break missingId;
      }

      id = R.id.testPush;
      Button testPush = ViewBindings.findChildViewById(rootView, id);
      if (testPush == null) {
        break missingId;
      }

      id = R.id.testPushClick;
      Button testPushClick = ViewBindings.findChildViewById(rootView, id);
      if (testPushClick == null) {
        break missingId;
      }

      id = R.id.webUrl;
      EditText webUrl = ViewBindings.findChildViewById(rootView, id);
      if (webUrl == null) {
        break missingId;
      }

      // Reached only after all seventeen child lookups pass. The root is given to the constructor
      // twice, once as rootView and once as mainPage.
      return new DeveloperActivityBinding((ConstraintLayout) rootView, appExportData, appdownload,
          appstore, btnWxShare, checkboxContainer, crashInfo, isMockLocation, mainPage, netWorkLog,
          openLogFloat, openPush, openWebPage, packInfo, restartLocClient, testAddress, testPush,
          testPushClick, webUrl);
    }
    // Converts the numeric id into its resource name, of the form package:id/entry. The message
    // then names the view, for example ending in id/webUrl, rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers of inflate or bind receive
    // this type when the layout lacks a required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
