/*
 * Routes callbacks from several unrelated interfaces to one object, whose constructor pairs a
 * target with an integer kind. Each interface method casts target, and usually the incoming value,
 * to the type that method or kind expects. A mismatched pairing therefore fails with a
 * ClassCastException when the callback fires, not when the object is built. accept does most of
 * the work: depending on kind, it fills views, emits into view-model flows, starts or finishes
 * activities, or triggers loads. Only accept and create look at kind; the other callbacks depend
 * on target's type alone.
 */
package app.dispatch

import android.content.Intent
import android.os.Bundle
import androidx.credentials.playservices.HiddenActivity
import app.account.AccountViewModel
import app.api.PackageApi
import app.appname.AppNameAdapter
import app.viewmodel.ApiErrorHandler
import app.viewmodel.ResultHandler
import app.constants.ScreenType
import app.core.BaseBottomSheetFragment
import app.core.DialogFragmentBase
import app.core.LoadingState
import app.events.EventCallback
import app.events.EventListener
import app.events.InactiveEventListener
import app.functions.Consumer
import app.network.ApiClientFactory
import app.viewmodel3.SpinnerProviderViewModel
import app.proxy.DeferredEventProxy
import app.runner.DispatchRunnable
import app.spinner.SpinnerAdapter
import app.ui.databinding.CardGridBinding
import app.ui.databinding.OrderDetailBinding
import app.ui.databinding.SpinnerButtonsBinding
import app.ui.databinding.SwipeRecyclerSpinnerBinding
import app.ui.databinding.TransferBinding
import app.ui.databinding.WithdrawBinding
import app.util.AmountFormatter
import app.util.ViewUtils
import app.viewmodel.ContactFilter
import viewmodel.ContactListViewModel
import viewmodel.ProfilePresenter
import app.viewmodel.ProfileViewModel
import app.wallet.ui.WalletFragment
import app.wallet.ui.WithdrawBankFragment
import com.evneren.my4dm1.base.DialogMessageModel
import com.evneren.my4dm1.base.SpinnerModel
import com.evneren.my4dm1.base.SpinnerProviderModel
import com.evneren.my4dm1.common.activity.SpinnerPickerActivity
import com.evneren.my4dm1.module.account.ui.activity.CustomAppNameAndIconActivity
import com.evneren.my4dm1.module.account.ui.activity.EditProfileActivity
import com.evneren.my4dm1.module.wallet.ui.activity.HistoryActivity
import com.evneren.my4dm1.module.wallet.ui.activity.TransferActivity
import com.evneren.my4dm1.module.wallet.ui.activity.WithdrawActivity
import com.evneren.my4dm1.server.response.ContactUs
import com.evneren.my4dm1.server.response.Currency
import com.evneren.my4dm1.server.response.WithdrawalMasterDataCover
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.messaging.TopicsSubscriber
import java.util.ArrayList

/**
 * target and kind are fixed at construction, so a given instance always takes the same branch of
 * accept and create.
 */
class EventDispatcher(
    val target: Any, val kind: Int,
) : ResultHandlerListener, Consumer<Any>, EventListener, Continuation<Any, Any>, OnFailureListener, OnSuccessListener<Any> {

    // Queues the callback while the inactive listener is still in place, then hands it to the current listener.
    override fun handle(event: EventCallback) {
        // This branch needs a DeferredEventProxy target. Locking on the proxy keeps the listener
        // check and the pending-list add consistent with other code that synchronizes on the same
        // proxy.
        val proxy = target as DeferredEventProxy
        synchronized(proxy) {
            if (proxy.listener is InactiveEventListener) {
                proxy.pendingCallbacks.add(event)
            }
            proxy.listener.handle(event)
        }
    }

    /**
     * The value must match the branch's cast: a String for 12, 14, 6 and the fallback, an Int
     * for 5, a list for 23 and 25. Any kind not listed, including 0 and 4, falls to the
     * SpinnerButtonsBinding branch.
     */
    override fun accept(value: Any) {
        val source = target
        when (kind) {
            12 -> run { val binding = source as SwipeRecyclerSpinnerBinding
            binding.spinnerBinding.inputView.setEditTextText(value as String) }
            14 -> run { val binding = source as CardGridBinding
            binding.label.text = value as String }
            6 -> run { val binding = source as OrderDetailBinding
            val text = value as String
            // An empty string hides the amount row, while any non-empty text such as "12" shows
            // it. Either way, the text is still passed through AmountFormatter.
            ViewUtils.setVisible(binding.amountLayout, text.isNotEmpty(), false)
            binding.amountTextView.text = AmountFormatter.format(text) }
            10 -> run { val binding = source as WithdrawBinding
            val cover = value as WithdrawalMasterDataCover
            cover.withdrawalPlaceholder?.let { binding.amountEditText.hint = it }
            // has is true only when banks is non-null and non-empty; a null list counts as empty.
            // With no banks, the empty-bank layout shows and both detail layouts are hidden.
            val has = !(cover.banks?.isEmpty() ?: true)
            ViewUtils.setVisible(binding.bankDetailLayout, has, false)
            ViewUtils.setVisible(binding.bankAccountLayout, has, false)
            ViewUtils.setVisible(binding.emptyBankLayout, !has, false)
            // Only the first bank fills the detail views. A null or empty list leaves them
            // unchanged.
            cover.banks?.firstOrNull()?.let { bankItem ->
                binding.bankNameView.setTextValue(bankItem.bankName)
                binding.bankHolderNameView.setTextValue(bankItem.bankHolderName)
                binding.bankAccountNumberView.setTextValue(bankItem.bankAccNo)
            } }
            24 -> run { val viewModel = source as SpinnerProviderViewModel
            val model = value as SpinnerProviderModel
            // The four flows are emitted in this order. When index is null, providerIndex is not
            // emitted and keeps whatever it held before.
            viewModel.providerModel.emit(model)
            viewModel.providerText.emit(model.name.toString())
            model.index?.let { viewModel.providerIndex.emit(it.toInt()) }
            viewModel.providerList.emit(model.list) }
            7 -> run { val binding = source as TransferBinding
            val currency = value as Currency
            binding.mobileInput.setCountry(currency.mobileCode, currency.flag) }
            13 -> run { val fragment = source as WalletFragment
            fragment.startActivity(Intent(fragment.requireContext(), WithdrawActivity::class.java)) }
            9 -> run { val activity = source as WithdrawActivity
            val withdrawalBanks = value as WithdrawalMasterDataCover
            val fragment = WithdrawBankFragment()
            val bundle = Bundle()
            // The cover reaches the bottom sheet as a Parcelable argument under the key "OBJECT".
            bundle.putParcelable("OBJECT", withdrawalBanks)
            fragment.arguments = bundle
            val fm = activity.supportFragmentManager
            ViewUtils.showBottomSheet(fragment, fm) }
            2 -> run { val viewModel = source as ContactListViewModel
            // If the cached cover or its contactUs list is null, nothing is emitted.
            val cover = viewModel.sessionManager.getCmsDataCover()
            cover?.contactUs?.let { contactUs ->
                val filteredList = ArrayList<ContactUs>()
                // Filtering a new ArrayList leaves the cached cover's own list untouched by
                // removeIf. Entries matched by ContactFilter(0) are dropped, and the result is
                // emitted only if isListValid accepts it.
                filteredList.addAll(contactUs)
                filteredList.removeIf(ContactFilter(0)::invoke)
                if (viewModel.isListValid(filteredList)) {
                    viewModel.contacts.emit(filteredList)
                }
            } }
            1 -> run { val presenter = source as ProfilePresenter
            presenter.loadProfile() }
            3 -> run { val viewModel = source as ProfileViewModel
            // LOADING is emitted before the request so observers see the reload begin. The result
            // goes to ResultHandler with kind 14 and failures to ApiErrorHandler with kind 11.
            viewModel.reloadBalanceEvent.emit(LoadingState.LOADING)
            viewModel.callApi(ApiClientFactory.create(PackageApi::class.java, 60L).getPromotion(), ResultHandler(viewModel, 14), ApiErrorHandler(viewModel, 11)) }
            25 -> run { val activity = source as CustomAppNameAndIconActivity
            val newAppNameList = value as ArrayList<*>
            (activity.adapterSubject.getValue() as AppNameAdapter?)?.updateList(newAppNameList) }
            23 -> run { val activity = source as SpinnerPickerActivity
            val newItemList = value as ArrayList<*>
            (activity.adapterSubject.getValue() as SpinnerAdapter?)?.updateList(newItemList) }
            11 -> run { val fragment = source as WithdrawBankFragment
            val item = value as SpinnerModel
            val intent = Intent(fragment.requireContext(), SpinnerPickerActivity::class.java)
            intent.putExtra("OBJECT", item)
            fragment.startActivity(intent) }
            8 -> run { val activity = source as TransferActivity
            val intent = Intent(activity.getActivityContext(), HistoryActivity::class.java)
            val screenType = ScreenType.PROFILE
            intent.putExtra("OPEN_TYPE", "USER_TRANSFER_ORDER")
            // History is started before finish, so the transfer screen leaves the back stack only
            // after the new activity has been requested.
            activity.startActivity(intent)
            activity.finish() }
            5 -> run { val activity = source as HistoryActivity
            val position = value as Int
            // The value must be an Int page index for the history view pager.
            activity.binding.viewPager.setCurrentItem(position) }
            21 -> run { val fragment = source as DialogFragmentBase
            val item = value as DialogMessageModel
            // A finishing activity gets nothing posted. Otherwise the item is handed to
            // DispatchRunnable kind 13 on the UI thread. Branch 22 does the same for bottom sheets
            // using kind 14.
            if (!fragment.requireActivity().isFinishing) fragment.requireActivity().runOnUiThread(DispatchRunnable(13, fragment, item)) }
            22 -> run { val fragment = source as BaseBottomSheetFragment
            val item = value as DialogMessageModel
            if (!fragment.requireActivity().isFinishing) fragment.requireActivity().runOnUiThread(DispatchRunnable(14, fragment, item)) }
            15 -> run { val viewModel = source as AccountViewModel
            viewModel.loadProfile() }
            26 -> run { val activity = source as EditProfileActivity
            activity.finish() }
            else -> run { val binding = source as SpinnerButtonsBinding
            binding.inputView.setEditTextText(value as String) }
        }
    }

    override fun create(container: DependencyContainer): Any = when (kind) {
        // Kind 0 returns target unchanged and ignores the container. Any other kind casts target
        // to QualifiedType and passes it with the container to FirebaseMessagingRegistrar.a.
        0 -> target
        else -> FirebaseMessagingRegistrar.a(target as QualifiedType, container)
    }

    override fun onFailure(exception: Exception) {
        // The failure is forwarded together with target cast to HiddenActivity.
        HiddenActivity.`$r8$lambda$qMAU_l0G9_KRn_fItO3T9FPPDo4`(target as HiddenActivity, exception)
    }

    // Starts a topic sync right away when auto-init is on, an operation is pending and no sync is running.
    override fun onSuccess(result: Any) {
        val messaging = target as FirebaseMessaging
        val subscriber = result as TopicsSubscriber
        if (messaging.autoInit.isEnabled() && subscriber.store.getNextTopicOperation() != null) {
            // The flag is read under the subscriber's monitor, so the read sees writes made while
            // that lock was held.
            val syncing = synchronized(subscriber) { subscriber.syncScheduledOrRunning }
            if (!syncing) {
                // A delay of 0L schedules the sync with no wait.
                subscriber.syncWithDelaySecondsInternal(0L)
            }
        }
    }

    override fun then(pending: Task<Any>): Any {
        (target as Runnable).run()
        return Tasks.forResult(null)
    }
}
