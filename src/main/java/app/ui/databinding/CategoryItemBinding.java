/*
 * Pairs a category chip's root LinearLayout with its label TextView; whoever builds the chip
 * passes both views to the public constructor, and getRoot returns the root for adding to a list
 * or parent.
 */
package app.ui.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** A category chip: its label. */
public final class CategoryItemBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final TextView labelText;

   public CategoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText) {
      this.rootView = rootView;
      this.labelText = labelText;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }
}
