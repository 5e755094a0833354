/*
 * Wraps the round-history card so its list can be reached through one field; bind casts the given
 * view to LinearLayout and finds betHistoryRecyclerView inside it.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.evneren.my4dm1.R;

/** The card holding the rounds added so far. */
public final class BetOneHistoryBinding implements ViewBinding {
  @NonNull public final android.widget.LinearLayout root;
  @NonNull public final androidx.recyclerview.widget.RecyclerView betHistoryRecyclerView;

  private BetOneHistoryBinding(@NonNull android.widget.LinearLayout root) {
    this.root = root;
    this.betHistoryRecyclerView = root.findViewById(R.id.betHistoryRecyclerView);
  }

  @Override @NonNull public View getRoot() { return root; }

  /**
   * There is no inflate factory; BetOneScreenBinding calls this on its amountCard view.
   */
  @NonNull public static BetOneHistoryBinding bind(@NonNull View view) { return new BetOneHistoryBinding((android.widget.LinearLayout) view); }
}
