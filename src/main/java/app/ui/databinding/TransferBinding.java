/*
 * Gives the transfer form's four controls. inflate builds activity_transfer with no parent and
 * passes it to bind, which casts the root to LinearLayout and finds each control by its transfer
 * id; the public constructor also takes views a caller already has. getRoot returns the container.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evneren.my4dm1.R;

/** The transfer form: the country code, the receiver's mobile number, the amount and the submit button. */
public final class TransferBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView countryCodeView;

  @NonNull
  public final EditText mobileInput;

  @NonNull
  public final EditText amountEditText;

  @NonNull
  public final Button submitButton;

  public TransferBinding(@NonNull LinearLayout container, @NonNull TextView countryCodeView,
      @NonNull EditText mobileInput, @NonNull EditText amountEditText, @NonNull Button submitButton) {
    this.container = container;
    this.countryCodeView = countryCodeView;
    this.mobileInput = mobileInput;
    this.amountEditText = amountEditText;
    this.submitButton = submitButton;
  }

  @NonNull
  public static TransferBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_transfer, null, false));
  }

  @NonNull
  public static TransferBinding bind(@NonNull View root) {
    // The arguments follow the order country code, mobile, amount, submit. A missing id comes back
    // null, and a found view of another type throws ClassCastException at this call.
    return new TransferBinding((LinearLayout) root, root.findViewById(R.id.transferCountryCode),
        root.findViewById(R.id.transferMobileInput), root.findViewById(R.id.transferAmountInput),
        root.findViewById(R.id.transferSubmitButton));
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }
}
