/*
 * Holds a hot number row's three text views for its holder; getRoot returns the LinearLayout that
 * contains them.
 */
package app.ui.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/** A hot number row: its place, the number and how often it was bought. */
public final class RandomHotNumberItemBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final MaterialTextView positionText;
   @NonNull
   public final MaterialTextView randomNumberText;
   @NonNull
   public final MaterialTextView hotPurchaseText;

   /**
    * All three text arguments share one type, so the compiler cannot catch a swap: only passing
    * the number view second and the purchase count view third keeps randomNumberText and
    * hotPurchaseText right.
    */
   public RandomHotNumberItemBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView positionText, @NonNull MaterialTextView randomNumberText, @NonNull MaterialTextView hotPurchaseText) {
      this.rootView = rootView;
      this.positionText = positionText;
      this.randomNumberText = randomNumberText;
      this.hotPurchaseText = hotPurchaseText;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }
}
