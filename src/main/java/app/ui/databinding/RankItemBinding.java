/*
 * Holds the views of one rank card in the package list: the card, its hot tag and extra label, the
 * layout that holds the package lines, and the rank name. The constructor stores views found by
 * its caller, and getRoot returns container, the outer LinearLayout.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/** A rank of the package list: its card, hot tag, extra label, package lines and name. */
public final class RankItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MaterialCardView rankCard;

  @NonNull
  public final ImageView hotTagImage;

  @NonNull
  public final MaterialTextView extraLabelText;

  @NonNull
  public final LinearLayout packageContainer;

  @NonNull
  public final MaterialTextView rankNameText;

  /**
   * extraLabelText comes fourth and rankNameText sixth; both are MaterialTextViews, so swapping
   * them still compiles and only shows on screen.
   */
  public RankItemBinding(@NonNull LinearLayout container, @NonNull MaterialCardView rankCard,
      @NonNull ImageView hotTagImage, @NonNull MaterialTextView extraLabelText,
      @NonNull LinearLayout packageContainer, @NonNull MaterialTextView rankNameText) {
    this.container = container;
    this.rankCard = rankCard;
    this.hotTagImage = hotTagImage;
    this.extraLabelText = extraLabelText;
    this.packageContainer = packageContainer;
    this.rankNameText = rankNameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }
}
