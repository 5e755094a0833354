/*
 * Holds direct references to the Bet Three screen's views: inflate builds the LinearLayout from
 * activity_bet_three, the private constructor looks up each child by id once, and callers then use
 * the final fields instead of repeating lookups.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.ui.widget.BetThreeKeyboard;
import com.evneren.my4dm1.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/** The Bet Three screen: the numbers, paste, check order, the total and buy card, and the keypad. */
public final class ActivityBetThreeBinding implements ViewBinding {
  @NonNull public final LinearLayout root;
  @NonNull public final EditText betThreeInputEditText;
  @NonNull public final TextView keypadPaste;
  @NonNull public final ImageView checkOrderImageView;
  @NonNull public final MaterialCardView confirmMaterialCardView;
  @NonNull public final MaterialTextView totalMaterialTextView;
  @NonNull public final MaterialCardView absCardView;
  @NonNull public final Button buyButton;
  /**
   * The generic findViewById casts at assignment, so the view with this id must be a
   * BetThreeKeyboard or construction throws ClassCastException; the same holds for every field's
   * declared class.
   */
  @NonNull public final BetThreeKeyboard betThreeKeyboard;

  private ActivityBetThreeBinding(@NonNull LinearLayout root) {
    this.root = root;
    betThreeInputEditText = root.findViewById(R.id.betThreeInputEditText);
    keypadPaste = root.findViewById(R.id.keypadPaste);
    checkOrderImageView = root.findViewById(R.id.checkOrderImageView);
    confirmMaterialCardView = root.findViewById(R.id.confirmMaterialCardView);
    totalMaterialTextView = root.findViewById(R.id.totalMaterialTextView);
    absCardView = root.findViewById(R.id.absCardView);
    buyButton = root.findViewById(R.id.buyButton);
    betThreeKeyboard = root.findViewById(R.id.betThreeKeyboard);
  }

  @Override @NonNull public View getRoot() { return root; }

  /**
   * Inflating with no parent drops the root's XML layout params until it is attached, and the cast
   * requires the layout's root to be a LinearLayout.
   */
  @NonNull public static ActivityBetThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityBetThreeBinding((LinearLayout) inflater.inflate(R.layout.activity_bet_three, null, false));
  }
}
