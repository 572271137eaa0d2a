/*
 * Holds typed references to the views of the hd_single_song_current_list layout, a row with
 * artwork, title, artist, a speaker icon and a move handle inside its own view. The inflate
 * methods build the layout and defer to bind. bind casts the root and then resolves eight children
 * by id, throwing with the first missing one's name. Unlike the other row bindings here, the root
 * is exposed as background, while parent is a separate child view found by its own id.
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

public final class HdSingleSongCurrentListBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same object as background.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final ImageView move;

  @NonNull
  public final RelativeLayout moveView;

  /**
   * Unlike background, this is a child view located by the parent id, so it is a different object
   * from the root.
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

  @NonNull
  public final ImageView speaker;

  private HdSingleSongCurrentListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull ImageView move,
      @NonNull RelativeLayout moveView, @NonNull RelativeLayout parent,
      @NonNull RoundRectView rndRect, @NonNull TextView songArtist, @NonNull ImageView songImage,
      @NonNull TextView songTitle, @NonNull ImageView speaker) {
    this.rootView = rootView;
    this.background = background;
    this.move = move;
    this.moveView = moveView;
    this.parent = parent;
    this.rndRect = rndRect;
    this.songArtist = songArtist;
    this.songImage = songImage;
    this.songTitle = songTitle;
    this.speaker = speaker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdSingleSongCurrentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so no parent layout parameters are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdSingleSongCurrentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root that bind expects. Attaching is done
    // below only when asked.
    View root = inflater.inflate(R.layout.hd_single_song_current_list, parent, false);
    // Needs a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdSingleSongCurrentListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Cast up front, before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even if every child is present.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.move;
      ImageView move = ViewBindings.findChildViewById(rootView, id);
      if (move == null) {
        break missingId;
      }

      id = R.id.move_view;
      RelativeLayout moveView = ViewBindings.findChildViewById(rootView, id);
      if (moveView == null) {
        break missingId;
      }

      // The lookup searches only views beneath the root, so this must be a descendant carrying the
      // parent id.
      id = R.id.parent;
      RelativeLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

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

      id = R.id.speaker;
      ImageView speaker = ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      return new HdSingleSongCurrentListBinding((RelativeLayout) rootView, background, move,
          moveView, parent, rndRect, songArtist, songImage, songTitle, speaker);
    }
    // With eight checks in order, a missing speaker is reported only after the seven earlier views
    // were all found; id then holds speaker's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
