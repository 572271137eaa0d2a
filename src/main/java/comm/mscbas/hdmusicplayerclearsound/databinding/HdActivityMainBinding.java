/*
 * Binds the main screen's layout, rooted at a RelativeLayout, whose six required children include
 * a FlowingPager, a Lottie animation view and an HDPlayPauseView. Callers get an instance either
 * from inflate, which inflates the layout and then calls bind, or from bind on an existing tree.
 * bind finds every child by id in a fixed order and throws on the first one missing, so a returned
 * instance never holds a null field.
 */
package comm.mscbas.hdmusicplayerclearsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mxn.soul.flowingpager_core.FlowingPager;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.utils.HDPlayPauseView;

public final class HdActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LottieAnimationView lavSwip;

  @NonNull
  public final FlowingPager pagerlayout;

  @NonNull
  public final HDPlayPauseView playButton;

  @NonNull
  public final RelativeLayout rlTutorial;

  @NonNull
  public final TextView tvClose;

  private HdActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container,
      @NonNull LottieAnimationView lavSwip, @NonNull FlowingPager pagerlayout,
      @NonNull HDPlayPauseView playButton, @NonNull RelativeLayout rlTutorial,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.container = container;
    this.lavSwip = lavSwip;
    this.pagerlayout = pagerlayout;
    this.playButton = playButton;
    this.rlTutorial = rlTutorial;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind casts; attachment,
    // if wanted, happens on the next lines.
    View root = inflater.inflate(R.layout.hd_activity_main, parent, false);
    // Calling with attachToParent true and a null parent makes addView run on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // If container is missing, the search stops here and the exception names container, even
      // when later views are missing too.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lavSwip;
      LottieAnimationView lavSwip = ViewBindings.findChildViewById(rootView, id);
      if (lavSwip == null) {
        break missingId;
      }

      id = R.id.pagerlayout;
      FlowingPager pagerlayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerlayout == null) {
        break missingId;
      }

      id = R.id.playButton;
      // The found view must be an HDPlayPauseView, the type this lookup expects, or the assignment
      // fails with a ClassCastException.
      HDPlayPauseView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.rlTutorial;
      RelativeLayout rlTutorial = ViewBindings.findChildViewById(rootView, id);
      if (rlTutorial == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // Casting requires the root to be a RelativeLayout; bind on a tree with another root type
      // fails here after all lookups succeed.
      return new HdActivityMainBinding((RelativeLayout) rootView, container, lavSwip, pagerlayout,
          playButton, rlTutorial, tvClose);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
