/*
 * Binds a layout made of a single LinearLayout, which is both the only field and the view getRoot
 * returns.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleLinearBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  public SingleLinearBinding(@NonNull LinearLayout container) {
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }


}
