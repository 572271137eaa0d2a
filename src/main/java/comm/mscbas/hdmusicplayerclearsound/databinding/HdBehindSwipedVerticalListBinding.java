/*
 * Binds a list-row layout rooted at a CardView with a single required child, an AppCompatImageView
 * found by the drag_icon id. inflate creates the view and passes it to bind, which throws if that
 * child is missing and otherwise wraps root and child together.
 */
package comm.mscbas.hdmusicplayerclearsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import comm.mscbas.hdmusicplayerclearsound.R;

public final class HdBehindSwipedVerticalListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView dragIcon;

  private HdBehindSwipedVerticalListBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView dragIcon) {
    this.rootView = rootView;
    this.dragIcon = dragIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HdBehindSwipedVerticalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdBehindSwipedVerticalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next lines so the inflater returns this layout's root and not the
    // parent.
    View root = inflater.inflate(R.layout.hd_behind_swiped_vertical_list, parent, false);
    // parent must be non-null if attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdBehindSwipedVerticalListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The only lookup, so any exception from this bind always names drag_icon.
      id = R.id.drag_icon;
      AppCompatImageView dragIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed.
      return new HdBehindSwipedVerticalListBinding((CardView) rootView, dragIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
