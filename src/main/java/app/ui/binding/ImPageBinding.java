/*
 * Holds typed references to the chat page's views so callers reach them through fields instead of
 * repeated lookups. A binding comes from inflate, which inflates the page layout and passes its
 * root to bind, or from bind called directly on a view tree built elsewhere. bind checks nineteen
 * child ids one after another and stops at the first that is absent. Only when every check passes
 * does it construct the binding, casting the root to RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.fragmentactivity.view.CommonTopBarView;
import com.braravel.driver.fragmentactivity.view.EmptyTopLayout;
import com.braravel.driver.fragmentactivity.view.IMCommonPhrasesPanel;
import com.braravel.driver.huwosousou.R;
import com.braravel.driver.im.view.ConstraintInputRelativeLayout;
import com.braravel.driver.im.view.ImPullRefreshLayout;
import com.braravel.driver.widget.RoundCornerFrameLayout;

/**
 * Binds the chat page: input area, common phrases panel, pull-to-refresh message list, network
 * status bar and top bar. All twenty views must exist in the layout, or bind throws before any
 * field is used.
 */
public final class ImPageBinding implements ViewBinding {
  /**
   * The inflated root itself, returned by getRoot; bind casts the passed view to RelativeLayout to
   * fill it.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RoundCornerFrameLayout bottomRl;

  @NonNull
  public final ImageView commonUseBt;

  @NonNull
  public final LinearLayout editAndCommonInput;

  @NonNull
  public final ConstraintInputRelativeLayout editContainer;

  @NonNull
  public final EditText editMsg;

  @NonNull
  public final RelativeLayout imCloseContainer;

  @NonNull
  public final IMCommonPhrasesPanel imCommonPhrasesPanel;

  @NonNull
  public final ImPullRefreshLayout imPullRefreshLayout;

  @NonNull
  public final RelativeLayout messageContainer;

  /**
   * messageMaskView, topLine and voiceModeView are typed as plain View, so bind accepts any widget
   * under those ids.
   */
  @NonNull
  public final View messageMaskView;

  /**
   * bind only locates the message list and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView messageRv;

  @NonNull
  public final RelativeLayout netStatusContainer;

  @NonNull
  public final TextView netStatusContent;

  /**
   * pageContainer and root are separate views: pageContainer is matched by id among root's
   * descendants, which never includes root itself.
   */
  @NonNull
  public final RelativeLayout pageContainer;

  @NonNull
  public final CommonTopBarView topBar;

  @NonNull
  public final EmptyTopLayout topEmptyLayout;

  @NonNull
  public final View topLine;

  @NonNull
  public final View voiceModeView;

  @NonNull
  public final ImageView wordSendBt;

  public ImPageBinding(@NonNull RelativeLayout root, @NonNull RoundCornerFrameLayout bottomRl,
      @NonNull ImageView commonUseBt, @NonNull LinearLayout editAndCommonInput,
      @NonNull ConstraintInputRelativeLayout editContainer, @NonNull EditText editMsg,
      @NonNull RelativeLayout imCloseContainer, @NonNull IMCommonPhrasesPanel imCommonPhrasesPanel,
      @NonNull ImPullRefreshLayout imPullRefreshLayout, @NonNull RelativeLayout messageContainer,
      @NonNull View messageMaskView, @NonNull RecyclerView messageRv,
      @NonNull RelativeLayout netStatusContainer, @NonNull TextView netStatusContent,
      @NonNull RelativeLayout pageContainer, @NonNull CommonTopBarView topBar,
      @NonNull EmptyTopLayout topEmptyLayout, @NonNull View topLine, @NonNull View voiceModeView,
      @NonNull ImageView wordSendBt) {
    this.root = root;
    this.bottomRl = bottomRl;
    this.commonUseBt = commonUseBt;
    this.editAndCommonInput = editAndCommonInput;
    this.editContainer = editContainer;
    this.editMsg = editMsg;
    this.imCloseContainer = imCloseContainer;
    this.imCommonPhrasesPanel = imCommonPhrasesPanel;
    this.imPullRefreshLayout = imPullRefreshLayout;
    this.messageContainer = messageContainer;
    this.messageMaskView = messageMaskView;
    this.messageRv = messageRv;
    this.netStatusContainer = netStatusContainer;
    this.netStatusContent = netStatusContent;
    this.pageContainer = pageContainer;
    this.topBar = topBar;
    this.topEmptyLayout = topEmptyLayout;
    this.topLine = topLine;
    this.voiceModeView = voiceModeView;
    this.wordSendBt = wordSendBt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root that bind received, not a copy, so adding it to another parent moves
    // this page's whole view tree.
    return root;
  }

  @NonNull
  public static ImPageBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload serves callers with no parent; with null the inflater creates no LayoutParams
    // for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument is always false, so inflate never attaches on its own. The addView below
    // does the attach, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.page_im_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImPageBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id on the one view that failed and
    // skips every later lookup.
    missingId: {
      id = R.id.bottom_rl;
      RoundCornerFrameLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.common_use_bt;
      ImageView commonUseBt = ViewBindings.findChildViewById(rootView, id);
      if (commonUseBt == null) {
        break missingId;
      }

      id = R.id.editAndCommonInput;
      LinearLayout editAndCommonInput = ViewBindings.findChildViewById(rootView, id);
      if (editAndCommonInput == null) {
        break missingId;
      }

      id = R.id.edit_container;
      ConstraintInputRelativeLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.edit_msg;
      // The lookup is generic, so the type check happens at this assignment: a view at edit_msg
      // that is not an EditText fails here with ClassCastException.
      EditText editMsg = ViewBindings.findChildViewById(rootView, id);
      if (editMsg == null) {
        break missingId;
      }

      id = R.id.im_close_container;
      RelativeLayout imCloseContainer = ViewBindings.findChildViewById(rootView, id);
      if (imCloseContainer == null) {
        break missingId;
      }

      id = R.id.imCommonPhrasesPanel;
      IMCommonPhrasesPanel imCommonPhrasesPanel = ViewBindings.findChildViewById(rootView, id);
      if (imCommonPhrasesPanel == null) {
        break missingId;
      }

      id = R.id.imPullRefreshLayout;
      ImPullRefreshLayout imPullRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (imPullRefreshLayout == null) {
        break missingId;
      }

      id = R.id.message_container;
      RelativeLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.message_mask_view;
      View messageMaskView = ViewBindings.findChildViewById(rootView, id);
      if (messageMaskView == null) {
        break missingId;
      }

      id = R.id.message_rv;
      RecyclerView messageRv = ViewBindings.findChildViewById(rootView, id);
      if (messageRv == null) {
        break missingId;
      }

      id = R.id.net_status_container;
      RelativeLayout netStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (netStatusContainer == null) {
        break missingId;
      }

      id = R.id.net_status_content;
      TextView netStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (netStatusContent == null) {
        break missingId;
      }

      id = R.id.page_container;
      RelativeLayout pageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageContainer == null) {
        break missingId;
      }

      id = R.id.topBar;
      CommonTopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topEmptyLayout;
      EmptyTopLayout topEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (topEmptyLayout == null) {
        break missingId;
      }

      // Unlike the other steps, this id constant is read from com.baidu.navisdk.embed.R rather
      // than the app's own R class, so the search uses that class's top_line value.
      id = com.baidu.navisdk.embed.R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.voice_mode_view;
      View voiceModeView = ViewBindings.findChildViewById(rootView, id);
      if (voiceModeView == null) {
        break missingId;
      }

      id = R.id.word_send_bt;
      ImageView wordSendBt = ViewBindings.findChildViewById(rootView, id);
      if (wordSendBt == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameter order. Several neighbours share
      // the type RelativeLayout or View, so a swap would still compile and bind the wrong views.
      return new ImPageBinding((RelativeLayout) rootView, bottomRl, commonUseBt, editAndCommonInput,
          editContainer, editMsg, imCloseContainer, imCommonPhrasesPanel, imPullRefreshLayout,
          messageContainer, messageMaskView, messageRv, netStatusContainer, netStatusContent,
          pageContainer, topBar, topEmptyLayout, topLine, voiceModeView, wordSendBt);
    }
    // Example: if every view through message_rv is found but net_status_container is missing, id
    // holds R.id.net_status_container here. The exception message names it as
    // package:id/net_status_container, and the seven remaining lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
