/*
 * Binds a layout whose LinearLayout root includes another layout, kept as a nested
 * SwipeRecyclerBinding in headerRow; both references are stored once and getRoot returns the
 * container.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearIncludeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SwipeRecyclerBinding headerRow;

  public LinearIncludeBinding(@NonNull LinearLayout container,
      @NonNull SwipeRecyclerBinding headerRow) {
    this.container = container;
    this.headerRow = headerRow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }
}
