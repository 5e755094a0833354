/*
 * Groups the article sheet's root and four views that the caller supplies. This class performs no
 * lookups and has no inflate or bind factory, so the caller must find the views before
 * construction.
 */
package app.ui.databinding;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

/** The article sheet: banner, content, description and title. */
public final class ArticleDialogBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final SimpleDraweeView imageView;
   @NonNull
   public final MaterialTextView contentView;
   @NonNull
   public final MaterialTextView descriptionView;
   @NonNull
   public final MaterialTextView titleView;

   /**
    * Stores the views exactly as passed.
    */
   public ArticleDialogBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView imageView, @NonNull MaterialTextView contentView,
         @NonNull MaterialTextView descriptionView, @NonNull MaterialTextView titleView) {
      this.rootView = rootView;
      this.imageView = imageView;
      this.contentView = contentView;
      this.descriptionView = descriptionView;
      this.titleView = titleView;
   }

   /**
    * Declared as LinearLayout, which narrows ViewBinding's View return type, so callers get the
    * concrete root without a cast.
    */
   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }
}
