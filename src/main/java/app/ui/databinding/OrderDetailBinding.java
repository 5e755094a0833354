/*
 * Binds the order detail layout: a LinearLayout root holding five text fields, for id, status,
 * draw date, amount and numbers, plus the re-buy and cancel buttons. Both inflate overloads route
 * through bind, which casts the view and resolves all seven children by id in the private
 * constructor. The no-parent inflate gives a standalone tree, while bind alone can wrap a view
 * inflated elsewhere. The binding sets no text and attaches no listeners; those are left to the
 * caller.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.evneren.my4dm1.R;

/** An order: id, status, draw date, amount, its numbers, re-buy and cancel. */
public final class OrderDetailBinding implements ViewBinding {
  @NonNull public final android.widget.LinearLayout root;
  @NonNull public final com.google.android.material.textview.MaterialTextView orderIdText;
  @NonNull public final com.google.android.material.textview.MaterialTextView statusText;
  @NonNull public final com.google.android.material.textview.MaterialTextView drawDateText;
  @NonNull public final com.google.android.material.textview.MaterialTextView amountText;
  @NonNull public final com.google.android.material.textview.MaterialTextView numbersText;
  @NonNull public final com.google.android.material.button.MaterialButton rebuyButton;
  @NonNull public final com.google.android.material.button.MaterialButton cancelButton;

  private OrderDetailBinding(@NonNull android.widget.LinearLayout root) {
    this.root = root;
    this.orderIdText = root.findViewById(R.id.orderIdText);
    this.statusText = root.findViewById(R.id.statusText);
    this.drawDateText = root.findViewById(R.id.drawDateText);
    this.amountText = root.findViewById(R.id.amountText);
    this.numbersText = root.findViewById(R.id.numbersText);
    this.rebuyButton = root.findViewById(R.id.rebuyButton);
    this.cancelButton = root.findViewById(R.id.cancelButton);
  }

  @Override @NonNull public View getRoot() { return root; }

  /**
   * The view must be the root LinearLayout of activity_order_detail; any other view type makes the
   * cast throw a ClassCastException.
   */
  @NonNull public static OrderDetailBinding bind(@NonNull View view) { return new OrderDetailBinding((android.widget.LinearLayout) view); }

  @NonNull public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.activity_order_detail, parent, attach));
  }
}
