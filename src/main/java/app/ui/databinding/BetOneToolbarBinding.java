/*
 * Holds direct references to the three child views of the bet-one toolbar, so callers reach them
 * without repeated lookups. bind wraps an already inflated LinearLayout, the constructor resolves
 * each child by id once, and getRoot hands back that same layout.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.evneren.my4dm1.R;

/** The bet-one toolbar: back, the notice text and refresh. */
public final class BetOneToolbarBinding implements ViewBinding {
  @NonNull public final android.widget.LinearLayout root;
  @NonNull public final android.widget.ImageView backImageView;
  @NonNull public final com.google.android.material.textview.MaterialTextView detailValueTextView;
  @NonNull public final android.widget.ImageView toolbarRefreshImageView;

  /**
   * Each child is looked up inside root only, so every id must belong to this toolbar's own view
   * tree.
   */
  private BetOneToolbarBinding(@NonNull android.widget.LinearLayout root) {
    this.root = root;
    this.backImageView = root.findViewById(R.id.backImageView);
    this.detailValueTextView = root.findViewById(R.id.detailValueTextView);
    this.toolbarRefreshImageView = root.findViewById(R.id.toolbarRefreshImageView);
  }

  @Override @NonNull public View getRoot() { return root; }

  @NonNull public static BetOneToolbarBinding bind(@NonNull View view) { return new BetOneToolbarBinding((android.widget.LinearLayout) view); }
}
