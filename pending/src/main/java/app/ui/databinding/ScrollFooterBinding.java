/*
 * Keeps references to a scrollable footer layout: a NestedScrollView root with an avatar image
 * view, three LinearLayout sections and a title text. The constructor stores each reference once
 * in a final field, and getRoot returns the scroll view.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class ScrollFooterBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final LinearLayout secondSection;

  @NonNull
  public final LinearLayout thirdSection;

  @NonNull
  public final MaterialTextView titleText;

  public ScrollFooterBinding(@NonNull NestedScrollView scrollView,
      @NonNull SimpleDraweeView avatarImage, @NonNull LinearLayout firstSection,
      @NonNull LinearLayout secondSection, @NonNull LinearLayout thirdSection,
      @NonNull MaterialTextView titleText) {
    this.scrollView = scrollView;
    this.avatarImage = avatarImage;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Unlike most bindings here, the root is the NestedScrollView itself, so a caller receives a
    // scroll container and must not cast the root to LinearLayout.
    return scrollView;
  }


}
