/*
 * Binds the exit dialog's layout, a LinearLayout root holding three TextViews and a
 * RelativeLayout, and exposes them as fields for the dialog's code. inflate creates the tree and
 * calls bind; bind finds four children by id, throws naming the first one missing, and otherwise
 * returns them with the root. The parent field is the root itself, so parent and getRoot return
 * the same view.
 */
package comm.mscbas.hdmusicplayerclearsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import comm.mscbas.hdmusicplayerclearsound.R;

public final class HdCustomExitDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView done;

  @NonNull
  public final TextView edit;

  @NonNull
  public final RelativeLayout no;

  @NonNull
  public final LinearLayout parent;

  private HdCustomExitDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView done, @NonNull TextView edit, @NonNull RelativeLayout no,
      @NonNull LinearLayout parent) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.done = done;
    this.edit = edit;
    this.no = no;
    // Holds the same LinearLayout as rootView, not a separate child.
    this.parent = parent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdCustomExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdCustomExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning this layout's root, which bind needs; attaching happens
    // afterwards if requested.
    View root = inflater.inflate(R.layout.hd_custom_exit_dialog, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdCustomExitDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Lookups go cancel, done, edit, no; if done and no are both missing, only done is named.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.no;
      RelativeLayout no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      // parent is not searched by id; it is the root cast to LinearLayout, so no missing-view
      // error can come from it.
      LinearLayout parent = (LinearLayout) rootView;

      // The same cast is repeated for the root argument, so rootView and parent end up referring
      // to one object.
      return new HdCustomExitDialogBinding((LinearLayout) rootView, cancel, done, edit, no, parent);
    }
    // Only reached by a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
