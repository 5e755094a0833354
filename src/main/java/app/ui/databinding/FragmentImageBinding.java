/*
 * Binds an image page's ConstraintLayout root to its SimpleDraweeView, imgMain, which displays the
 * banner. The caller passes both views to the constructor, and getRoot returns the layout for use
 * as the page's view.
 */
package app.ui.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/** An image page (a banner): the image. */
public final class FragmentImageBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final SimpleDraweeView imgMain;

   public FragmentImageBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView imgMain) {
      this.rootView = rootView;
      this.imgMain = imgMain;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }
}
