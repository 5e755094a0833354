/*
 * Gives the withdraw screen's controls: the balance text, the group of bank choices, the add and
 * remove buttons, the amount field and submit. inflate builds activity_withdraw without attaching
 * it and hands it to bind, which casts the LinearLayout root and finds each control by its
 * withdraw id. The constructor is public, so views can also be passed in directly.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evneren.my4dm1.R;

/** The withdraw screen: balance, the user's banks (masked), add/remove bank, amount and submit. */
public final class WithdrawBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView balanceTextView;

  /**
   * As a RadioGroup it lets only one of its direct RadioButton children be checked at a time, so
   * one bank is chosen.
   */
  @NonNull
  public final RadioGroup bankGroup;

  @NonNull
  public final Button addBankButton;

  @NonNull
  public final Button removeBankButton;

  @NonNull
  public final EditText amountEditText;

  @NonNull
  public final Button submitButton;

  public WithdrawBinding(@NonNull LinearLayout container, @NonNull TextView balanceTextView, @NonNull RadioGroup bankGroup, @NonNull Button addBankButton, @NonNull Button removeBankButton, @NonNull EditText amountEditText, @NonNull Button submitButton) {
    this.container = container;
    this.balanceTextView = balanceTextView;
    this.bankGroup = bankGroup;
    this.addBankButton = addBankButton;
    this.removeBankButton = removeBankButton;
    this.amountEditText = amountEditText;
    this.submitButton = submitButton;
  }

  @NonNull
  public static WithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // parent only lends layout params; the caller must attach the view or set it as content.
    return bind(inflater.inflate(R.layout.activity_withdraw, parent, false));
  }

  @NonNull
  public static WithdrawBinding bind(@NonNull View root) {
    return new WithdrawBinding((LinearLayout) root,
        root.findViewById(R.id.withdrawBalance),
        root.findViewById(R.id.withdrawBankGroup),
        root.findViewById(R.id.withdrawAddBank),
        root.findViewById(R.id.withdrawRemoveBank),
        root.findViewById(R.id.withdrawAmountInput),
        root.findViewById(R.id.withdrawSubmit));
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }
}
