/*
 * Holds one payment gateway row: an outer LinearLayout returned by getRoot, a MaterialCardView
 * inside it, and the SimpleDraweeView icon and name text. Because card is a field separate from
 * container, the card can be changed without touching the root. The caller passes all four views
 * to the constructor, which stores them unchanged.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

/** A payment gateway row: its card, icon and name. */
public final class ItemGatewayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final SimpleDraweeView iconImage;

  @NonNull
  public final TextView nameText;

  public ItemGatewayBinding(@NonNull LinearLayout container, @NonNull MaterialCardView card,
      @NonNull SimpleDraweeView iconImage, @NonNull TextView nameText) {
    this.container = container;
    this.card = card;
    this.iconImage = iconImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }
}
