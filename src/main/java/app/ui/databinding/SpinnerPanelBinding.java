/*
 * Binds a panel with a LinearLayout root holding a title text, an action button, two custom
 * spinner edit texts and a nested LoginCardsBinding for an included part. The constructor keeps
 * each reference in a final field and getRoot returns the container. There is no factory here, so
 * callers must build the nested binding and find the views before constructing.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evneren.my4dm1.common.view.CustomSpinnerEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class SpinnerPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final CustomSpinnerEditText firstSpinner;

  @NonNull
  public final CustomSpinnerEditText secondSpinner;

  @NonNull
  public final LoginCardsBinding footerRow;

  public SpinnerPanelBinding(@NonNull LinearLayout container, @NonNull MaterialTextView titleText,
      @NonNull MaterialButton actionButton, @NonNull CustomSpinnerEditText firstSpinner,
      @NonNull CustomSpinnerEditText secondSpinner, @NonNull LoginCardsBinding footerRow) {
    this.container = container;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
    this.footerRow = footerRow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }


}
