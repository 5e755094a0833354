/*
 * Holds the bet detail sheet's root, the contentLayout that holds the detail rows, and the OK
 * button. The caller supplies all three views to the public constructor, and getRoot returns the
 * root.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/** The bet detail sheet: the rows of a round's A amounts and OK. */
public final class FragmentDataDetailBinding implements ViewBinding {
  @NonNull public final LinearLayout root;
  @NonNull public final LinearLayout contentLayout;
  @NonNull public final MaterialButton okButton;

  public FragmentDataDetailBinding(@NonNull LinearLayout root, @NonNull LinearLayout contentLayout, @NonNull MaterialButton okButton) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.okButton = okButton;
  }

  @Override @NonNull public View getRoot() { return root; }
}
