/*
 * Gives a pool row's views as fields, found once at construction so later updates skip lookups.
 * inflate builds item_bet_pool and passes the result to bind, which wraps it; getRoot returns that
 * same LinearLayout.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.evneren.my4dm1.R;

/** One market pool row: image, index, draw time and the selected icon. */
public final class PoolItemBinding implements ViewBinding {
  @NonNull public final android.widget.LinearLayout root;
  @NonNull public final android.widget.ImageView image;
  @NonNull public final com.google.android.material.textview.MaterialTextView indexText;
  @NonNull public final com.google.android.material.textview.MaterialTextView title;
  @NonNull public final android.widget.ImageView selectedIcon;

  /**
   * Each findViewById searches only the root's own subtree; an id absent from the layout leaves
   * that field null despite the annotation.
   */
  private PoolItemBinding(@NonNull android.widget.LinearLayout root) {
    this.root = root;
    this.image = root.findViewById(R.id.image);
    this.indexText = root.findViewById(R.id.indexText);
    this.title = root.findViewById(R.id.title);
    this.selectedIcon = root.findViewById(R.id.selectedIcon);
  }

  @Override @NonNull public View getRoot() { return root; }

  /**
   * The cast throws ClassCastException when the given view is not a LinearLayout.
   */
  @NonNull public static PoolItemBinding bind(@NonNull View view) { return new PoolItemBinding((android.widget.LinearLayout) view); }

  /**
   * Returns a detached row; with no parent, the layout root's own layout params are not applied,
   * so the caller sets them when adding it.
   */
  @NonNull public static PoolItemBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull public static PoolItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.item_bet_pool, parent, attach));
  }
}
