/*
 * Wraps the hd_single_recently_played layout, whose LinearLayout root holds a circular song image
 * and a title, in typed fields. inflate creates the layout, and bind resolves the two children,
 * throwing with the missing view's name if either is absent.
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

import comm.mscbas.hdmusicplayerclearsound.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class HdSingleRecentlyPlayedBinding implements ViewBinding {
  /**
   * Root returned by getRoot, also exposed as parent. A root that is not a LinearLayout fails the
   * first cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final CircleImageView songImage;

  @NonNull
  public final TextView songTitle;

  private HdSingleRecentlyPlayedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parent, @NonNull CircleImageView songImage,
      @NonNull TextView songTitle) {
    this.rootView = rootView;
    this.parent = parent;
    this.songImage = songImage;
    this.songTitle = songTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdSingleRecentlyPlayedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdSingleRecentlyPlayedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. addView below attaches
    // it only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.hd_single_recently_played, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdSingleRecentlyPlayedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before either child is searched.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.song_image;
      CircleImageView songImage = ViewBindings.findChildViewById(rootView, id);
      if (songImage == null) {
        break missingId;
      }

      id = R.id.song_title;
      TextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      return new HdSingleRecentlyPlayedBinding((LinearLayout) rootView, parent, songImage,
          songTitle);
    }
    // If song_image is absent, the message names it without checking song_title; otherwise id
    // holds song_title's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
