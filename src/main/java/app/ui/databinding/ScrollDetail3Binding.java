/*
 * Holds a longer scrolling rank ladder page: an image, nine level layouts numbered 0 to 8 and a
 * footer, inside a NestedScrollView that getRoot returns. Nothing is looked up here; the
 * constructor only stores what its caller passes.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

/** A rank ladder page: the image, one layout per level (in the order its caller passes them), the footer. */
public final class ScrollDetail3Binding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootScroll;
  @NonNull
  public final SimpleDraweeView imageView;
  @NonNull
  public final LinearLayout level0Layout;
  @NonNull
  public final LinearLayout level1Layout;
  @NonNull
  public final LinearLayout level2Layout;
  @NonNull
  public final LinearLayout level3Layout;
  @NonNull
  public final LinearLayout level4Layout;
  @NonNull
  public final LinearLayout level5Layout;
  @NonNull
  public final LinearLayout level6Layout;
  @NonNull
  public final LinearLayout level7Layout;
  @NonNull
  public final LinearLayout level8Layout;
  @NonNull
  public final MaterialTextView footerText;

  /**
   * Levels arrive as 7, 4, 3, 8, 0, 6, 5, 2, 1 rather than by number. All nine are LinearLayouts,
   * so a wrong order still compiles: passing level 0's view first would put it in level7Layout,
   * and the page would fill the wrong levels with no error.
   */
  public ScrollDetail3Binding(@NonNull NestedScrollView rootScroll, @NonNull SimpleDraweeView imageView, @NonNull LinearLayout level7Layout, @NonNull LinearLayout level4Layout, @NonNull LinearLayout level3Layout, @NonNull LinearLayout level8Layout, @NonNull LinearLayout level0Layout, @NonNull LinearLayout level6Layout, @NonNull LinearLayout level5Layout, @NonNull LinearLayout level2Layout, @NonNull LinearLayout level1Layout, @NonNull MaterialTextView footerText) {
    this.rootScroll = rootScroll;
    this.imageView = imageView;
    this.level7Layout = level7Layout;
    this.level4Layout = level4Layout;
    this.level3Layout = level3Layout;
    this.level8Layout = level8Layout;
    this.level0Layout = level0Layout;
    this.level6Layout = level6Layout;
    this.level5Layout = level5Layout;
    this.level2Layout = level2Layout;
    this.level1Layout = level1Layout;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootScroll;
  }
}
