/*
 * Holds a title, a description and a footer text, a Fresco image view, a content LinearLayout and
 * two row LinearLayouts, all under a NestedScrollView root that getRoot returns.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class ScrollDetailBinding implements androidx.viewbinding.ViewBinding {
   @NonNull
   public final MaterialTextView descriptionText;
   @NonNull
   public final MaterialTextView footerText;
   @NonNull
   public final LinearLayout contentLayout;
   @NonNull
   public final MaterialTextView titleText;
   @NonNull
   public final SimpleDraweeView imageView;
   @NonNull
   public final LinearLayout firstRow;
   @NonNull
   public final NestedScrollView rootScroll;
   @NonNull
   public final LinearLayout secondRow;

   /**
    * Arguments run root, title, image, content, description, the two rows, then footer. The three
    * texts share a type, as do the three LinearLayouts, so a swapped argument compiles but binds
    * the wrong view.
    */
   public ScrollDetailBinding(@NonNull NestedScrollView rootScroll, @NonNull MaterialTextView titleText, @NonNull SimpleDraweeView imageView, @NonNull LinearLayout contentLayout, @NonNull MaterialTextView descriptionText, @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow, @NonNull MaterialTextView footerText) {
      this.rootScroll = rootScroll;
      this.titleText = titleText;
      this.imageView = imageView;
      this.contentLayout = contentLayout;
      this.descriptionText = descriptionText;
      this.firstRow = firstRow;
      this.secondRow = secondRow;
      this.footerText = footerText;
   }

   /**
    * Returns the NestedScrollView, the outermost view held here.
    */
   @Override
   @NonNull
   public View getRoot() {
      return this.rootScroll;
   }
}
