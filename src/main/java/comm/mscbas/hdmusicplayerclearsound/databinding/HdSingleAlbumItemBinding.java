/*
 * Binds one R.layout.hd_single_album_item layout: a LinearLayout root holding a RoundRectView, a
 * CircleImageView, two TextViews and an inner LinearLayout, lin. inflate builds the tree and
 * delegates to bind, which looks up five children in order and reuses the root as parent. A failed
 * lookup throws, so a returned binding always has all six fields set.
 */
package comm.mscbas.hdmusicplayerclearsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.shapeofview.shapes.RoundRectView;

import comm.mscbas.hdmusicplayerclearsound.R;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("all")
public final class HdSingleAlbumItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albumArtist;

  @NonNull
  public final CircleImageView albumImage;

  @NonNull
  public final TextView albumName;

  /**
   * Declared as RoundRectView, so the view under cardView must be that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final RoundRectView cardView;

  @NonNull
  public final LinearLayout lin;

  /**
   * The root LinearLayout under a second name; unrelated to the parent argument of the inflate
   * methods.
   */
  @NonNull
  public final LinearLayout parent;

  /**
   * Private, so instances come only from bind after its null checks.
   */
  private HdSingleAlbumItemBinding(@NonNull LinearLayout rootView, @NonNull TextView albumArtist,
      @NonNull CircleImageView albumImage, @NonNull TextView albumName,
      @NonNull RoundRectView cardView, @NonNull LinearLayout lin, @NonNull LinearLayout parent) {
    this.rootView = rootView;
    this.albumArtist = albumArtist;
    this.albumImage = albumImage;
    this.albumName = albumName;
    this.cardView = cardView;
    this.lin = lin;
    this.parent = parent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdSingleAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdSingleAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is the ViewGroup argument, not the field of the same name; it only supplies
    // layout parameters, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.hd_single_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdSingleAlbumItemBinding bind(@NonNull View rootView) {
    int id;
    // A break on the first null lookup leaves id naming that view for the message below.
    missingId: {
      id = R.id.album_artist;
      TextView albumArtist = ViewBindings.findChildViewById(rootView, id);
      if (albumArtist == null) {
        break missingId;
      }

      id = R.id.album_image;
      CircleImageView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      id = R.id.album_name;
      TextView albumName = ViewBindings.findChildViewById(rootView, id);
      if (albumName == null) {
        break missingId;
      }

      id = R.id.cardView;
      RoundRectView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.lin;
      LinearLayout lin = ViewBindings.findChildViewById(rootView, id);
      if (lin == null) {
        break missingId;
      }

      // findChildViewById looks only below rootView, so the root is aliased by cast; no break can
      // follow, and id still holds lin.
      LinearLayout parent = (LinearLayout) rootView;

      // The root is cast only after all five lookups succeed, so a root of another class fails
      // here with ClassCastException.
      return new HdSingleAlbumItemBinding((LinearLayout) rootView, albumArtist, albumImage,
          albumName, cardView, lin, parent);
    }
    // e.g. an absent album_name gives comm.mscbas.hdmusicplayerclearsound:id/album_name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
