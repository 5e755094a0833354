/*
 * Holds one contact-us row: its MaterialCardView root, the SimpleDraweeView that shows the channel
 * icon, and the label text. The caller supplies all three to the constructor, and getRoot returns
 * the card so it can serve as the list item's view.
 */
package app.ui.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/** A contact-us row: the channel's icon and label. */
public final class ContactUsItemBinding implements ViewBinding {
   @NonNull
   private final MaterialCardView rootView;
   @NonNull
   public final SimpleDraweeView image;
   @NonNull
   public final MaterialTextView labelText;

   public ContactUsItemBinding(@NonNull MaterialCardView rootView, @NonNull SimpleDraweeView image, @NonNull MaterialTextView labelText) {
      this.rootView = rootView;
      this.image = image;
      this.labelText = labelText;
   }

   @Override
   @NonNull
   public MaterialCardView getRoot() {
      return rootView;
   }
}
