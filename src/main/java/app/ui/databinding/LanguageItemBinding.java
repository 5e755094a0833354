/*
 * Holds a language list row: its LinearLayout root, the checkIcon ImageView that marks the chosen
 * language, and the language label. The caller passes the three views to the constructor. Showing
 * or hiding checkIcon for the current language is done outside this class.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/** A row of the language list: the check mark of the chosen language and its label. */
public final class LanguageItemBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final ImageView checkIcon;
   @NonNull
   public final MaterialTextView labelText;

   public LanguageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkIcon, @NonNull MaterialTextView labelText) {
      this.rootView = rootView;
      this.checkIcon = checkIcon;
      this.labelText = labelText;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }
}
