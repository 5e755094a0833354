/*
 * Groups a MaterialButton, a MaterialTextView and a nested NumberSetBinding under a LinearLayout
 * root, reached through final fields.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ButtonTextBinding implements viewbinding.ViewBinding {
   @NonNull
   public final MaterialButton actionButton;
   @NonNull
   public final MaterialTextView infoText;
   /**
    * A child binding rather than a single view, so its views are reached through its own fields.
    */
   @NonNull
   public final NumberSetBinding keyboardBinding;
   @NonNull
   public final LinearLayout rootLayout;

   /**
    * Stores the root, button, text and nested binding into their matching fields.
    */
   public ButtonTextBinding(@NonNull LinearLayout rootLayout, @NonNull MaterialButton actionButton, @NonNull MaterialTextView infoText, @NonNull NumberSetBinding keyboardBinding, @NonNull RecyclerView rootList) {
      this.rootLayout = rootLayout;
      this.actionButton = actionButton;
      this.infoText = infoText;
      this.keyboardBinding = keyboardBinding;
   }

   /**
    * Returns the LinearLayout given first.
    */
   @Override
   @NonNull
   public View getRoot() {
      return this.rootLayout;
   }
}
