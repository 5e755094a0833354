/*
 * Holds an icon ImageView, a title MaterialTextView and an arrow ImageView under a LinearLayout
 * root. DetailsBinding embeds it as extraBinding.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

public final class ImageTextBinding implements viewbinding.ViewBinding {
   @NonNull
   public final ImageView arrowImage;
   @NonNull
   public final ImageView iconImage;
   @NonNull
   public final LinearLayout rootLayout;
   @NonNull
   public final MaterialTextView titleText;

   /**
    * The two ImageViews share a type, so only their positions keep them apart: the icon comes
    * second and the arrow last.
    */
   public ImageTextBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView iconImage, @NonNull MaterialTextView titleText, @NonNull MaterialTextView secondValue, @NonNull ImageView arrowImage) {
      this.rootLayout = rootLayout;
      this.iconImage = iconImage;
      this.titleText = titleText;
      this.arrowImage = arrowImage;
   }

   /**
    * Returns the LinearLayout passed first.
    */
   @Override
   @NonNull
   public View getRoot() {
      return this.rootLayout;
   }
}
