/*
 * Gives typed access to the single_song_item layout, a song row with artwork, title, artist, a
 * selection mark and an options area. Both inflate methods create the layout and call bind. bind
 * resolves six children and throws naming the first missing one, so a returned instance has no
 * null view fields. The root serves as both rootView and parent. The class matches the
 * hd_single_song_item binding except that it has no more field.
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

public final class SingleSongItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot; same object as parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout options;

  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final RoundRectView rndRect;

  @NonNull
  public final ImageView selected;

  @NonNull
  public final TextView songArtist;

  @NonNull
  public final ImageView songImage;

  @NonNull
  public final TextView songTitle;

  private SingleSongItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout options,
      @NonNull RelativeLayout parent, @NonNull RoundRectView rndRect, @NonNull ImageView selected,
      @NonNull TextView songArtist, @NonNull ImageView songImage, @NonNull TextView songTitle) {
    this.rootView = rootView;
    this.options = options;
    this.parent = parent;
    this.rndRect = rndRect;
    this.selected = selected;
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
  public static SingleSongItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no container layout parameters are used and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleSongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root. A supplied parent shapes its
    // layout parameters only.
    View root = inflater.inflate(R.layout.single_song_item, parent, false);
    // Callers passing true must also pass a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleSongItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Six lookups run in field order. A missing options view stops the walk before the root is
    // even cast.
    missingId: {
      id = R.id.options;
      RelativeLayout options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      // Lookups search only below the root, so the row container is taken from the root by casting
      // instead of by id.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.rnd_rect;
      RoundRectView rndRect = ViewBindings.findChildViewById(rootView, id);
      if (rndRect == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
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

      return new SingleSongItemBinding((RelativeLayout) rootView, options, parent, rndRect,
          selected, songArtist, songImage, songTitle);
    }
    // For a layout missing song_image and song_title, id holds song_image here, because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
