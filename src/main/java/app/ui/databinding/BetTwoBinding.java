/*
 * Inflates the 2D bet screen and keeps one reference per child view, so the screen's code can read
 * and wire them directly. inflate builds the tree from activity_bet_two with no parent, and the
 * constructor then resolves every child by id. It also configures the pool list before any adapter
 * can be set. getRoot returns the inflated LinearLayout, which the caller attaches, for example as
 * its content view.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evneren.my4dm1.R;

/** The 2D bet screen: balance, pool search and pools, the 3 PM flag, the bet rows, amount, check order and bet. */
public final class BetTwoBinding implements ViewBinding {
  @NonNull public final LinearLayout root;
  @NonNull public final TextView balanceTextView;
  @NonNull public final EditText searchEditText;
  @NonNull public final CheckBox threePmCheckBox;
  @NonNull public final RecyclerView poolRecyclerView;
  @NonNull public final LinearLayout rowContainerLayout;
  @NonNull public final EditText amountEditText;
  @NonNull public final ImageView amountVisibleButton;
  @NonNull public final TextView doubleAmountTextView;
  @NonNull public final Button checkOrderButton;
  @NonNull public final Button clearButton;
  @NonNull public final Button howToBetButton;
  @NonNull public final Button betButton;

  private BetTwoBinding(@NonNull LinearLayout root) {
    this.root = root;
    balanceTextView = root.findViewById(R.id.balanceTextView);
    searchEditText = root.findViewById(R.id.searchEditText);
    threePmCheckBox = root.findViewById(R.id.threePmCheckBox);
    poolRecyclerView = root.findViewById(R.id.poolRecyclerView);
    // A four-column grid is set here, so pools appear four per row; ten pools, for example, fill
    // rows of 4, 4 and 2. Callers only need to attach an adapter.
    poolRecyclerView.setLayoutManager(new GridLayoutManager(root.getContext(), 4));
    rowContainerLayout = root.findViewById(R.id.rowContainerLayout);
    amountEditText = root.findViewById(R.id.amountEditText);
    amountVisibleButton = root.findViewById(R.id.amountVisibleButton);
    doubleAmountTextView = root.findViewById(R.id.doubleAmountTextView);
    checkOrderButton = root.findViewById(R.id.checkOrderButton);
    clearButton = root.findViewById(R.id.clearButton);
    howToBetButton = root.findViewById(R.id.howToBetButton);
    betButton = root.findViewById(R.id.betButton);
  }

  @Override @NonNull public View getRoot() { return root; }

  @NonNull public static BetTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the root comes back unattached, and the root's layout
    // attributes that need a parent are not applied.
    return new BetTwoBinding((LinearLayout) inflater.inflate(R.layout.activity_bet_two, null, false));
  }
}
