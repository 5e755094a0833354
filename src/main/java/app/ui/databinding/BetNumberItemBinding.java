/*
 * Binds one round's row in the confirmation list: inflate creates item_bet_number, bind casts its
 * root to LinearLayout, and the constructor caches the number, Big, Small, subtotal and remove
 * views once per row.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.evneren.my4dm1.R;

/** One round on the confirmation: number, Big, Small, subtotal and remove. */
public final class BetNumberItemBinding implements ViewBinding {
  @NonNull public final android.widget.LinearLayout root;
  @NonNull public final com.google.android.material.textview.MaterialTextView numberText;
  @NonNull public final com.google.android.material.textview.MaterialTextView bigText;
  @NonNull public final com.google.android.material.textview.MaterialTextView smallText;
  @NonNull public final com.google.android.material.textview.MaterialTextView subTotalText;
  /**
   * A MaterialTextView rather than a button class, so tapping it needs a click listener on the
   * text view.
   */
  @NonNull public final com.google.android.material.textview.MaterialTextView removeButton;

  private BetNumberItemBinding(@NonNull android.widget.LinearLayout root) {
    this.root = root;
    this.numberText = root.findViewById(R.id.numberText);
    this.bigText = root.findViewById(R.id.bigText);
    this.smallText = root.findViewById(R.id.smallText);
    this.subTotalText = root.findViewById(R.id.subTotalText);
    this.removeButton = root.findViewById(R.id.removeButton);
  }

  @Override @NonNull public View getRoot() { return root; }

  @NonNull public static BetNumberItemBinding bind(@NonNull View view) { return new BetNumberItemBinding((android.widget.LinearLayout) view); }

  /**
   * Without a parent, the row root's XML layout params are dropped.
   */
  @NonNull public static BetNumberItemBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  /**
   * For a list row, pass the RecyclerView as parent with attach false: the parent supplies layout
   * params, and RecyclerView adds the row itself.
   */
  @NonNull public static BetNumberItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.item_bet_number, parent, attach));
  }
}
