/*
 * Holds a promotion cover's image view so an adapter can load a picture into it; the constructor
 * stores the view its caller found, and getRoot returns the wrapping ConstraintLayout.
 */
package app.ui.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/** A promotion cover: its image. */
public final class PromotionCoverItemBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final SimpleDraweeView image;

   public PromotionCoverItemBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView image) {
      this.rootView = rootView;
      this.image = image;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }
}
