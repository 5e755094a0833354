/*
 * Gives the views of one added round as fields, found once when the row is built. inflate builds
 * item_bet_round, bind wraps its SwipeRevealLayout root, and the constructor finds the two side
 * actions, the stripe and five text views inside it. getRoot returns the same object as root and
 * swipeLayout.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.evneren.my4dm1.R;

/** One added round: number, Big, Small, the A total and the option, with edit/delete behind a swipe. */
public final class RoundItemBinding implements ViewBinding {
  @NonNull public final com.chauthai.swipereveallayout.SwipeRevealLayout root;
  @NonNull public final com.chauthai.swipereveallayout.SwipeRevealLayout swipeLayout;
  @NonNull public final com.google.android.material.textview.MaterialTextView leftAction;
  @NonNull public final com.google.android.material.textview.MaterialTextView rightAction;
  @NonNull public final android.widget.LinearLayout stripe;
  @NonNull public final com.google.android.material.textview.MaterialTextView numberText;
  @NonNull public final com.google.android.material.textview.MaterialTextView bigText;
  @NonNull public final com.google.android.material.textview.MaterialTextView smallText;
  @NonNull public final com.google.android.material.textview.MaterialTextView amount;
  @NonNull public final com.google.android.material.textview.MaterialTextView statusText;

  private RoundItemBinding(@NonNull com.chauthai.swipereveallayout.SwipeRevealLayout root) {
    this.root = root;
    // swipeLayout is the root itself, not a child, so opening or closing it through either field
    // moves the same row.
    this.swipeLayout = root;
    // Lookups search the root's subtree; an id missing from the layout leaves its field null
    // despite @NonNull.
    this.leftAction = root.findViewById(R.id.leftAction);
    this.rightAction = root.findViewById(R.id.rightAction);
    this.stripe = root.findViewById(R.id.stripe);
    this.numberText = root.findViewById(R.id.numberText);
    this.bigText = root.findViewById(R.id.bigText);
    this.smallText = root.findViewById(R.id.smallText);
    this.amount = root.findViewById(R.id.amount);
    this.statusText = root.findViewById(R.id.statusText);
  }

  @Override @NonNull public View getRoot() { return root; }

  /**
   * The cast throws ClassCastException unless the view is a SwipeRevealLayout.
   */
  @NonNull public static RoundItemBinding bind(@NonNull View view) { return new RoundItemBinding((com.chauthai.swipereveallayout.SwipeRevealLayout) view); }

  /**
   * Returns a detached row, with no parent for the layout root's params to be applied against.
   */
  @NonNull public static RoundItemBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull public static RoundItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.item_bet_round, parent, attach));
  }
}
