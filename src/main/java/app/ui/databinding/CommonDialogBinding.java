/*
 * Bundles the views of the common dialog so dialog code can set the icon, title and message and
 * attach click handlers to both buttons. The caller finds the views itself and passes them to the
 * constructor; nothing here inflates or looks up views.
 */
package app.ui.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** The common dialog: icon, message, Cancel and OK buttons, title. */
public final class CommonDialogBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final ImageView imageView;
   @NonNull
   public final MaterialTextView messageView;
   @NonNull
   public final MaterialButton negativeButton;
   @NonNull
   public final MaterialButton positiveButton;
   @NonNull
   public final MaterialTextView titleView;

   /**
    * The arguments are stored as given, with no checks; both buttons and the texts must come from
    * the same layout as rootView.
    */
   public CommonDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull MaterialTextView messageView,
         @NonNull MaterialButton negativeButton, @NonNull MaterialButton positiveButton, @NonNull MaterialTextView titleView) {
      this.rootView = rootView;
      this.imageView = imageView;
      this.messageView = messageView;
      this.negativeButton = negativeButton;
      this.positiveButton = positiveButton;
      this.titleView = titleView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }
}
