/*
 * Binds the bet-one confirmation screen: inflate builds activity_bet_one_confirmation, bind casts
 * the root to LinearLayout, and the private constructor finds both lists, the total label and the
 * two buttons once.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.evneren.my4dm1.R;

/** The bet-one confirmation: pools, rounds, total, cancel and confirm. */
public final class BetOneConfirmationBinding implements ViewBinding {
  @NonNull public final android.widget.LinearLayout root;
  /**
   * The pool list and the rounds list below are separate RecyclerViews, and each needs its own
   * adapter and layout manager.
   */
  @NonNull public final androidx.recyclerview.widget.RecyclerView poolRecyclerView;
  @NonNull public final androidx.recyclerview.widget.RecyclerView betNumberRecyclerView;
  @NonNull public final com.google.android.material.textview.MaterialTextView totalTextView;
  /**
   * Has the same field name as on the bet-one screen, but it is a separate view in a separate
   * layout.
   */
  @NonNull public final com.google.android.material.button.MaterialButton clearButton;
  @NonNull public final com.google.android.material.button.MaterialButton confirmButton;

  private BetOneConfirmationBinding(@NonNull android.widget.LinearLayout root) {
    this.root = root;
    this.poolRecyclerView = root.findViewById(R.id.poolRecyclerView);
    this.betNumberRecyclerView = root.findViewById(R.id.betNumberRecyclerView);
    this.totalTextView = root.findViewById(R.id.totalTextView);
    this.clearButton = root.findViewById(R.id.clearButton);
    this.confirmButton = root.findViewById(R.id.confirmButton);
  }

  @Override @NonNull public View getRoot() { return root; }

  @NonNull public static BetOneConfirmationBinding bind(@NonNull View view) { return new BetOneConfirmationBinding((android.widget.LinearLayout) view); }

  @NonNull public static BetOneConfirmationBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull public static BetOneConfirmationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.activity_bet_one_confirmation, parent, attach));
  }
}
