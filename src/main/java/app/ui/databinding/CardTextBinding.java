/*
 * Binds a layout whose LinearLayout root holds one MaterialCardView and a MaterialTextView title,
 * and returns the container from getRoot; the two child references are stored once in final
 * fields.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CardTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialCardView card;

  public CardTextBinding(@NonNull LinearLayout container, @NonNull MaterialTextView titleText,
      @NonNull MaterialCardView card) {
    this.container = container;
    this.titleText = titleText;
    this.card = card;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }


}
