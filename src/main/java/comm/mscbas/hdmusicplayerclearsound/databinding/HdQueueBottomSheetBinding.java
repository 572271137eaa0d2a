/*
 * Binds the R.layout.hd_queue_bottom_sheet layout, rooted in a LinearLayout, exposing two
 * RelativeLayout areas, the clear TextView, a close ImageView and a DragDropSwipeRecyclerView.
 * inflate creates the tree and passes it to bind, which looks up five children in order and reuses
 * the root as queueBottomSheet. Either every field is set or bind throws and no instance is
 * created.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeRecyclerView;

import comm.mscbas.hdmusicplayerclearsound.R;

@SuppressWarnings("all")
public final class HdQueueBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cancelView;

  @NonNull
  public final TextView clear;

  @NonNull
  public final RelativeLayout clearView;

  @NonNull
  public final ImageView closeQueue;

  /**
   * Declared with the library class, so the layout must use DragDropSwipeRecyclerView under
   * current_list, not a plain RecyclerView, or bind throws ClassCastException.
   */
  @NonNull
  public final DragDropSwipeRecyclerView currentList;

  /**
   * The same LinearLayout as rootView, exposed under a second name.
   */
  @NonNull
  public final LinearLayout queueBottomSheet;

  /**
   * Private, so instances come only from bind after its null checks.
   */
  private HdQueueBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cancelView, @NonNull TextView clear,
      @NonNull RelativeLayout clearView, @NonNull ImageView closeQueue,
      @NonNull DragDropSwipeRecyclerView currentList, @NonNull LinearLayout queueBottomSheet) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.clear = clear;
    this.clearView = clearView;
    this.closeQueue = closeQueue;
    this.currentList = currentList;
    this.queueBottomSheet = queueBottomSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdQueueBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdQueueBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; attaching happens separately and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hd_queue_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdQueueBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // A break on any null lookup leaves id naming that view for the message below.
    missingId: {
      id = R.id.cancel_view;
      RelativeLayout cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.clear;
      TextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.clear_view;
      RelativeLayout clearView = ViewBindings.findChildViewById(rootView, id);
      if (clearView == null) {
        break missingId;
      }

      id = R.id.close_queue;
      ImageView closeQueue = ViewBindings.findChildViewById(rootView, id);
      if (closeQueue == null) {
        break missingId;
      }

      id = R.id.current_list;
      DragDropSwipeRecyclerView currentList = ViewBindings.findChildViewById(rootView, id);
      if (currentList == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so this alias comes from a cast; id
      // still holds current_list here but no break follows.
      LinearLayout queueBottomSheet = (LinearLayout) rootView;

      return new HdQueueBottomSheetBinding((LinearLayout) rootView, cancelView, clear, clearView,
          closeQueue, currentList, queueBottomSheet);
    }
    // e.g. an absent clear_view puts comm.mscbas.hdmusicplayerclearsound:id/clear_view in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
