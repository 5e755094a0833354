/*
 * Holds every view of the bet-one screen: inflate creates activity_bet_one, bind casts its root to
 * LinearLayout, and the private constructor finds each child once. The toolbar, the round-history
 * card and the keypad are wrapped in their own bindings, so their inner views are reached through
 * detailBinding, amountCard and include1 rather than directly.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.evneren.my4dm1.R;

/** The views of the bet-one (4D) screen, with its toolbar, round list and keypad as nested bindings. */
public final class BetOneScreenBinding implements ViewBinding {
  @NonNull public final android.widget.LinearLayout root;
  @NonNull public final BetOneToolbarBinding detailBinding;
  @NonNull public final android.widget.ProgressBar loadingView;
  @NonNull public final com.google.android.material.textview.MaterialTextView howToBetLayout;
  @NonNull public final androidx.core.widget.NestedScrollView scrollView;
  @NonNull public final android.widget.LinearLayout betDateLayout;
  @NonNull public final com.google.android.material.textview.MaterialTextView betDateTextView;
  @NonNull public final android.widget.LinearLayout providerView;
  @NonNull public final com.google.android.material.textview.MaterialTextView providerTextView;
  /**
   * channelRecyclerView, betProviderRecyclerView and drawRecyclerView are three independent lists,
   * and each needs its own adapter and layout manager.
   */
  @NonNull public final androidx.recyclerview.widget.RecyclerView channelRecyclerView;
  @NonNull public final androidx.recyclerview.widget.RecyclerView betProviderRecyclerView;
  @NonNull public final androidx.recyclerview.widget.RecyclerView drawRecyclerView;
  @NonNull public final com.google.android.material.card.MaterialCardView numberSetCardView;
  @NonNull public final android.widget.LinearLayout numberSetParentLayout;
  /**
   * rv, box and iBox each have a card and a separate label field, so the card's appearance and its
   * text are changed on different views.
   */
  @NonNull public final com.google.android.material.card.MaterialCardView rvCardView;
  @NonNull public final com.google.android.material.textview.MaterialTextView rvTextView;
  @NonNull public final com.google.android.material.card.MaterialCardView boxCardView;
  @NonNull public final com.google.android.material.textview.MaterialTextView boxTextView;
  @NonNull public final com.google.android.material.card.MaterialCardView iBoxCardView;
  @NonNull public final com.google.android.material.textview.MaterialTextView iBoxTextView;
  /**
   * Nine amount labels follow: big, small, a1 to a6 and abc, each its own field.
   */
  @NonNull public final com.google.android.material.textview.MaterialTextView bigAmountTextView;
  @NonNull public final com.google.android.material.textview.MaterialTextView smallAmountTextView;
  @NonNull public final com.google.android.material.textview.MaterialTextView a1AmountTextView;
  @NonNull public final com.google.android.material.textview.MaterialTextView a2AmountTextView;
  @NonNull public final com.google.android.material.textview.MaterialTextView a3AmountTextView;
  @NonNull public final com.google.android.material.textview.MaterialTextView a4AmountTextView;
  @NonNull public final com.google.android.material.textview.MaterialTextView a5AmountTextView;
  @NonNull public final com.google.android.material.textview.MaterialTextView a6AmountTextView;
  @NonNull public final com.google.android.material.textview.MaterialTextView abcAmountTextView;
  /**
   * A nested binding, not a view; its root is reached through amountCard.root.
   */
  @NonNull public final BetOneHistoryBinding amountCard;
  @NonNull public final com.google.android.material.textview.MaterialTextView subTotalTextView;
  @NonNull public final com.google.android.material.textview.MaterialTextView balanceTextView;
  @NonNull public final com.google.android.material.button.MaterialButton clearButton;
  @NonNull public final com.google.android.material.button.MaterialButton betButton;
  /**
   * The keypad's binding; its keys are reached as include1.keypad0 and so on.
   */
  @NonNull public final BetKeypadBinding include1;

  /**
   * Lookups search the whole tree, including the included toolbar, card and keypad, and return the
   * first match. Ids must therefore stay unique across the screen and its includes, or a field may
   * get the wrong view.
   */
  private BetOneScreenBinding(@NonNull android.widget.LinearLayout root) {
    this.root = root;
    this.detailBinding = BetOneToolbarBinding.bind(root.findViewById(R.id.detailBinding));
    this.loadingView = root.findViewById(R.id.loadingView);
    this.howToBetLayout = root.findViewById(R.id.howToBetLayout);
    this.scrollView = root.findViewById(R.id.scrollView);
    this.betDateLayout = root.findViewById(R.id.betDateLayout);
    this.betDateTextView = root.findViewById(R.id.betDateTextView);
    this.providerView = root.findViewById(R.id.providerView);
    this.providerTextView = root.findViewById(R.id.providerTextView);
    this.channelRecyclerView = root.findViewById(R.id.channelRecyclerView);
    this.betProviderRecyclerView = root.findViewById(R.id.betProviderRecyclerView);
    this.drawRecyclerView = root.findViewById(R.id.drawRecyclerView);
    this.numberSetCardView = root.findViewById(R.id.numberSetCardView);
    this.numberSetParentLayout = root.findViewById(R.id.numberSetParentLayout);
    this.rvCardView = root.findViewById(R.id.rvCardView);
    this.rvTextView = root.findViewById(R.id.rvTextView);
    this.boxCardView = root.findViewById(R.id.boxCardView);
    this.boxTextView = root.findViewById(R.id.boxTextView);
    this.iBoxCardView = root.findViewById(R.id.iBoxCardView);
    this.iBoxTextView = root.findViewById(R.id.iBoxTextView);
    this.bigAmountTextView = root.findViewById(R.id.bigAmountTextView);
    this.smallAmountTextView = root.findViewById(R.id.smallAmountTextView);
    this.a1AmountTextView = root.findViewById(R.id.a1AmountTextView);
    this.a2AmountTextView = root.findViewById(R.id.a2AmountTextView);
    this.a3AmountTextView = root.findViewById(R.id.a3AmountTextView);
    this.a4AmountTextView = root.findViewById(R.id.a4AmountTextView);
    this.a5AmountTextView = root.findViewById(R.id.a5AmountTextView);
    this.a6AmountTextView = root.findViewById(R.id.a6AmountTextView);
    this.abcAmountTextView = root.findViewById(R.id.abcAmountTextView);
    // If the amountCard id is missing, findViewById returns null and BetOneHistoryBinding's
    // constructor throws when it searches inside it; the same holds for include1 and
    // BetKeypadBinding below.
    this.amountCard = BetOneHistoryBinding.bind(root.findViewById(R.id.amountCard));
    this.subTotalTextView = root.findViewById(R.id.subTotalTextView);
    this.balanceTextView = root.findViewById(R.id.balanceTextView);
    this.clearButton = root.findViewById(R.id.clearButton);
    this.betButton = root.findViewById(R.id.betButton);
    this.include1 = BetKeypadBinding.bind(root.findViewById(R.id.include1));
  }

  @Override @NonNull public View getRoot() { return root; }

  /**
   * The cast throws ClassCastException if the view is not a LinearLayout.
   */
  @NonNull public static BetOneScreenBinding bind(@NonNull View view) { return new BetOneScreenBinding((android.widget.LinearLayout) view); }

  /**
   * With no parent and no attach, the root's XML layout params are ignored until it is attached.
   */
  @NonNull public static BetOneScreenBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  /**
   * Every id looked up in the constructor must be in activity_bet_one or one of its includes.
   */
  @NonNull public static BetOneScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.activity_bet_one, parent, attach));
  }
}
