/*
 * Groups a blog row's root and four child views handed in by the caller; it looks nothing up
 * itself, so the views must already be found in the row layout.
 */
package app.ui.databinding;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

/** A blog row: banner, title and the article's category chips; the whole row is tappable. */
public final class ArticleItemBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final SimpleDraweeView bannerImage;
   @NonNull
   public final LinearLayout articleLayout;
   @NonNull
   public final MaterialTextView titleText;
   /**
    * A nested list for the category chips, which needs its own adapter and layout manager before
    * it shows anything.
    */
   @NonNull
   public final RecyclerView categoryRecycler;

   public ArticleItemBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView bannerImage, @NonNull LinearLayout articleLayout,
         @NonNull MaterialTextView titleText, @NonNull RecyclerView categoryRecycler) {
      this.rootView = rootView;
      this.bannerImage = bannerImage;
      this.articleLayout = articleLayout;
      this.titleText = titleText;
      this.categoryRecycler = categoryRecycler;
   }

   /**
    * Returns the LinearLayout type directly, narrowing ViewBinding's View.
    */
   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }
}
