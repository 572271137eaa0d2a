/*
 * Wraps the song-list screen's layout so callers reach its seven child views through final fields
 * instead of repeated lookups. inflate builds the view tree from the layout resource and passes it
 * to bind; callers that already hold the tree can call bind directly. bind either returns an
 * instance with every field set or throws, naming the first required view it could not find.
 * getRoot hands back the root LinearLayout for use as the screen's content.
 */
package comm.mscbas.hdmusicplayerclearsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import comm.mscbas.hdmusicplayerclearsound.R;

public final class ActivitySongListBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to LinearLayout; returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView1;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout rlNotFound;

  @NonNull
  public final RecyclerView rvSongs;

  @NonNull
  public final Toolbar tbSongList;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvTitle;

  private ActivitySongListBinding(@NonNull LinearLayout rootView, @NonNull AdView adView1,
      @NonNull ImageView image, @NonNull RelativeLayout rlNotFound,
      @NonNull RecyclerView rvSongs, @NonNull Toolbar tbSongList, @NonNull TextView tvAdd,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adView1 = adView1;
    this.image = image;
    this.rlNotFound = rlNotFound;
    this.rvSongs = rvSongs;
    this.tbSongList = tbSongList;
    this.tvAdd = tvAdd;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySongListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so LayoutInflater returns the inflated root
    // rather than parent, which bind needs; parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_song_list, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySongListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if both adView1 and rvSongs are absent, only adView1
      // is reported.
      id = R.id.adView1;
      AdView adView1 = ViewBindings.findChildViewById(rootView, id);
      if (adView1 == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rlNotFound;
      RelativeLayout rlNotFound = ViewBindings.findChildViewById(rootView, id);
      if (rlNotFound == null) {
        break missingId;
      }

      id = R.id.rvSongs;
      RecyclerView rvSongs = ViewBindings.findChildViewById(rootView, id);
      if (rvSongs == null) {
        break missingId;
      }

      id = R.id.tbSongList;
      Toolbar tbSongList = ViewBindings.findChildViewById(rootView, id);
      if (tbSongList == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a LinearLayout; any other root type throws
      // ClassCastException rather than the missing-view error.
      return new ActivitySongListBinding((LinearLayout) rootView, adView1, image, rlNotFound,
          rvSongs, tbSongList, tvAdd, tvTitle);
    }
    // Reached only through a break; the int id becomes its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
