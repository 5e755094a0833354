/*
 * Wraps one number-type chip: a LinearLayout root, an inner background layout and the chip text.
 * Both inflate overloads end in bind, which casts the view and resolves the two children by id. An
 * already inflated item_bet_day view can therefore be rebound without inflating again.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.evneren.my4dm1.R;

/** One number-type chip ("4D", "3D"). */
public final class DayItemBinding implements ViewBinding {
  @NonNull public final android.widget.LinearLayout root;
  @NonNull public final android.widget.LinearLayout background;
  @NonNull public final com.google.android.material.textview.MaterialTextView dayText;

  private DayItemBinding(@NonNull android.widget.LinearLayout root) {
    this.root = root;
    this.background = root.findViewById(R.id.background);
    this.dayText = root.findViewById(R.id.dayText);
  }

  @Override @NonNull public View getRoot() { return root; }

  @NonNull public static DayItemBinding bind(@NonNull View view) { return new DayItemBinding((android.widget.LinearLayout) view); }

  @NonNull public static DayItemBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  /**
   * The one-argument form uses a null parent and false; pass the list as parent with attach false
   * to keep the item's layout params.
   */
  @NonNull public static DayItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.item_bet_day, parent, attach));
  }
}
