/*
 * Holds direct references to the views of the R.layout.hd_fragment_track layout, whose root is a
 * RelativeLayout. A caller either calls inflate, which builds the tree and hands it to bind, or
 * calls bind on a tree it already has. bind looks each child up once and either returns a complete
 * binding or throws, so every public field is non-null once an instance exists.
 */
package comm.mscbas.hdmusicplayerclearsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import comm.mscbas.hdmusicplayerclearsound.R;

@SuppressWarnings("all")
public final class HdFragmentTrackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout notFound;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private HdFragmentTrackBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull RelativeLayout notFound, @NonNull ProgressBar progressbar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.image = image;
    this.notFound = notFound;
    this.progressbar = progressbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view bind received; each public field is a descendant of it.
    return rootView;
  }

  @NonNull
  public static HdFragmentTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdFragmentTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens on the next lines, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hd_fragment_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdFragmentTrackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this block on null, leaving id set to the view that failed.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.not_found;
      RelativeLayout notFound = ViewBindings.findChildViewById(rootView, id);
      if (notFound == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a root of another class fails here
      // with ClassCastException.
      return new HdFragmentTrackBinding((RelativeLayout) rootView, image, notFound, progressbar,
          recyclerView);
    }
    // getResourceName gives the package:type/entry form, so a missing progressbar yields
    // comm.mscbas.hdmusicplayerclearsound:id/progressbar in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
