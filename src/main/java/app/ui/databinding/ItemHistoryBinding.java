/*
 * Holds one history row's LinearLayout root and its four MaterialTextView fields. primaryText is
 * the headline, secondaryText the second line, createdAtText the date and amountText the signed
 * amount. The constructor takes the texts in the order createdAt, amount, primary, secondary,
 * which differs from the headline-first order. All four share a type, so a swap still compiles;
 * match arguments by name.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/** A history row: the headline and second line, the date and the signed amount. */
public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MaterialTextView createdAtText;

  @NonNull
  public final MaterialTextView amountText;

  @NonNull
  public final MaterialTextView primaryText;

  @NonNull
  public final MaterialTextView secondaryText;

  public ItemHistoryBinding(@NonNull LinearLayout container, @NonNull MaterialTextView createdAtText,
      @NonNull MaterialTextView amountText, @NonNull MaterialTextView primaryText,
      @NonNull MaterialTextView secondaryText) {
    this.container = container;
    this.createdAtText = createdAtText;
    this.amountText = amountText;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }
}
