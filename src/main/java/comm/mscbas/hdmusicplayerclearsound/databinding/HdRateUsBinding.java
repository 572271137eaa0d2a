/*
 * Gives typed access to the three TextViews of the R.layout.hd_rate_us layout, never, rateNow and
 * remindme, under a LinearLayout root. inflate builds the tree and calls bind, which looks the
 * three up in that order and throws on the first one absent.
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

@SuppressWarnings("all")
public final class HdRateUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView never;

  @NonNull
  public final TextView rateNow;

  @NonNull
  public final TextView remindme;

  /**
   * Private, so only bind, after checking all three views, can build an instance.
   */
  private HdRateUsBinding(@NonNull LinearLayout rootView, @NonNull TextView never,
      @NonNull TextView rateNow, @NonNull TextView remindme) {
    this.rootView = rootView;
    this.never = never;
    this.rateNow = rateNow;
    this.remindme = remindme;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdRateUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the new root is returned; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.hd_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdRateUsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.never;
      TextView never = ViewBindings.findChildViewById(rootView, id);
      if (never == null) {
        break missingId;
      }

      id = R.id.rate_now;
      TextView rateNow = ViewBindings.findChildViewById(rootView, id);
      if (rateNow == null) {
        break missingId;
      }

      id = R.id.remindme;
      TextView remindme = ViewBindings.findChildViewById(rootView, id);
      if (remindme == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a non-LinearLayout root fails
      // here with ClassCastException.
      return new HdRateUsBinding((LinearLayout) rootView, never, rateNow, remindme);
    }
    // e.g. an absent remindme gives comm.mscbas.hdmusicplayerclearsound:id/remindme in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
