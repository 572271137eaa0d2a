/*
 * Gives typed access to the views of the hd_single_fav_item layout, a favourite-song row with
 * artwork, title, artist and an options area. Both inflate methods create the layout and pass its
 * root to bind. bind finds each required child by id and either builds an instance or throws,
 * naming the first view it could not find. The constructor is private and bind returns only after
 * every lookup succeeds, so a returned instance has no null view fields.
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

public final class HdSingleFavItemBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. bind obtains it by casting, so a root that is not a
   * RelativeLayout ends in ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView more;

  @NonNull
  public final RelativeLayout options;

  /**
   * Holds the same object as rootView, because bind fills it from the cast root rather than from a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final RoundRectView rndRect;

  @NonNull
  public final TextView songArtist;

  @NonNull
  public final ImageView songImage;

  @NonNull
  public final TextView songTitle;

  private HdSingleFavItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView more,
      @NonNull RelativeLayout options, @NonNull RelativeLayout parent,
      @NonNull RoundRectView rndRect, @NonNull TextView songArtist, @NonNull ImageView songImage,
      @NonNull TextView songTitle) {
    this.rootView = rootView;
    this.more = more;
    this.options = options;
    this.parent = parent;
    this.rndRect = rndRect;
    this.songArtist = songArtist;
    this.songImage = songImage;
    this.songTitle = songTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdSingleFavItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdSingleFavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here. Attachment is left to addView below, so
    // the method still returns the layout's own root.
    View root = inflater.inflate(R.layout.hd_single_fav_item, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdSingleFavItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.options;
      RelativeLayout options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.rnd_rect;
      RoundRectView rndRect = ViewBindings.findChildViewById(rootView, id);
      if (rndRect == null) {
        break missingId;
      }

      id = R.id.song_artist;
      TextView songArtist = ViewBindings.findChildViewById(rootView, id);
      if (songArtist == null) {
        break missingId;
      }

      id = R.id.song_image;
      ImageView songImage = ViewBindings.findChildViewById(rootView, id);
      if (songImage == null) {
        break missingId;
      }

      id = R.id.song_title;
      TextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      return new HdSingleFavItemBinding((RelativeLayout) rootView, more, options, parent, rndRect,
          songArtist, songImage, songTitle);
    }
    // id still holds the value set just before the failed lookup. For example, with song_artist
    // and song_title both absent, the message names song_artist because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
