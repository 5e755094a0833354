/*
 * Inflates the deposit screen and keeps a reference to each of its twenty-four views. They group
 * into the payment method lists, the chosen bank's details with copy and QR actions, the gateway
 * details, the amount input, the receipt upload and the action buttons. inflate builds the tree
 * from activity_deposit, casts the root to ScrollView and looks up every other view by id. It
 * passes them to the constructor in the order of its parameters. The public constructor also lets
 * other code build a binding from views it already holds. getRoot returns the ScrollView, so the
 * whole form scrolls as one.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evneren.my4dm1.R;
import com.evneren.my4dm1.common.view.CustomSpinnerEditText;
import com.evneren.my4dm1.common.view.CustomTextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The deposit screen: the bank and gateway lists, the chosen bank (picture, details, copy, QR), the
 * gateway note, the min/max hint, amount, receipt, submit, notice and live chat.
 */
public final class DepositBinding implements ViewBinding {
  /**
   * Root of the screen and the same object getRoot returns.
   */
  @NonNull
  public final ScrollView container;

  /**
   * Section holding the payment method choices, found by the id depositPaymentMethod.
   */
  @NonNull
  public final LinearLayout paymentMethodLayout;

  @NonNull
  public final RecyclerView bankRecyclerView;

  @NonNull
  public final RecyclerView gatewayRecyclerView;

  /**
   * Layout found as depositBankTransfer.
   */
  @NonNull
  public final LinearLayout bankTransferLayout;

  /**
   * A plain ImageView for the chosen bank's picture, unlike qrCodeImageView, which is a
   * SimpleDraweeView.
   */
  @NonNull
  public final ImageView selectedBankImageView;

  @NonNull
  public final LinearLayout selectedBankLayout;

  @NonNull
  public final LinearLayout bankDetailLayout;

  /**
   * bankNameView, bankHolderNameView and bankAccNoView are CustomTextView instances from the app's
   * own view package, found as depositBankName, depositBankHolder and depositBankAccNo.
   */
  @NonNull
  public final CustomTextView bankNameView;

  @NonNull
  public final CustomTextView bankHolderNameView;

  @NonNull
  public final CustomTextView bankAccNoView;

  /**
   * Found as depositCopy; the binding attaches no handler, so whatever the button does is wired by
   * the screen.
   */
  @NonNull
  public final Button copyButton;

  @NonNull
  public final Button qrButton;

  /**
   * Holds the QR code image and is found as depositQrLayout, separate from qrButton, which is
   * depositQrButton.
   */
  @NonNull
  public final ConstraintLayout qrConstraintLayout;

  @NonNull
  public final SimpleDraweeView qrCodeImageView;

  @NonNull
  public final LinearLayout gatewayDetailLayout;

  /**
   * Text for the min/max amount hint, found as depositMinMax.
   */
  @NonNull
  public final TextView minMaxAmountTextView;

  /**
   * The amount field is a CustomSpinnerEditText found as depositAmountInput.
   */
  @NonNull
  public final CustomSpinnerEditText amountInputView;

  /**
   * Found as depositReceiptLayout; receiptButton and receiptImageView come from
   * depositReceiptButton and depositReceiptImage.
   */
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

  /**
   * Stores each argument as given, without checks or lookups. Callers outside inflate must keep
   * this parameter order, since many parameters share a type and a swapped pair would still
   * compile.
   */
  public DepositBinding(@NonNull ScrollView container, @NonNull LinearLayout paymentMethodLayout, @NonNull RecyclerView bankRecyclerView, @NonNull RecyclerView gatewayRecyclerView, @NonNull LinearLayout bankTransferLayout, @NonNull ImageView selectedBankImageView, @NonNull LinearLayout selectedBankLayout, @NonNull LinearLayout bankDetailLayout, @NonNull CustomTextView bankNameView, @NonNull CustomTextView bankHolderNameView, @NonNull CustomTextView bankAccNoView, @NonNull Button copyButton, @NonNull Button qrButton, @NonNull ConstraintLayout qrConstraintLayout, @NonNull SimpleDraweeView qrCodeImageView, @NonNull LinearLayout gatewayDetailLayout, @NonNull TextView minMaxAmountTextView, @NonNull CustomSpinnerEditText amountInputView, @NonNull LinearLayout fileUploadLayout, @NonNull Button receiptButton, @NonNull ImageView receiptImageView, @NonNull Button submitButton, @NonNull Button noticeButton, @NonNull Button liveChatButton) {
    this.container = container;
    this.paymentMethodLayout = paymentMethodLayout;
    this.bankRecyclerView = bankRecyclerView;
    this.gatewayRecyclerView = gatewayRecyclerView;
    this.bankTransferLayout = bankTransferLayout;
    this.selectedBankImageView = selectedBankImageView;
    this.selectedBankLayout = selectedBankLayout;
    this.bankDetailLayout = bankDetailLayout;
    this.bankNameView = bankNameView;
    this.bankHolderNameView = bankHolderNameView;
    this.bankAccNoView = bankAccNoView;
    this.copyButton = copyButton;
    this.qrButton = qrButton;
    this.qrConstraintLayout = qrConstraintLayout;
    this.qrCodeImageView = qrCodeImageView;
    this.gatewayDetailLayout = gatewayDetailLayout;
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
    // The cast requires activity_deposit's root to be a ScrollView, otherwise a ClassCastException
    // is thrown. Each findViewById result is matched to a constructor parameter by position; the
    // third id, depositGatewayList, for example becomes gatewayRecyclerView.
    return new DepositBinding((ScrollView) root,
        root.findViewById(R.id.depositPaymentMethod),
        root.findViewById(R.id.depositBankList),
        root.findViewById(R.id.depositGatewayList),
        root.findViewById(R.id.depositBankTransfer),
        root.findViewById(R.id.depositSelectedBankImage),
        root.findViewById(R.id.depositSelectedBank),
        root.findViewById(R.id.depositBankDetail),
        root.findViewById(R.id.depositBankName),
        root.findViewById(R.id.depositBankHolder),
        root.findViewById(R.id.depositBankAccNo),
        root.findViewById(R.id.depositCopy),
        root.findViewById(R.id.depositQrButton),
        root.findViewById(R.id.depositQrLayout),
        root.findViewById(R.id.depositQrCode),
        root.findViewById(R.id.depositGatewayDetail),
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
