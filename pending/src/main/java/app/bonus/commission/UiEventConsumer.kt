/*
 * Routes values emitted by an RxJava stream to the handler for one target, so a single class can
 * serve many screens and view models. Each instance is fixed to one target and one kind when it is
 * built. accept uses kind to choose a branch, casts the target and the value to that branch's
 * types, and calls a private extension handler on the target. The handlers set text or switches on
 * view bindings, pass values to view model fields, start or finish activities, and dismiss
 * dialogs. commitContent is a separate path that only works when the target is an i_2, and it does
 * not use kind.
 */
package app.bonus.commission

import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import com.evneren.my4dm1.common.model.AppsFlyerData
import com.evneren.my4dm1.module.authenticate.ui.activity.CustomSplashScreenActivity
import com.evneren.my4dm1.module.bet.ui.activity.BetOneConfirmationActivity
import com.evneren.my4dm1.module.bet.ui.activity.BetThreeActivity
import com.evneren.my4dm1.module.bet.ui.activity.BetTwoActivity
import com.evneren.my4dm1.module.bet.ui.activity.HowToBetThreeActivity
import com.evneren.my4dm1.module.bet.ui.activity.HowToBetTwoActivity
import com.evneren.my4dm1.module.main.ui.activity.BlogActivity
import com.evneren.my4dm1.module.main.ui.activity.ChangeLanguageActivity
import com.evneren.my4dm1.module.main.ui.activity.MainActivity
import com.evneren.my4dm1.module.main.ui.activity.PromotionActivity
import com.evneren.my4dm1.module.wallet.ui.activity.OrderDetailActivity
import com.evneren.my4dm1.server.response.BetCover
import com.evneren.my4dm1.server.response.Currency
import com.evneren.my4dm1.server.response.GetPackageInfoCover
import com.evneren.my4dm1.server.response.UserCover
import com.evneren.my4dm1.server.response.UserList
import app.adapter.BonusCommissionAdapter
import app.adapter.ReferralAdapter
import app.api.ProfileApi
import app.appname.CustomAppNameViewModel
import app.core.LoadingState
import app.viewmodel.ProfileViewModel
import app.viewmodel.PackageViewModel
import app.viewmodel.UserActionViewModel
import app.viewmodel.ResultHandler
import app.viewmodel.ApiErrorHandler
import app.viewmodel2.AnnouncementViewModel
import app.core.BaseViewModel
import app.viewmodel2.DailyCheckInViewModel
import app.viewmodel2.PartnershipViewModel
import app.ui.adapter.PartnershipAdapter
import app.ui.databinding.SplashScreenBinding
import app.ui.databinding.TitleBinding
import app.ui.databinding.ButtonTextBinding
import app.ui.databinding.BetKeyboardBinding
import app.ui.databinding.BetOneConfirmationBinding
import app.ui.databinding.ProgressBinding
import app.ui.databinding.ResetPasswordBinding
import app.ui.databinding.SettingActivityBinding
import app.ui.databinding.SocialConfirmBinding
import app.authenticate.social.SocialConfirmDialog
import app.betting.ui.PartnershipFragment
import app.core.BaseBottomSheetFragment
import app.betting.ui.BlogDialogFragment
import app.promotion.PromotionImageFragment
import app.util.showDialog
import io.reactivex.rxjava3.functions.Consumer
import Q.I_2
import S.f_2
import androidx.appcompat.widget.i_2

/** Hands each emitted value to the handler chosen by [kind]. */
class UiEventConsumer(
    val target: Any,
    val kind: Int
) : Consumer<Any> {

    /** Passes content committed by an input method on to the target view. */
    fun commitContent(info: f_2, flags: Int, extras: Bundle?): Boolean {
        // The cast throws ClassCastException when the instance was built with any other kind of
        // target, so this method only suits instances whose target is an i_2.
        val view = target as i_2
        val sdkInt = Build.VERSION.SDK_INT
        // bundle starts as the caller's extras and is only replaced inside the permission branch;
        // below API 25, or when bit 1 is clear, extras go through unchanged, null included.
        var bundle = extras
        // Bit 1 asks for a read permission on the committed content
        if (sdkInt >= 25 && (flags and 1) != 0) {
            // For example, flags 3 gives 3 and 1 = 1 and enters this branch on API 25 or later,
            // while flags 2 gives 0 and skips it.
            try {
                info.a.b()
            } catch (e: Exception) {
                // Any exception here ends the call with false before the clip is built, so nothing
                // is handed to the view.
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val inputContentInfo = info.a.e() as Parcelable
            // A copy is made instead of writing into extras, so the caller's Bundle stays
            // unchanged; a null extras becomes a new empty Bundle.
            bundle = if (bundle == null) Bundle() else Bundle(bundle)
            // The content info is stored under this key in the bundle that is later passed to
            // builder.setExtras.
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val impl = info.a
        // The clip pairs impl.d() as its description with a single item made from impl.a();
        // impl.c() is added to the builder afterwards.
        val clip = ClipData(impl.d(), ClipData.Item(impl.a()))
        val builder: Q.f_2.b_2
        // On API 31 and later the builder comes from a_2, and older versions fill the fields of a
        // c_2 directly; both get the same clip and the value 2 before the shared calls below.
        if (sdkInt >= 31) {
            builder = Q.f_2.a_2(clip, 2)
        } else {
            val compatBuilder = Q.f_2.c_2()
            builder = compatBuilder
            compatBuilder.a = clip
            compatBuilder.b = 2
        }
        builder.a(impl.c())
        builder.setExtras(bundle)
        // The result is true only when I_2.h returns null for this view and payload; any non-null
        // return gives false.
        return I_2.h(view, builder.build()) == null
    }

    /**
     * kind picks one branch and fixes both casts, so the target and the value must match that
     * branch's types or a ClassCastException is thrown. For example, kind 19 with value 2 casts
     * the target to AnnouncementViewModel and calls consume_19(2). Any kind outside 0 to 27,
     * negative values included, falls to the else branch, which expects a ProgressBinding and a
     * Float.
     */
    override fun accept(value: Any) {
        when (kind) {
            0 -> with(target as BonusCommissionFragment) { consume_0(value as Boolean) }
            1 -> with(target as DownlineFragment) { consume_1(value as ArrayList<*>) }
            2 -> with(target as ButtonTextBinding) { consume_2(value as UserList) }
            // Branches that cast to Unit accept only the Unit object, so their streams must emit
            // Unit itself.
            3 -> with(target as ProfileViewModel) { consume_3(value as Unit) }
            4 -> with(target as PackageViewModel) { consume_4(value as GetPackageInfoCover) }
            5 -> with(target as UserActionViewModel) { consume_5(value as UserList) }
            6 -> with(target as CustomSplashScreenActivity) { consume_6(value as Unit) }
            7 -> with(target as SplashScreenBinding) { consume_7(value as String) }
            8 -> with(target as ResetPasswordBinding) { consume_8(value as Currency) }
            9 -> with(target as SocialConfirmDialog) { consume_9(value as Currency) }
            10 -> with(target as BetOneConfirmationBinding) { consume_10(value as String) }
            11 -> with(target as BetOneConfirmationActivity) { consume_11(value as BetCover) }
            12 -> with(target as BetKeyboardBinding) { consume_12(value as Boolean) }
            13 -> with(target as BetThreeActivity) { consume_13(value as Boolean) }
            14 -> with(target as BetTwoActivity) { consume_14(value as Unit) }
            15 -> with(target as BaseBottomSheetFragment) { consume_15(value as Unit) }
            16 -> with(target as PartnershipFragment) { consume_16(value as ArrayList<*>) }
            17 -> with(target as TitleBinding) { consume_17(value as String) }
            18 -> with(target as BlogDialogFragment) { consume_18(value as Unit) }
            19 -> with(target as AnnouncementViewModel) { consume_19(value as Int) }
            20 -> with(target as PartnershipViewModel) { consume_20(value as ArrayList<*>) }
            21 -> with(target as BaseViewModel) { consume_21(value as Unit) }
            22 -> with(target as DailyCheckInViewModel) { consume_22(value as Unit) }
            23 -> with(target as BlogActivity) { consume_23(value as Int) }
            24 -> with(target as ChangeLanguageActivity) { consume_24(value as Unit) }
            25 -> with(target as CustomAppNameViewModel) { consume_25(value as Int) }
            26 -> with(target as PromotionActivity) { consume_26(value as String) }
            27 -> with(target as SettingActivityBinding) { consume_27(value as Boolean) }
            else -> with(target as ProgressBinding) { consume_28(value as Float) }
        }
    }

    /**
     * The result of j() is cast to a nullable adapter: a null result skips the update, and a
     * non-null result of another type throws.
     */
    private fun BonusCommissionFragment.consume_0(it: Boolean) {
        (adapterHolder.j() as BonusCommissionAdapter?).let { it1 -> it1?.enabled = it }
    }

    /**
     * This follows the same nullable cast pattern as consume_0, and the list reaches updateList
     * only when an adapter is present.
     */
    private fun DownlineFragment.consume_1(it: ArrayList<*>) {
        (adapter.j() as ReferralAdapter?).let { it1 -> it1?.updateList(it) }
    }

    /**
     * The three fields show, in order, the turnover username, the last deposit date and the total
     * turnover from the same UserList.
     */
    private fun ButtonTextBinding.consume_2(it: UserList) {
        with(this) {
            firstText.setTextValue(it.totalTurnoverUsername)
            secondText.setTextValue(it.lastDepositDate)
            thirdText.setTextValue(it.totalTurnover)
        }
    }

    /**
     * The emitted Unit only triggers the call. loadingSignal gets LOADING first, then the referral
     * request is created with 60L and subscribed with a ResultHandler built with 2 and an
     * ApiErrorHandler built with 1, both bound to this view model.
     */
    private fun ProfileViewModel.consume_3(it: Unit) {
        loadingSignal.f(LoadingState.LOADING)
        subscribe(apiClientFactory.create(ProfileApi::class.java, 60L).getReferral(), ResultHandler(this, 2), ApiErrorHandler(this, 1))
    }

    private fun PackageViewModel.consume_4(it: GetPackageInfoCover) {
        packageInfo.f(it)
    }

    private fun UserActionViewModel.consume_5(it: UserList) {
        userList.f(it)
    }

    /**
     * NEW_TASK with CLEAR_TASK makes MainActivity the root of a new task and removes the
     * activities already there, so back does not return to the splash screen.
     */
    private fun CustomSplashScreenActivity.consume_6(it: Unit) {
        val intent = Intent(getActivityContext(), MainActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    private fun SplashScreenBinding.consume_7(it: String) {
        title.setText(it)
    }

    /**
     * The mobile code and the flag both come from the same Currency value.
     */
    private fun ResetPasswordBinding.consume_8(it: Currency) {
        phone.setMobileCode(it.mobileCode, it.flag)
    }

    /**
     * binding!! throws NullPointerException if the dialog has no binding when a value arrives, and
     * the cast requires a SocialConfirmBinding.
     */
    private fun SocialConfirmDialog.consume_9(it: Currency) {
        (binding!! as SocialConfirmBinding).country.setEditTextText(it.country)
    }

    private fun BetOneConfirmationBinding.consume_10(it: String) {
        infoText.text = it
    }

    /**
     * The BetCover goes under the OBJECT key, so it must be a type putExtra accepts. finish()
     * removes the confirmation screen once the detail screen has been started.
     */
    private fun BetOneConfirmationActivity.consume_11(it: BetCover) {
        val intent = Intent(getActivityContext(), OrderDetailActivity::class.java)
        intent.putExtra("OBJECT", it)
        startActivity(intent)
        finish()
    }

    private fun BetKeyboardBinding.consume_12(it: Boolean) {
        enableSwitch.setChecked(it)
    }

    /**
     * The transition is turned off only when the emitted flag is true; otherwise the default
     * animation plays.
     */
    private fun BetThreeActivity.consume_13(it: Boolean) {
        startActivity(Intent(getActivityContext(), HowToBetThreeActivity::class.java))
        if (it) {
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Unlike consume_13, this handler always turns the animation off.
     */
    private fun BetTwoActivity.consume_14(it: Unit) {
        startActivity(Intent(getActivityContext(), HowToBetTwoActivity::class.java))
        overridePendingTransition(0, 0)
    }

    /**
     * Any BaseBottomSheetFragment subtype bound here dismisses itself on each emission.
     */
    private fun BaseBottomSheetFragment.consume_15(it: Unit) {
        dismiss()
    }

    private fun PartnershipFragment.consume_16(it: ArrayList<*>) {
        (partnershipAdapter.j() as PartnershipAdapter?).let { it1 -> it1?.setList(it) }
    }

    private fun TitleBinding.consume_17(it: String) {
        titleText.setText(it)
    }

    /**
     * The blog screen is started from the fragment's context before the dialog is dismissed.
     */
    private fun BlogDialogFragment.consume_18(it: Unit) {
        startActivity(Intent(getFragmentContext(), BlogActivity::class.java))
        dismiss()
    }

    private fun AnnouncementViewModel.consume_19(it: Int) {
        menuSelection.f(it)
    }

    private fun PartnershipViewModel.consume_20(it: ArrayList<*>) {
        partnerships.f(it)
    }

    /**
     * Each emission calls refresh, and the Unit value itself is not used.
     */
    private fun BaseViewModel.consume_21(it: Unit) {
        refresh()
    }

    /**
     * The event carries two string entries. The currency is turned into text with toString. The
     * username becomes the text null when there is no user or no username, because toString is
     * applied to the nullable result.
     */
    private fun DailyCheckInViewModel.consume_22(it: Unit) {
        val manager = appsFlyerManager
        val map = HashMap<String, String>()
        val session = manager.sessionManager
        map["my4dm1_currency"] = session.getCurrency().toString()
        val cover: UserCover? = session.getUser()
        map["my4dm1_username"] = (cover?.username).toString()
        manager.logEvent(AppsFlyerData("claim_daily_check_in", map))
    }

    private fun BlogActivity.consume_23(it: Int) {
        binding.list.selectPage(it, false)
    }

    /**
     * The app restarts from the splash screen in a cleared task, and then this activity finishes.
     */
    private fun ChangeLanguageActivity.consume_24(it: Unit) {
        val intent = Intent(getActivityContext(), CustomSplashScreenActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * The same index is passed to both appNameSelected and appNameShown.
     */
    private fun CustomAppNameViewModel.consume_25(it: Int) {
        appNameSelected.f(it)
        appNameShown.f(it)
    }

    /**
     * The string goes under the STRING key as the fragment's arguments before the fragment is
     * passed to showDialog with the activity's supportFragmentManager.
     */
    private fun PromotionActivity.consume_26(it: String) {
        val bundle = Bundle()
        bundle.putString("STRING", it)
        PromotionImageFragment().apply { arguments = bundle }.showDialog(supportFragmentManager)
    }

    private fun SettingActivityBinding.consume_27(it: Boolean) {
        switchView.setChecked(it)
    }

    /**
     * This handler is reached for every kind not matched above, so the value must be a Float.
     */
    private fun ProgressBinding.consume_28(it: Float) {
        progress.setProgress(it)
    }

}
