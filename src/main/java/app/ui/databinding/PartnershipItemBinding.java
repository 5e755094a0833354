/*
 * Holds the views of one partner row so a holder can reach the logo and the name button without
 * lookups. The constructor stores views its caller has already found, and getRoot hands back the
 * LinearLayout that contains both.
 */
package app.ui.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;

/** A partner row: the partner's logo and its name as a button. */
public final class PartnershipItemBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final MaterialButton nameButton;
   @NonNull
   public final SimpleDraweeView logoImage;

   public PartnershipItemBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton nameButton, @NonNull SimpleDraweeView logoImage) {
      this.rootView = rootView;
      this.nameButton = nameButton;
      this.logoImage = logoImage;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }
}
