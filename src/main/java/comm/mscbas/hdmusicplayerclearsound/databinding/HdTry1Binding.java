/*
 * Binds the hd_try1 layout, which exposes no child views, so the binding holds only its
 * LinearLayout root.
 */
package comm.mscbas.hdmusicplayerclearsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import comm.mscbas.hdmusicplayerclearsound.R;

public final class HdTry1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private HdTry1Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdTry1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdTry1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the layout root as the value handed to bind. Attachment, if
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.hd_try1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdTry1Binding bind(@NonNull View rootView) {
    // bind performs no child lookups, so this null check is its only validation besides the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a LinearLayout.
    return new HdTry1Binding((LinearLayout) rootView);
  }
}
