/*
 * Dispatches values pushed to it as a Consumer onto a deposit screen. The kind fixed at
 * construction picks which branch runs and what type value must have. Each branch casts value, so
 * a value of the wrong type throws ClassCastException. Branches update bindings and adapters on
 * the activity, toggle visibility through ViewUtils, or leave the screen by starting another
 * activity.
 */
package deposit

import android.content.Intent
import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.main.ui.activity.MainActivity
import com.evneren.my4dm1.module.wallet.ui.activity.DepositActivity
import com.evneren.my4dm1.module.wallet.ui.activity.HistoryActivity
import com.evneren.my4dm1.server.response.MinMaxAmount
import androidx.core.content.ContextCompat
import java.util.function.Consumer
import app.util.ViewUtils

class DepositEventHandler(
    val activity: DepositActivity,
    val kind: Int
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                // Fills the min/max hint with both limits as text.
                value as MinMaxAmount
                activity.binding.minMaxAmountTextView.text =
                    activity.getString(
                        R.string.hint_min,
                        value.min.toString(),
                        value.max.toString()
                    )
            }
            1 -> {
                value as Int
                // If the adapter is absent, the selection update is skipped.
                activity.gatewayAdapter.value?.updateSelection(value)
            }
            2 -> {
                // Flips the QR layout: a visible layout is hidden, and any other state becomes
                // visible.
                activity.binding.qrConstraintLayout.let { view ->
                    ViewUtils.setVisible(view, view.visibility != View.VISIBLE, false)
                }
            }
            3 -> {
                // Shows the message, closes this screen, and then opens the history screen.
                activity.showToast(value as String)
                activity.finish()
                activity.startActivity(Intent(activity.getContext(), HistoryActivity::class.java))
            }
            4 -> {
                val homeIntent = Intent(activity.getContext(), MainActivity::class.java)
                homeIntent.putExtra("OPEN_TYPE", "LIVECHAT")
                activity.startActivity(homeIntent)
                activity.finish()
            }
            5 -> {
                value as String
                // The string is parsed as a URI and handed to whatever handles ACTION_VIEW; if no
                // app handles it, startActivity throws ActivityNotFoundException.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value)))
            }
            6 -> {
                val context = activity.getContext()
                // Uses Glide's request manager for this context to load the default bank drawable
                // into the selected-bank image, and then hides the selected-bank layout.
                val requestManager = Glide.get(context).requestManagerRetriever.get(context)
                val defaultBankPicture = ContextCompat.getDrawable(activity.getContext(), R.drawable.pic_select_bank_default)
                requestManager
                    .load(defaultBankPicture)
                    .into(activity.binding.selectedBankImageView)
                activity.binding.selectedBankLayout.visibility = View.GONE
                activity.selectedBankId.onNext("")
            }
            7 -> {
                value as Boolean
                ViewUtils.setVisible(activity.binding.bankTransferLayout, value, false)
            }
            else -> {
                // Any other kind expects a bank list. It replaces the adapter data, clears the
                // selection with -1, and hides the bank details.
                value as ArrayList<*>

                activity.bankAdapter.value?.setData(value as List<com.evneren.my4dm1.server.response.Bank?>)
                activity.bankAdapter.value?.updateSelection(-1)
                // value is non-null after the cast, so isNullOrEmpty here only tests for an empty
                // list, and the layouts show only when there are items.
                ViewUtils.setVisible(activity.binding.paymentMethodLayout, value.isNullOrEmpty().not(), false)
                ViewUtils.setVisible(activity.binding.bankRecyclerView, value.isNullOrEmpty().not(), false)
                activity.binding.bankDetailLayout.visibility = View.GONE
            }
        }

    }

}
