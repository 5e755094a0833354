/*
 * Holds four MaterialTextViews under a LinearLayout root, for code that fills them through the
 * public final fields.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

public final class FourTextBinding implements viewbinding.ViewBinding {
   @NonNull
   public final MaterialTextView firstText;
   @NonNull
   public final MaterialTextView fourthText;
   @NonNull
   public final LinearLayout rootLayout;
   @NonNull
   public final MaterialTextView secondText;
   @NonNull
   public final MaterialTextView thirdText;

   /**
    * Arguments go in root, then first-to-fourth order, while the fields are declared in a
    * different order. All four texts share a type, so only their position tells them apart.
    */
   public FourTextBinding(@NonNull LinearLayout rootLayout, @NonNull MaterialTextView firstText, @NonNull MaterialTextView secondText, @NonNull MaterialTextView thirdText, @NonNull MaterialTextView fourthText) {
      this.rootLayout = rootLayout;
      this.firstText = firstText;
      this.secondText = secondText;
      this.thirdText = thirdText;
      this.fourthText = fourthText;
   }

   /**
    * Returns the root LinearLayout.
    */
   @Override
   @NonNull
   public View getRoot() {
      return this.rootLayout;
   }
}
