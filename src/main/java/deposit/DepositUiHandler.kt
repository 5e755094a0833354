/*
 * Routes values pushed to it onto a deposit screen, with the kind given at construction picking
 * the branch and the type value must have. It fills gateway lists and bank details, copies text,
 * opens web pages or a notice dialog, shows amount validation errors, and toggles the upload area.
 * A value of the wrong type fails its cast with ClassCastException.
 */
package deposit

import android.content.Intent
import android.view.View
import app.wallet.ui.DepositNoticeFragment
import com.evneren.my4dm1.R
import com.evneren.my4dm1.base.BaseWebViewActivity
import com.evneren.my4dm1.module.wallet.model.PaymentGatewayModel
import com.evneren.my4dm1.module.wallet.ui.activity.DepositActivity
import com.evneren.my4dm1.server.response.Bank
import com.evneren.my4dm1.util.ValidateModel
import java.util.function.Consumer
import app.util.errorMessage
import app.util.ViewUtils

class DepositUiHandler(
    val activity: DepositActivity,
    val kind: Int
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when(kind)
        {
            0->
            {
                // Kind 0 takes a gateway list. Its data is replaced and its selection reset with
                // -1. The method layout and list stay visible only for a non-empty list, and
                // gateway details are hidden.
                value as ArrayList<*>

                activity.gatewayAdapter.value?.setData(value as List<com.evneren.my4dm1.server.response.PaymentGateway?>)
                activity.gatewayAdapter.value?.updateSelection(-1)
                ViewUtils.setVisible(activity.binding.paymentMethodLayout, value.isNullOrEmpty().not(), false)
                ViewUtils.setVisible(activity.binding.gatewayRecyclerView, value.isNullOrEmpty().not(), false)
                activity.binding.gatewayDetailLayout.visibility = View.GONE
            }

            1->
            {
                value as Bank
                // Fills the bank name, holder, account number and QR image, then shows the detail
                // block and this bank's own min/max limits.
                activity.binding.bankNameView.setTextViewValue(value.name)
                activity.binding.bankHolderNameView.setTextViewValue(value.bankHolderName)
                activity.binding.bankAccNoView.setTextViewValue(value.bankAccNo)
                activity.binding.qrCodeImageView.setImageURI(value.qrCode)
                activity.binding.bankDetailLayout.visibility = View.VISIBLE
                activity.binding.minMaxAmountTextView.text =
                    activity.getString(
                        R.string.hint_min,
                        value.minAmount.toString(),
                        value.maxAmount.toString()
                    )

            }
            2->
            {
                value as String
                // The same string serves as both arguments of copyToClipboard.
                activity.copyToClipboard(value, value)
            }
            3->
            {
                value as PaymentGatewayModel
                // The web view receives the gateway's url and title as the URL and TITLE extras.
                val intent = Intent(activity.getContext(), BaseWebViewActivity::class.java).apply {
                    putExtra("URL", value.url)
                    putExtra("TITLE", value.title)
                }
                activity.startActivity(intent)
            }

            4->
            {
                // The fragment is shown under its class's simple name as the tag.
                DepositNoticeFragment().show(activity.getSupportFragmentManager(), DepositNoticeFragment::class.java.simpleName)
            }
            5->
            {
                value as ValidateModel
                // errorMessage turns the validation result into text using the activity, and the
                // amount input displays it.
                activity.binding.amountInputView.setValidateError(value.errorMessage(activity))

            }
            else->
            {
                // Any other kind takes a Boolean that shows or hides the file upload area.
                value as Boolean
                ViewUtils.setVisible(activity.binding.fileUploadLayout, value, false)
            }
        }
    }

}
