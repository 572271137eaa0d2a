/*
 * Gives typed access to the R.layout.hd_multiselect_bottom_sheet layout, rooted in a
 * RelativeLayout: four ImageView pairs, each a view and its matching Img view, plus one more
 * ImageView, bg. inflate builds the tree and passes it to bind, which looks up the nine child
 * views in a fixed order and stops at the first one absent. The root is exposed twice, as
 * getRoot() and as multiSelectBottomSheet, both naming the same object. Either the binding is
 * returned with every field set or an exception is thrown and no instance exists.
 */
package comm.mscbas.hdmusicplayerclearsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import comm.mscbas.hdmusicplayerclearsound.R;

@SuppressWarnings("all")
public final class HdMultiselectBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addToPlaylistMultiSelect;

  @NonNull
  public final ImageView addToPlaylistMultiSelectImg;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView favMultiSelect;

  @NonNull
  public final ImageView favMultiSelectImg;

  @NonNull
  public final ImageView moreMultiSelect;

  @NonNull
  public final ImageView moreMultiSelectImg;

  /**
   * Refers to the same RelativeLayout as rootView, not to a separate child view.
   */
  @NonNull
  public final RelativeLayout multiSelectBottomSheet;

  @NonNull
  public final ImageView shareMultiSelect;

  @NonNull
  public final ImageView shareMultiSelectImg;

  /**
   * Private so that only bind, after its null checks, can build an instance.
   */
  private HdMultiselectBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addToPlaylistMultiSelect,
      @NonNull ImageView addToPlaylistMultiSelectImg, @NonNull ImageView bg,
      @NonNull ImageView favMultiSelect, @NonNull ImageView favMultiSelectImg,
      @NonNull ImageView moreMultiSelect, @NonNull ImageView moreMultiSelectImg,
      @NonNull RelativeLayout multiSelectBottomSheet, @NonNull ImageView shareMultiSelect,
      @NonNull ImageView shareMultiSelectImg) {
    this.rootView = rootView;
    this.addToPlaylistMultiSelect = addToPlaylistMultiSelect;
    this.addToPlaylistMultiSelectImg = addToPlaylistMultiSelectImg;
    this.bg = bg;
    this.favMultiSelect = favMultiSelect;
    this.favMultiSelectImg = favMultiSelectImg;
    this.moreMultiSelect = moreMultiSelect;
    this.moreMultiSelectImg = moreMultiSelectImg;
    this.multiSelectBottomSheet = multiSelectBottomSheet;
    this.shareMultiSelect = shareMultiSelect;
    this.shareMultiSelectImg = shareMultiSelectImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdMultiselectBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false); the caller must place getRoot() into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdMultiselectBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the new root instead of the parent; the
    // optional attach follows, and needs a non-null parent.
    View root = inflater.inflate(R.layout.hd_multiselect_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdMultiselectBottomSheetBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its value survives a break and names the lookup that
    // failed.
    int id;
    missingId: {
      id = R.id.add_to_playlist_multi_select;
      // findChildViewById returns its result typed by the target variable, so a view of another
      // class under this ID fails with ClassCastException rather than giving null.
      ImageView addToPlaylistMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (addToPlaylistMultiSelect == null) {
        break missingId;
      }

      id = R.id.add_to_playlist_multi_select_img;
      ImageView addToPlaylistMultiSelectImg = ViewBindings.findChildViewById(rootView, id);
      if (addToPlaylistMultiSelectImg == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.fav_multi_select;
      ImageView favMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (favMultiSelect == null) {
        break missingId;
      }

      id = R.id.fav_multi_select_img;
      ImageView favMultiSelectImg = ViewBindings.findChildViewById(rootView, id);
      if (favMultiSelectImg == null) {
        break missingId;
      }

      id = R.id.more_multi_select;
      ImageView moreMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (moreMultiSelect == null) {
        break missingId;
      }

      id = R.id.more_multi_select_img;
      ImageView moreMultiSelectImg = ViewBindings.findChildViewById(rootView, id);
      if (moreMultiSelectImg == null) {
        break missingId;
      }

      // findChildViewById searches only among descendants of rootView, so the root is taken by
      // cast instead of lookup; no break can happen here and id still holds the previous ID.
      RelativeLayout multiSelectBottomSheet = (RelativeLayout) rootView;

      id = R.id.share_multi_select;
      ImageView shareMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (shareMultiSelect == null) {
        break missingId;
      }

      id = R.id.share_multi_select_img;
      ImageView shareMultiSelectImg = ViewBindings.findChildViewById(rootView, id);
      if (shareMultiSelectImg == null) {
        break missingId;
      }

      // Lookup order sets which view is reported: if both fav_multi_select and share_multi_select
      // were absent, the message names fav_multi_select, because it is checked first.
      return new HdMultiselectBottomSheetBinding((RelativeLayout) rootView, addToPlaylistMultiSelect,
          addToPlaylistMultiSelectImg, bg, favMultiSelect, favMultiSelectImg, moreMultiSelect,
          moreMultiSelectImg, multiSelectBottomSheet, shareMultiSelect, shareMultiSelectImg);
    }
    // Reached only through a break; e.g. an absent share_multi_select_img gives
    // comm.mscbas.hdmusicplayerclearsound:id/share_multi_select_img in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
