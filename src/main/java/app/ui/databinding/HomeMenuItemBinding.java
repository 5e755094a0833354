/*
 * Groups one home menu grid item: the MaterialCardView that getRoot returns as the item's root,
 * its icon ImageView and its title TextView. The caller finds the views and passes them to the
 * constructor, which stores them unchanged.
 */
package app.ui.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** An item of the home menu grid: its card, icon and title. */
public final class HomeMenuItemBinding implements ViewBinding {
   @NonNull
   public final MaterialCardView rootCard;
   @NonNull
   public final ImageView iconImage;
   @NonNull
   public final TextView titleText;

   public HomeMenuItemBinding(@NonNull MaterialCardView rootCard, @NonNull ImageView iconImage, @NonNull TextView titleText) {
      this.rootCard = rootCard;
      this.iconImage = iconImage;
      this.titleText = titleText;
   }

   @Override
   @NonNull
   public MaterialCardView getRoot() {
      return rootCard;
   }
}
