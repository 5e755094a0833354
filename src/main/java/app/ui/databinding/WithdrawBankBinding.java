/*
 * Gives the add-bank sheet's controls. inflate builds sheet_withdraw_bank, and bind casts its
 * LinearLayout root and finds a placeholder text, three text fields and the save button by their
 * withdrawBank ids; the public constructor lets a caller pass views it already holds. getRoot
 * returns the container.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evneren.my4dm1.R;

/** The add-bank sheet: bank name, holder name, account number and save. */
public final class WithdrawBankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView placeholderTextView;

  @NonNull
  public final EditText bankNameEditText;

  @NonNull
  public final EditText holderNameEditText;

  @NonNull
  public final EditText accountNoEditText;

  @NonNull
  public final Button saveButton;

  public WithdrawBankBinding(@NonNull LinearLayout container, @NonNull TextView placeholderTextView, @NonNull EditText bankNameEditText, @NonNull EditText holderNameEditText, @NonNull EditText accountNoEditText, @NonNull Button saveButton) {
    this.container = container;
    this.placeholderTextView = placeholderTextView;
    this.bankNameEditText = bankNameEditText;
    this.holderNameEditText = holderNameEditText;
    this.accountNoEditText = accountNoEditText;
    this.saveButton = saveButton;
  }

  @NonNull
  public static WithdrawBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // parent, when given, only supplies layout params; the view is never attached here, so the
    // caller adds it to the sheet. With a null parent the root's own layout params are not
    // applied.
    return bind(inflater.inflate(R.layout.sheet_withdraw_bank, parent, false));
  }

  @NonNull
  public static WithdrawBankBinding bind(@NonNull View root) {
    // Each lookup searches the root's subtree; a missing id gives null despite @NonNull.
    return new WithdrawBankBinding((LinearLayout) root,
        root.findViewById(R.id.withdrawBankPlaceholder),
        root.findViewById(R.id.withdrawBankName),
        root.findViewById(R.id.withdrawBankHolder),
        root.findViewById(R.id.withdrawBankAccNo),
        root.findViewById(R.id.withdrawBankSave));
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }
}
