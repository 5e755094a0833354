package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.evneren.my4dm1.R;

/** The deposit screen: banks and gateways, the chosen bank's details and QR, the min/max hint, amount, receipt, submit, live chat. */
public final class DepositBinding implements ViewBinding {
  @NonNull
  public final ScrollView container;

  @NonNull
  public final RadioGroup bankGroup;

  @NonNull
  public final RadioGroup gatewayGroup;

  @NonNull
  public final LinearLayout bankDetailLayout;

  @NonNull
  public final TextView bankNameView;

  @NonNull
  public final TextView bankHolderNameView;

  @NonNull
  public final TextView bankAccNoView;

  @NonNull
  public final Button copyButton;

  @NonNull
  public final ImageView qrCodeImageView;

  @NonNull
  public final TextView minMaxAmountTextView;

  @NonNull
  public final EditText amountInputView;

  @NonNull
  public final LinearLayout fileUploadLayout;

  @NonNull
  public final Button receiptButton;

  @NonNull
  public final ImageView receiptImageView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button noticeButton;

  @NonNull
  public final Button liveChatButton;

  public DepositBinding(@NonNull ScrollView container, @NonNull RadioGroup bankGroup, @NonNull RadioGroup gatewayGroup, @NonNull LinearLayout bankDetailLayout, @NonNull TextView bankNameView, @NonNull TextView bankHolderNameView, @NonNull TextView bankAccNoView, @NonNull Button copyButton, @NonNull ImageView qrCodeImageView, @NonNull TextView minMaxAmountTextView, @NonNull EditText amountInputView, @NonNull LinearLayout fileUploadLayout, @NonNull Button receiptButton, @NonNull ImageView receiptImageView, @NonNull Button submitButton, @NonNull Button noticeButton, @NonNull Button liveChatButton) {
    this.container = container;
    this.bankGroup = bankGroup;
    this.gatewayGroup = gatewayGroup;
    this.bankDetailLayout = bankDetailLayout;
    this.bankNameView = bankNameView;
    this.bankHolderNameView = bankHolderNameView;
    this.bankAccNoView = bankAccNoView;
    this.copyButton = copyButton;
    this.qrCodeImageView = qrCodeImageView;
    this.minMaxAmountTextView = minMaxAmountTextView;
    this.amountInputView = amountInputView;
    this.fileUploadLayout = fileUploadLayout;
    this.receiptButton = receiptButton;
    this.receiptImageView = receiptImageView;
    this.submitButton = submitButton;
    this.noticeButton = noticeButton;
    this.liveChatButton = liveChatButton;
  }

  @NonNull
  public static DepositBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_deposit, null, false);
    return new DepositBinding((ScrollView) root,
        root.findViewById(R.id.depositBankGroup),
        root.findViewById(R.id.depositGatewayGroup),
        root.findViewById(R.id.depositBankDetail),
        root.findViewById(R.id.depositBankName),
        root.findViewById(R.id.depositBankHolder),
        root.findViewById(R.id.depositBankAccNo),
        root.findViewById(R.id.depositCopy),
        root.findViewById(R.id.depositQrCode),
        root.findViewById(R.id.depositMinMax),
        root.findViewById(R.id.depositAmountInput),
        root.findViewById(R.id.depositReceiptLayout),
        root.findViewById(R.id.depositReceiptButton),
        root.findViewById(R.id.depositReceiptImage),
        root.findViewById(R.id.depositSubmit),
        root.findViewById(R.id.depositNotice),
        root.findViewById(R.id.depositLiveChat));
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }
}
