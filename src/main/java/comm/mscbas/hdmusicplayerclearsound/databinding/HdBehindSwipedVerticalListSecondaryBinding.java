/*
 * Binds a list-row layout with the same shape as the other swiped-list binding, a CardView root
 * holding an AppCompatImageView found by the drag_icon id, but inflated from its own secondary
 * layout resource. inflate delegates to bind, which throws when drag_icon is absent and otherwise
 * returns root and icon together.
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

public final class HdBehindSwipedVerticalListSecondaryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView dragIcon;

  private HdBehindSwipedVerticalListSecondaryBinding(@NonNull CardView rootView,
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
  public static HdBehindSwipedVerticalListSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdBehindSwipedVerticalListSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching inside inflate keeps the returned view the CardView root that bind casts;
    // attaching follows only when requested.
    View root = inflater.inflate(R.layout.hd_behind_swiped_vertical_list_secondary, parent, false);
    // Calling with attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdBehindSwipedVerticalListSecondaryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Uses the same id as the other swiped-list layout; findChildViewById searches only within
      // the root passed in, so the two layouts do not clash.
      id = R.id.drag_icon;
      AppCompatImageView dragIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      // A root of any type other than CardView fails this cast with a ClassCastException.
      return new HdBehindSwipedVerticalListSecondaryBinding((CardView) rootView, dragIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
