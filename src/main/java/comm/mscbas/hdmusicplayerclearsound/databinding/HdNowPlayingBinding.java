/*
 * Holds typed references to the views of the R.layout.hd_now_playing layout, rooted in a
 * CoordinatorLayout: nineteen children that include ImageViews, TextViews, a WaveformSeekBar, two
 * CircleImageViews and an AppCompat Toolbar. inflate builds the tree and delegates to bind, which
 * resolves all nineteen IDs in one pass and either returns a fully populated binding or throws
 * before any object is built. Callers keep the binding and read its fields instead of searching
 * the tree again.
 */
package comm.mscbas.hdmusicplayerclearsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.masoudss.lib.WaveformSeekBar;

import comm.mscbas.hdmusicplayerclearsound.R;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("all")
public final class HdNowPlayingBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the root to it; a layout with any other root
   * class fails in bind with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView bottomSheetBack;

  @NonNull
  public final TextView bottomSheetEndTime;

  @NonNull
  public final ImageView bottomSheetEqualizer;

  @NonNull
  public final ImageView bottomSheetFavImg;

  @NonNull
  public final ImageView bottomSheetImage;

  @NonNull
  public final ImageView bottomSheetMore;

  /**
   * Declared as WaveformSeekBar rather than a platform SeekBar, so the view under
   * bottom_sheet_seekbar must be that class and is driven through its API.
   */
  @NonNull
  public final WaveformSeekBar bottomSheetSeekbar;

  @NonNull
  public final TextView bottomSheetSongArtist;

  @NonNull
  public final TextView bottomSheetSongTitle;

  @NonNull
  public final TextView bottomSheetStartTime;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView prev;

  @NonNull
  public final ImageView repeat;

  /**
   * Declared as CircleImageView, so the view under repeat_bg must be that class or a subclass, or
   * bind throws ClassCastException; the same holds for shuffleBg.
   */
  @NonNull
  public final CircleImageView repeatBg;

  @NonNull
  public final ImageView shuffle;

  @NonNull
  public final CircleImageView shuffleBg;

  @NonNull
  public final ImageView songList;

  @NonNull
  public final TextView title;

  /**
   * The AppCompat Toolbar, not android.widget.Toolbar; the layout must use the AppCompat class
   * under this ID for the lookup in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  private HdNowPlayingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView bottomSheetBack, @NonNull TextView bottomSheetEndTime,
      @NonNull ImageView bottomSheetEqualizer, @NonNull ImageView bottomSheetFavImg,
      @NonNull ImageView bottomSheetImage, @NonNull ImageView bottomSheetMore,
      @NonNull WaveformSeekBar bottomSheetSeekbar, @NonNull TextView bottomSheetSongArtist,
      @NonNull TextView bottomSheetSongTitle, @NonNull TextView bottomSheetStartTime,
      @NonNull ImageView next, @NonNull ImageView prev, @NonNull ImageView repeat,
      @NonNull CircleImageView repeatBg, @NonNull ImageView shuffle,
      @NonNull CircleImageView shuffleBg, @NonNull ImageView songList, @NonNull TextView title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomSheetBack = bottomSheetBack;
    this.bottomSheetEndTime = bottomSheetEndTime;
    this.bottomSheetEqualizer = bottomSheetEqualizer;
    this.bottomSheetFavImg = bottomSheetFavImg;
    this.bottomSheetImage = bottomSheetImage;
    this.bottomSheetMore = bottomSheetMore;
    this.bottomSheetSeekbar = bottomSheetSeekbar;
    this.bottomSheetSongArtist = bottomSheetSongArtist;
    this.bottomSheetSongTitle = bottomSheetSongTitle;
    this.bottomSheetStartTime = bottomSheetStartTime;
    this.next = next;
    this.prev = prev;
    this.repeat = repeat;
    this.repeatBg = repeatBg;
    this.shuffle = shuffle;
    this.shuffleBg = shuffleBg;
    this.songList = songList;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root bind received; all nineteen fields are descendants of it.
    return rootView;
  }

  @NonNull
  public static HdNowPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is built without a parent's layout
    // parameters and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdNowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the new root rather than the parent;
    // attaching is done on the next lines, and a null parent with attachToParent true ends in
    // NullPointerException.
    View root = inflater.inflate(R.layout.hd_now_playing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdNowPlayingBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so that, after a break, it still names the lookup that
    // failed.
    int id;
    // Each lookup below breaks out on null, so the first missing view in this order is reported;
    // e.g. if both next and toolbar were absent, the message names next.
    missingId: {
      id = R.id.bottom_sheet_back;
      ImageView bottomSheetBack = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBack == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_end_time;
      TextView bottomSheetEndTime = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetEndTime == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_equalizer;
      ImageView bottomSheetEqualizer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetEqualizer == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_fav_img;
      ImageView bottomSheetFavImg = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFavImg == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_image;
      ImageView bottomSheetImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImage == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_more;
      ImageView bottomSheetMore = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMore == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_seekbar;
      // The result is typed by the target variable, so a view of another class under this ID gives
      // ClassCastException at this assignment rather than null.
      WaveformSeekBar bottomSheetSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetSeekbar == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_song_artist;
      TextView bottomSheetSongArtist = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetSongArtist == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_song_title;
      TextView bottomSheetSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetSongTitle == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_start_time;
      TextView bottomSheetStartTime = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetStartTime == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.prev;
      ImageView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.repeat;
      ImageView repeat = ViewBindings.findChildViewById(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.repeat_bg;
      CircleImageView repeatBg = ViewBindings.findChildViewById(rootView, id);
      if (repeatBg == null) {
        break missingId;
      }

      id = R.id.shuffle;
      ImageView shuffle = ViewBindings.findChildViewById(rootView, id);
      if (shuffle == null) {
        break missingId;
      }

      id = R.id.shuffle_bg;
      CircleImageView shuffleBg = ViewBindings.findChildViewById(rootView, id);
      if (shuffleBg == null) {
        break missingId;
      }

      id = R.id.song_list;
      ImageView songList = ViewBindings.findChildViewById(rootView, id);
      if (songList == null) {
        break missingId;
      }

      id = R.id.title;
      // This title lookup is unrelated to bottomSheetSongTitle above; both IDs must exist.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all nineteen lookups succeed, so a layout with every child
      // present but a wrong root class fails here with ClassCastException instead of the
      // missing-view error.
      return new HdNowPlayingBinding((CoordinatorLayout) rootView, bottomSheetBack,
          bottomSheetEndTime, bottomSheetEqualizer, bottomSheetFavImg, bottomSheetImage,
          bottomSheetMore, bottomSheetSeekbar, bottomSheetSongArtist, bottomSheetSongTitle,
          bottomSheetStartTime, next, prev, repeat, repeatBg, shuffle, shuffleBg, songList, title,
          toolbar);
    }
    // getResourceName yields package:type/entry, e.g. an absent shuffle_bg puts
    // comm.mscbas.hdmusicplayerclearsound:id/shuffle_bg in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding exists, so a caller never receives a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
