/*
 * Binds a card item with a LinearLayout root holding a MaterialCardView, a SimpleDraweeView image
 * and title and subtitle TextViews. The constructor stores each reference once and getRoot returns
 * the container; there is no inflate factory, so callers supply the views themselves.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

public final class ImageCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MaterialCardView card;

  public ImageCardBinding(@NonNull LinearLayout container, @NonNull TextView titleText,
      @NonNull SimpleDraweeView avatarImage, @NonNull TextView subtitleText,
      @NonNull MaterialCardView card) {
    this.container = container;
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.subtitleText = subtitleText;
    this.card = card;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }


}
