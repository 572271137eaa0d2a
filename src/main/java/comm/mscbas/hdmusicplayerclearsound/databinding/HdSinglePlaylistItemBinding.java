/*
 * Binds the hd_single_playlist_item layout, a playlist row with an image, name, number and an
 * options area, to typed fields. The inflate methods build the layout and pass the root to bind.
 * bind checks the required children one by one and throws with the name of the first one not
 * found. A returned instance therefore carries every view, and its parent field is the root
 * itself.
 */
package comm.mscbas.hdmusicplayerclearsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.shapeofview.shapes.RoundRectView;

import comm.mscbas.hdmusicplayerclearsound.R;

public final class HdSinglePlaylistItemBinding implements ViewBinding {
  /**
   * Same object as parent; both come from casting the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  @NonNull
  public final RelativeLayout options;

  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final RoundRectView rndRect;

  private HdSinglePlaylistItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView more, @NonNull TextView name,
      @NonNull TextView number, @NonNull RelativeLayout options, @NonNull RelativeLayout parent,
      @NonNull RoundRectView rndRect) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.more = more;
    this.name = name;
    this.number = number;
    this.options = options;
    this.parent = parent;
    this.rndRect = rndRect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdSinglePlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so no parent layout parameters are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdSinglePlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout root, which bind needs.
    // Attaching, if asked, happens afterwards.
    View root = inflater.inflate(R.layout.hd_single_playlist_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdSinglePlaylistItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in field order, and the first null result leaves the block. For example, with
    // imageView present but name absent, the exception names name and number is never searched.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.options;
      RelativeLayout options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      // The root is cast only after the first five lookups succeed. So a root of the wrong type
      // with a missing child reports the missing child rather than a ClassCastException.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.rnd_rect;
      RoundRectView rndRect = ViewBindings.findChildViewById(rootView, id);
      if (rndRect == null) {
        break missingId;
      }

      return new HdSinglePlaylistItemBinding((RelativeLayout) rootView, imageView, more, name,
          number, options, parent, rndRect);
    }
    // getResourceName converts the recorded numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
