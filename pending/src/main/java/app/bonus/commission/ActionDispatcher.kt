/*
 * Routes one callback object to many screens: the constructor fixes a target and an integer kind,
 * and accept casts the target and the incoming value to the types that kind expects, then updates
 * views, emits view-model events or starts activities. The same instance can instead serve as a
 * dependency factory, where create passes the target as a key together with the container, or as a
 * task continuation, where then ignores the fetched result and completes with the target itself.
 * Nothing changes after construction, so one instance performs one behaviour for its whole life. A
 * target or value of the wrong type for the kind fails with a ClassCastException at the cast.
 */
package app.bonus.commission

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import app.appname.CustomAppNameViewModel
import app.authenticate.account.ForgotPasswordViewModel
import app.authenticate.account.SocialRegisterViewModel
import app.authenticate.social.LoginFragment
import app.authenticate.social.SocialConfirmDialog
import app.betting.ui.MatchListFragment
import app.betting.ui.PageChangeListener
import app.betting.ui.PartnershipFragment
import app.betting.ui.WebViewDialogFragment
import app.callback.AppVersionDialog
import app.callback.ItemListFragment
import app.constant.PageType
import app.constant.SpinnerType
import app.core.FragmentCreatorAdapter
import viewmodel.ProfilePresenter
import app.ui.databinding.InfoListBinding
import app.ui.databinding.SettingBinding
import app.ui.databinding.SpinnerFormScrollBinding
import app.ui.databinding.ViewPagerTabBinding
import app.util.ViewUtils
import app.viewmodel.PackageViewModel
import app.viewmodel.ProfileViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.UserActionViewModel
import app.viewmodel2.PartnershipViewModel
import com.evneren.my4dm1.R
import com.evneren.my4dm1.base.BaseWebViewActivity
import com.evneren.my4dm1.base.BaseWebViewModel
import com.evneren.my4dm1.base.CommonDialogModel
import com.evneren.my4dm1.base.CustomAppNameAndIcon
import com.evneren.my4dm1.base.SpinnerModel
import com.evneren.my4dm1.base.SpinnerModelListData
import com.evneren.my4dm1.common.activity.SpinnerPickerActivity
import com.evneren.my4dm1.module.authenticate.ui.activity.CustomSplashScreenActivity
import com.evneren.my4dm1.module.authenticate.ui.activity.ResetPasswordActivity
import com.evneren.my4dm1.module.authenticate.ui.activity.SplashScreenActivity
import com.evneren.my4dm1.module.bet.ui.activity.BetOneConfirmationActivity
import com.evneren.my4dm1.module.main.ui.activity.ChangeDisplayFontSizeActivity
import com.evneren.my4dm1.module.main.ui.activity.PromotionActivity
import com.evneren.my4dm1.module.wallet.ui.activity.WithdrawActivity
import com.evneren.my4dm1.server.response.Announcements
import com.evneren.my4dm1.server.response.Currency
import com.evneren.my4dm1.server.response.ReferralCover
import com.evneren.my4dm1.server.response.UserBank
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
import com.google.android.material.tabs.TabLayoutMediator
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import di.DependencyContainer
import di.InstanceFactory
import di.QualifiedKey
import io.reactivex.rxjava3.functions.Consumer

/**
 * Runs the callback selected by [kind] against [target]; also serves as the
 * Remote Config component factory and fetch continuation.
 */
class ActionDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Consumer<Any?>, InstanceFactory<Any>, SuccessContinuation<com.google.firebase.remoteconfig.internal.b_2, com.google.firebase.remoteconfig.internal.c_2.a_2> {
    /**
     * Each branch casts target without a check. The value is cast only where a branch reads it, so
     * kinds such as 3, 6, 8, 9, 13, 20 and 22 ignore whatever is passed in.
     */
    override fun accept(value: Any?) {
        // Kinds 5 and 10 have no branch of their own. They, any negative number and anything above
        // 28 all fall to the else branch, which expects a ProfilePresenter.
        when (kind) {
            0 -> {
                val fragment = target as BonusCommissionFragment
                val list = value as ArrayList<BonusCommission>
                // If the adapter holder is still empty, the list is dropped without error.
                fragment.adapterHolder.value()?.update(list)
            }
            1 -> {
                val fragment = target as ReferralFragment
                val refer = value as String
                // A non-empty referral text is shared through the system chooser. An empty string
                // shows the description message instead, and nothing is shared.
                if (refer.length > 0) {
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, refer)
                    }
                    fragment.startActivity(Intent.createChooser(intent, null))
                } else {
                    fragment.showMessage(fragment.getString(R.string.refer_description))
                }
            }
            2 -> {
                val binding = target as InfoListBinding
                val list = value as ArrayList<UserBank>
                // Rows two and six show only when at least one bank exists, and row four only when
                // none does. The two states never overlap, and the third argument is false for all
                // three calls.
                ViewUtils.setVisible(binding.secondRow, list.isNotEmpty(), false)
                ViewUtils.setVisible(binding.sixthRow, list.isNotEmpty(), false)
                ViewUtils.setVisible(binding.fourthRow, list.isEmpty(), false)
                // Only the first bank is shown: for a list of three banks the other two are
                // ignored. An empty list leaves the three labels as they were.
                val bankItem = list.firstOrNull()
                bankItem?.let { item ->
                    binding.labelTwo.setTextValue(item.bankName)
                    binding.labelThree.setTextValue(item.bankHolderName)
                    binding.labelOne.setTextValue(item.bankAccNo)
                }
            }
            3 -> {
                val fragment = target as EditProfileFragment
                Intent(fragment.requireFragmentContext(), WithdrawActivity::class.java).apply {
                    // The page type is sent by its enum name, so the receiving screen gets a
                    // string, not the enum.
                    putExtra("OPEN_TYPE", PageType.PROFILE.name)
                    fragment.startActivity(this)
                }
            }
            4 -> {
                val fragment = target as UserListDialogFragment
                val username = value as String
                // The chosen username travels in the arguments bundle under the STRING key.
                val userDetailsDialogFragment = UserDetailDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("STRING", username)
                    }
                }
                ViewUtils.showDialog(userDetailsDialogFragment, fragment.parentFragmentManager)
                // The list dialog closes only after the detail dialog is shown. Allowing state
                // loss keeps the dismissal from throwing if the host state was already saved.
                fragment.dismissAllowingStateLoss()
            }
            6 -> {
                val viewModel = target as ProfileViewModel
                val coverValue = viewModel.referralCoverRelay.value()
                // Nothing is emitted when the cover relay is empty or the cover has no referrer
                // link.
                coverValue?.referrerLink?.let { referrerLink ->
                    viewModel.referralLinkEvent.emit(referrerLink)
                }
            }
            7 -> {
                val viewModel = target as PackageViewModel
                val packageId = value as String
                viewModel.packageEvent.emit(packageId)
            }
            8 -> {
                val viewModel = target as UserActionViewModel
                val userListRelayValue = viewModel.userListRelay.value()
                // No event fires unless the relay holds a value that carries a user id.
                userListRelayValue?.userId?.let { userId ->
                    viewModel.userIdEvent.emit(userId)
                }
            }
            9 -> {
                val viewModel = target as SettingsViewModel
                viewModel.confirmEvent.emit(Unit)
            }
            11 -> {
                val activity = target as ResetPasswordActivity
                val data = value as SpinnerModel
                val intent = Intent(activity.getActivityContext(), SpinnerPickerActivity::class.java).apply {
                    // The spinner model is sent as an extra under OBJECT, so it has to be a type
                    // an Intent can carry.
                    putExtra("OBJECT", data)
                }
                activity.startActivity(intent)
            }
            12 -> {
                val activity = target as SplashScreenActivity
                val isGranted = value as Unit
                // From API 33 the event is emitted only if notifications are already allowed.
                // Otherwise a permission request with request code 1 is made, and this branch
                // emits nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    when (ContextCompat.checkSelfPermission(
                        activity,
                        android.Manifest.permission.POST_NOTIFICATIONS
                    )) {
                        PackageManager.PERMISSION_GRANTED -> {
                            // Permission is granted, proceed with your logic or action
                            activity.permissionEvent.emit(isGranted)
                        }
                        else -> {
                            // Request permission
                            ActivityCompat.requestPermissions(
                                activity,
                                arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                                1
                            )
                        }
                    }
                } else {
                    // For older versions, assume permission is granted
                    activity.permissionEvent.emit(isGranted)
                }
            }
            13 -> {
                val fragment = target as LoginFragment
                val intent = Intent(fragment.requireFragmentContext(), ResetPasswordActivity::class.java)
                fragment.startActivity(intent)
            }
            14 -> {
                val binding = target as SpinnerFormScrollBinding
                val item = value as Currency
                // Shows the currency's mobile code together with its flag in the fourth spinner.
                binding.fourthSpinner.setValue(item.mobileCode, item.flag)
            }
            15 -> {
                val fragment = target as SocialConfirmDialog
                // The splash screen starts before the host activity finishes and the dialog is
                // dismissed, so the user lands on the splash screen instead of returning to this
                // activity.
                Intent(fragment.requireDialogContext(), CustomSplashScreenActivity::class.java).apply {
                    fragment.startActivity(this)
                    fragment.requireActivity().finish()
                    fragment.dismiss()
                }
            }
            16 -> {
                val viewModel = target as ForgotPasswordViewModel
                val spinnerList = arrayListOf<SpinnerModelListData>()
                // Missing master data or a missing currency list gives an empty spinner instead of
                // an error. A null currency entry still adds a row, with null fields.
                val currencies = viewModel.sessionManager.masterData()?.currencyList ?: arrayListOf()
                currencies.forEach { mCurrency ->
                    spinnerList.add(SpinnerModelListData(mCurrency?.mobileCode, mCurrency?.flag))
                }
                viewModel.spinnerEvent.emit(
                    SpinnerModel(
                        title = R.string.choose_country_code,
                        spinnerType = SpinnerType.COUNTRY_CODE,
                        spinnerList = spinnerList
                    )
                )
            }
            17 -> {
                val viewModel = target as SocialRegisterViewModel
                val spinnerList = arrayListOf<SpinnerModelListData>()
                val currencies = viewModel.sessionManager.masterData()?.currencyList ?: arrayListOf()
                // Unlike kind 16, each row here is labelled with the currency's country instead of
                // its mobile code, though the title and spinner type are the same.
                currencies.forEach { mCurrency ->
                    spinnerList.add(SpinnerModelListData(mCurrency?.country, mCurrency?.flag))
                }
                viewModel.spinnerEvent.emit(
                    SpinnerModel(
                        title = R.string.choose_country_code,
                        spinnerType = SpinnerType.COUNTRY_CODE,
                        spinnerList = spinnerList
                    )
                )
            }
            18 -> {
                val activity = target as BetOneConfirmationActivity
                // The index is emitted only on a true dialog result. A false result does nothing.
                val index = value as Int
                ViewUtils.showCommonDialog(
                    activity.supportFragmentManager,
                    CommonDialogModel(
                        activity.getString(R.string.cancel_bet),
                        activity.getString(R.string.cancel_bet_desc),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel),
                        R.drawable.img_bg_cancel_bet,
                        false
                    )
                ) { ok ->
                    if (ok) {
                        // For example, confirming the dialog opened for the bet at index 2 emits 2
                        // to the confirm event.
                        activity.confirmBetDialogEvent.emit(index)
                    }
                }
            }
            19 -> {
                val fragment = target as MatchListFragment
                val list = value as ArrayList<Announcements>
                fragment.adapterHolder.value()?.setItems(list)
                // A new adapter is built on every call, with one page per announcement in list
                // order, and it replaces whatever adapter the pager held before.
                val adapter = FragmentCreatorAdapter(fragment.childFragmentManager, fragment.lifecycle)
                list.forEach { item ->
                    adapter.addFragmentCreator(AnnouncementFragmentCreator(item, 1))
                }
                val binding = fragment.binding as ViewPagerTabBinding
                binding.viewPager.adapter = adapter
                // The listener is stored in the relay first and then read back to register it. The
                // non-null assertion depends on this accept call just before it.
                fragment.pageChangeRelay.accept(PageChangeListener(fragment))
                binding.viewPager.registerOnPageChangeCallback(fragment.pageChangeRelay.value()!!)
                // Swiping is turned off, so pages change only through the tabs or through code.
                binding.viewPager.isUserInputEnabled = false
                val tabLayout = binding.tabLayout
                // The tab configuration callback is empty, so this code gives the tabs no text or
                // icon.
                TabLayoutMediator(tabLayout, binding.viewPager) { _, _ -> }.attach()
            }
            20 -> {
                val fragment = target as PartnershipFragment
                fragment.dismiss()
            }
            21 -> {
                val fragment = target as WebViewDialogFragment
                val webViewModel = value as BaseWebViewModel
                // The URL and title id travel as extras, and the dialog is dismissed right after
                // the web activity is started.
                Intent(fragment.requireDialogContext(), BaseWebViewActivity::class.java).apply {
                    putExtra("URL", webViewModel.url)
                    putExtra("TITLE_ID", webViewModel.titleId)
                    fragment.startActivity(this)
                    fragment.dismiss()
                }
            }
            22 -> {
                val viewModel = target as PartnershipViewModel
                viewModel.backSignal.emit(Unit)
            }
            23 -> {
                val activity = target as ChangeDisplayFontSizeActivity
                Intent(activity.getActivityContext(), CustomSplashScreenActivity::class.java).apply {
                    // Clearing the task and starting a new one drops every existing activity, so
                    // the app is rebuilt from the splash screen.
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(this)
                }
            }
            24 -> {
                val viewModel = target as CustomAppNameViewModel
                // The stored choice is emitted first, followed by the fixed list of four name and
                // icon pairs, in the order they are added below.
                viewModel.savedChoice.emit(viewModel.appNameStore.current())
                val list = arrayListOf<CustomAppNameAndIcon>()
                list.add(CustomAppNameAndIcon(R.string.app_name, R.drawable.ic_launcher))
                list.add(CustomAppNameAndIcon(R.string.app_name_lotus, R.drawable.ic_launcher_malaysia))
                list.add(CustomAppNameAndIcon(R.string.app_name_gold, R.drawable.ic_launcher_india))
                list.add(CustomAppNameAndIcon(R.string.app_name_silver, R.drawable.ic_launcher_mexico))
                viewModel.listSubject.emit(list)
            }
            25 -> {
                val activity = target as PromotionActivity
                val list = value as ArrayList<ReferralCover>
                val adapter = activity.adapterHolder.value()
                // If no adapter is held, the list is dropped silently.
                adapter?.setItems(list)
            }
            26 -> {
                val binding = target as SettingBinding
                val label = value as String
                binding.valueText.text = label
            }
            27 -> {
                val fragment = target as AppVersionDialog
                val url = value as String
                // The string is parsed without any check. If no installed activity handles the
                // resulting URI, startActivity throws ActivityNotFoundException.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                fragment.startActivity(intent)
            }
            28 -> {
                val fragment = target as ItemListFragment
                val url = value as String
                // Behaves like kind 27, but is hosted by ItemListFragment instead of the version
                // dialog.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                fragment.startActivity(intent)
            }
            else -> {
                val presenter = target as ProfilePresenter
                presenter.refresh()
            }
        }
    }

    /**
     * The instance acts as a dependency factory: the target is cast to a key and handed to the
     * registrar together with the container, and the registrar's result is returned as the
     * instance.
     */
    override fun create(container: DependencyContainer): Any {
        return RemoteConfigRegistrar.a(target as QualifiedKey, container)
    }

    /**
     * The fetch result is ignored. The continuation completes at once with the target, so the
     * target has to already hold the expected result type.
     */
    override fun then(result: com.google.firebase.remoteconfig.internal.b_2?): Task<com.google.firebase.remoteconfig.internal.c_2.a_2> {
        return Tasks.forResult(target as com.google.firebase.remoteconfig.internal.c_2.a_2)
    }
}
