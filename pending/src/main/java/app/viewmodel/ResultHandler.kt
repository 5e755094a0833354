/*
 * Dispatches one callback value to a single target fixed at construction. The mode chooses both
 * the type that target and arg are cast to and the action taken, so a mismatched pair throws
 * ClassCastException only when invoke runs. Because the class implements (Any?) -> Unit, instances
 * can be passed wherever a plain callback is expected. Most modes hand an ErrorInfo to the
 * target's handleError. Others unpack a response once BaseViewModel.isResponseSuccess accepts it,
 * act on a bottom sheet or dialog, or append a string to a list. Any mode outside 0 to 19 treats
 * target as a CommonDialogFragment.
 */
package app.viewmodel

import android.content.Intent
import app.authenticate.account.ForgotPasswordViewModel
import app.authenticate.account.SocialRegisterViewModel
import app.bet.BetOneViewModel
import app.bet.ReaderViewModel
import app.bluetooth.ActionType
import app.core.AmountFormatter
import app.core.BaseViewModel
import app.core.CommonDialogFragment
import app.event.BottomSheet
import app.event.SimpleBottomSheet
import app.home.HomeViewModel
import viewmodel.MainViewModel
import app.promotion.PromotionViewModel
import app.wallet.DashboardViewModel
import app.wallet.DepositViewModel
import app.wallet.HistoryViewModel
import app.wallet.TransferViewModel
import com.evneren.my4dm1.base.BaseWebViewActivity
import com.evneren.my4dm1.manager.ActionEvent
import com.evneren.my4dm1.module.bet.ui.activity.BetTwoActivity
import com.evneren.my4dm1.server.response.ErrorInfo
import com.evneren.my4dm1.server.response.JsonGetHotRandomNumber
import com.evneren.my4dm1.server.response.JsonPromotion
import com.evneren.my4dm1.server.response.JsonReferral
import com.evneren.my4dm1.server.response.JsonWalletBalance

// Runs the callback selected by mode against its target.
class ResultHandler : (Any?) -> Unit {
    /**
     * Set once in the constructor; selects the branch of invoke and therefore the runtime type
     * target must have.
     */
    val mode: Int
    val target: Any

    constructor(target: Any, mode: Int) {
        this.mode = mode
        this.target = target
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> (target as BonusViewModel).handleError(arg as ErrorInfo, true)
            1 -> {
                val vm = target as ProfileViewModel
                val error = arg as ErrorInfo
                // handleError's Boolean result gates the field-level message: only when it returns
                // true and the error carries an error object is its dob message applied to
                // dobValidation.
                if (vm.handleError(error, true)) {
                    val generalError = error.error
                    if (generalError != null) {
                        BaseViewModel.setErrorMessage(vm.dobValidation, generalError.dob)
                    }
                }
            }
            2 -> {
                val vm = target as ReferralViewModel
                val json = arg as JsonReferral
                // The referral data is used only when the success check passes and data is
                // non-null; a failed check or null data leaves the view model untouched.
                if (BaseViewModel.isResponseSuccess(vm, json, 3)) {
                    val data = json.data
                    if (data != null) {
                        vm.referralData.f(data)
                    }
                }
            }
            3 -> (target as AccountViewModel).handleError(arg as ErrorInfo, true)
            4 -> {
                val vm = target as UserInfoViewModel
                val error = arg as ErrorInfo
                if (vm.handleError(error, true)) {
                    val generalError = error.error
                    if (generalError != null) {
                        BaseViewModel.setErrorMessage(vm.userValidation, generalError.name)
                        // One field shows both: the user id's message only where the name has none.
                        if (generalError.name.isNullOrEmpty()) BaseViewModel.setErrorMessage(vm.userValidation, generalError.userId)
                    }
                }
            }
            5 -> (target as ForgotPasswordViewModel).handleError(arg as ErrorInfo, true)
            6 -> (target as SocialRegisterViewModel).handleError(arg as ErrorInfo, true)
            7 -> {
                val activity = target as BetTwoActivity
                activity.isExpanded.f(!activity.isExpanded.j()!!)
            }
            8 -> {
                val vm = target as ReaderViewModel
                val error = arg as ErrorInfo
                // This is the only error mode that passes false to handleError. On true, the first
                // productId, provider and general messages are joined, and each of the first two
                // is followed by a newline. For example productId ["Bad id"] with general
                // ["Retry"] gives "Bad id\nRetry"; with all three absent, the empty string is
                // still passed on.
                if (vm.handleError(error, false)) {
                    val generalError = error.error
                    if (generalError != null) {
                        val sb = StringBuilder()
                        generalError.productId?.firstOrNull()?.let { sb.append(it + "\n") }
                        generalError.provider?.firstOrNull()?.let { sb.append(it + "\n") }
                        generalError.general?.firstOrNull()?.let { sb.append(it) }
                        vm.errorMessage.f(sb.toString())
                    }
                }
            }
            9 -> {
                val vm = target as BetOneViewModel
                val json = arg as JsonWalletBalance
                if (BaseViewModel.isResponseSuccess(vm, json, 3)) {
                    val balance = json.data?.balance
                    if (balance != null) {
                        // The balance is formatted once with the session currency and 14. That
                        // same text feeds balanceText and the WALLET_BALANCE event's "STRING"
                        // extra, so the label and event listeners get identical strings.
                        val currency = AmountFormatter.format(vm.sessionManager.getCurrency(), 14, balance)
                        vm.balanceValue.f(balance.toDouble())
                        vm.balanceText.f(currency)
                        // The safe call updates the user cover's balance only when a cover exists;
                        // with no cover this step is skipped, but refreshBalance and the event
                        // still run.
                        vm.sessionManager.getUserCover()?.balance = balance
                        vm.refreshBalance()
                        vm.eventManager.post(ActionEvent(ActionType.WALLET_BALANCE, Intent().apply { putExtra("STRING", currency) }))
                    }
                }
            }
            10 -> {
                val vm = target as BottomSheet
                val bet = vm.eventProduct
                val accessToken = vm.sessionManager.value.getUserCover()?.accessToken
                // A null or empty access token posts NAVIGATE_LOGIN and leaves the sheet open.
                // Otherwise the url and lowercased product name read from eventProduct open
                // BaseWebViewActivity, and then the sheet is dismissed.
                if (accessToken.isNullOrEmpty()) {
                    vm.eventManager.value.post(ActionEvent(ActionType.NAVIGATE_LOGIN))
                } else {
                    val intent = Intent(vm.getActivityContext(), BaseWebViewActivity::class.java)
                    intent.putExtra("TITLE", bet.j()?.product?.lowercase())
                    intent.putExtra("URL", bet.j()?.url)
                    vm.startActivity(intent)
                    // dismissAllowingStateLoss lets the dismissal go through even after the host
                    // has saved its state.
                    vm.dismissAllowingStateLoss()
                }
            }
            11 -> (target as SimpleBottomSheet).dismiss()
            12 -> {
                val json = arg as JsonGetHotRandomNumber
                val vm = target as HomeViewModel
                json.data
                // Hot numbers are published only when the response succeeds and hasData accepts
                // the data.
                if (BaseViewModel.isResponseSuccess(vm, json, 3) && vm.hasData(json.data)) {
                    vm.hotNumbers.f(json.data)
                }
            }
            13 -> (target as MainViewModel).handleError(arg as ErrorInfo, true)
            14 -> {
                val json = arg as JsonPromotion
                val vm = target as PromotionViewModel
                // Both the outer data and its inner list must be non-null; the !! on the next line
                // rely on this check, which reads the same json.
                if (BaseViewModel.isResponseSuccess(vm, json, 3) && json.data?.data != null) {
                    vm.promotionList.f(json.data!!.data!!)
                }
            }
            15 -> (target as DepositViewModel).handleError(arg as ErrorInfo, true)
            16 -> (target as DashboardViewModel).handleError(arg as ErrorInfo, true)
            17 -> (target as TransferViewModel).handleError(arg as ErrorInfo, true)
            18 -> (target as HistoryViewModel).handleError(arg as ErrorInfo, true)
            // The cast to ArrayList<String> is unchecked under erasure, so a list of another
            // element type is not detected here.
            19 -> (target as ArrayList<String>).add(arg as String)
            else -> {
                // Every other mode value lands here: the fragment's callback runs if set, and then
                // the dialog is dismissed with state loss allowed.
                val fragment = target as CommonDialogFragment
                fragment.callback?.onClick()
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
