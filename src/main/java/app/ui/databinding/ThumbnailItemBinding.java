/*
 * Gives the image view of one pool thumbnail. inflate builds item_bet_thumbnail and bind wraps its
 * LinearLayout root, finding the image once so a holder can reuse it on every rebind.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.evneren.my4dm1.R;

/** One pool image of the selected provider. */
public final class ThumbnailItemBinding implements ViewBinding {
  @NonNull public final android.widget.LinearLayout root;
  @NonNull public final android.widget.ImageView image;

  private ThumbnailItemBinding(@NonNull android.widget.LinearLayout root) {
    this.root = root;
    // The image is found in the root's subtree; if the layout has no image id, this stays null.
    this.image = root.findViewById(R.id.image);
  }

  @Override @NonNull public View getRoot() { return root; }

  /**
   * Throws ClassCastException when given anything other than a LinearLayout.
   */
  @NonNull public static ThumbnailItemBinding bind(@NonNull View view) { return new ThumbnailItemBinding((android.widget.LinearLayout) view); }

  @NonNull public static ThumbnailItemBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull public static ThumbnailItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.item_bet_thumbnail, parent, attach));
  }
}
