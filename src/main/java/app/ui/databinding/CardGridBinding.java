/*
 * Binds a layout of four MaterialCardView cards inside a LinearLayout root, together with two
 * icons and one text label. The constructor stores every reference in a final field, and getRoot
 * returns the container.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class CardGridBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final MaterialCardView firstCard;

  @NonNull
  public final MaterialCardView secondCard;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final MaterialCardView thirdCard;

  @NonNull
  public final TextView label;

  @NonNull
  public final MaterialCardView fourthCard;

  /**
   * Icons and the label are interleaved with the cards in parameter order, and all four cards
   * share one type, so swapping two card arguments compiles and runs with the cards bound to the
   * wrong fields.
   */
  public CardGridBinding(@NonNull LinearLayout container, @NonNull ImageView firstIcon,
      @NonNull MaterialCardView firstCard, @NonNull MaterialCardView secondCard,
      @NonNull ImageView secondIcon, @NonNull MaterialCardView thirdCard, @NonNull TextView label,
      @NonNull MaterialCardView fourthCard) {
    this.container = container;
    this.firstIcon = firstIcon;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.secondIcon = secondIcon;
    this.thirdCard = thirdCard;
    this.label = label;
    this.fourthCard = fourthCard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }


}
