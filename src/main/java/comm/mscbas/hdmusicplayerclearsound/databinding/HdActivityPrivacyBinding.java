/*
 * Binds the privacy-policy screen, a RelativeLayout holding a WebView, a title TextView and a
 * Toolbar. inflate creates the tree from its layout and delegates to bind, which looks up the
 * three children by id and returns them in one object, or throws naming the first child it could
 * not find.
 */
package comm.mscbas.hdmusicplayerclearsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import comm.mscbas.hdmusicplayerclearsound.R;

public final class HdActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView privacypolicyweb;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private HdActivityPrivacyBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView privacypolicyweb, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.privacypolicyweb = privacypolicyweb;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root itself; attaching is done
    // by hand below when asked.
    View root = inflater.inflate(R.layout.hd_activity_privacy, parent, false);
    // With attachToParent true, parent has to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdActivityPrivacyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Checked first, so a layout lacking both the WebView and the toolbar reports
      // privacypolicyweb.
      id = R.id.privacypolicyweb;
      WebView privacypolicyweb = ViewBindings.findChildViewById(rootView, id);
      if (privacypolicyweb == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All three lookups succeeded; the root must also be a RelativeLayout for this cast to pass.
      return new HdActivityPrivacyBinding((RelativeLayout) rootView, privacypolicyweb, title,
          toolbar);
    }
    // Converts the failing id to its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
