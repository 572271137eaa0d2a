/*
 * Binds the rate_us_dialog layout, a RelativeLayout root holding a container and three text
 * actions, to typed fields. The inflate methods build it and call bind, which finds the four
 * children by id and throws naming the first missing one. Unlike the list-row bindings here, no
 * field is filled from the root itself; the root is reachable only through getRoot.
 */
package comm.mscbas.hdmusicplayerclearsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import comm.mscbas.hdmusicplayerclearsound.R;

public final class RateUsDialogBinding implements ViewBinding {
  /**
   * Assigned by a cast in the constructor call, which runs after all four lookups. So a wrong root
   * type shows up only once every child is found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearlayout;

  @NonNull
  public final TextView never;

  @NonNull
  public final TextView rateNow;

  @NonNull
  public final TextView remindme;

  private RateUsDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout linearlayout,
      @NonNull TextView never, @NonNull TextView rateNow, @NonNull TextView remindme) {
    this.rootView = rootView;
    this.linearlayout = linearlayout;
    this.never = never;
    this.rateNow = rateNow;
    this.remindme = remindme;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent contributes layout parameters only. Attaching is done below, so bind receives
    // the layout root.
    View root = inflater.inflate(R.layout.rate_us_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The order is linearlayout, never, rate_now, remindme. If never and remindme are both
    // missing, the message names never.
    missingId: {
      id = R.id.linearlayout;
      LinearLayout linearlayout = ViewBindings.findChildViewById(rootView, id);
      if (linearlayout == null) {
        break missingId;
      }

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

      return new RateUsDialogBinding((RelativeLayout) rootView, linearlayout, never, rateNow,
          remindme);
    }
    // At this point id holds the id of the failed lookup, and getResourceName turns it into the
    // reported name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
