/*
 * Holds the views of an event product tile: two image layers, the pulsing frame, the hot ring and
 * the outer container. The constructor stores views found by its caller and does no lookups of its
 * own, so each field is only as right as the argument order.
 */
package app.ui.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/** An event product: background, logo, the pulsing frame and the "hot" ring. */
public final class PulseItemBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final SimpleDraweeView backgroundImage;
   @NonNull
   public final ConstraintLayout pulseLayout;
   @NonNull
   public final SimpleDraweeView logoImage;
   @NonNull
   public final ImageView hotImage;
   @NonNull
   public final ConstraintLayout containerLayout;
   /** The view that pulses: the product's frame. */
   @NonNull
   public final ConstraintLayout pulseView;

   public PulseItemBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView backgroundImage, @NonNull ConstraintLayout pulseLayout, @NonNull SimpleDraweeView logoImage, @NonNull ImageView hotImage, @NonNull ConstraintLayout containerLayout) {
      this.rootView = rootView;
      this.backgroundImage = backgroundImage;
      this.pulseLayout = pulseLayout;
      this.logoImage = logoImage;
      this.hotImage = hotImage;
      this.containerLayout = containerLayout;
      // pulseView is the very object passed as pulseLayout, so animating one animates the other;
      // both names reach the same frame.
      this.pulseView = pulseLayout;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }
}
