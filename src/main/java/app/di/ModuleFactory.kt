/*
 * Declares the screens' view models for Koin and implements (Module) -> Unit, so an instance can
 * serve as a module's declaration block. For kind 1 it adds one viewModel definition per screen
 * view model. Each definition builds its view model from the Application and from dependencies
 * resolved out of the same Koin graph. No lambda runs at registration: Koin calls a lambda only
 * when a screen first asks for that view model, so a missing dependency fails then rather than at
 * startup.
 */
package app.di

import app.authenticate.account.QuickLoginViewModel
import app.authenticate.account.LoginViewModel
import app.authenticate.account.RegisterViewModel
import app.authenticate.account.ForgotPasswordViewModel
import app.authenticate.account.SocialRegisterViewModel
import app.viewmodel3.SpinnerViewModel
import app.viewmodel.BonusViewModel
import app.viewmodel.ChangePasswordViewModel
import app.viewmodel.EditProfileViewModel
import app.viewmodel.EditProfileViewModel2
import app.viewmodel.PackageViewModel
import app.viewmodel.ProfileViewModel
import app.viewmodel.ReferralViewModel
import app.viewmodel.UserActionViewModel
import app.viewmodel2.HomeViewModel
import app.viewmodel2.AnnouncementViewModel
import app.viewmodel2.PartnershipViewModel
import app.promotion.PromotionViewModel
import viewmodel.ContactListViewModel
import viewmodel.ContactUsViewModel
import app.screen.EditorViewModel
import app.wallet.DepositViewModel
import app.wallet.HistoryViewModel
import app.wallet.TransferViewModel
import app.wallet.viewmodel.WalletViewModel
import viewmodel.LanguageListViewModel
import viewmodel.MainViewModel
import viewmodel.FontDisplaySizeViewModel
import viewmodel.OnboardingViewModel
import app.viewmodel.SettingsViewModel
import app.appname.CustomAppNameViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel

/**
 * The body of a Koin module: kind 1 registers the screens' view models, kind 2 what the
 * repositories need beyond [app.core.DataModuleSetup].
 */
class ModuleFactory(private val kind: Int) : (Module) -> Unit {

    /**
     * kind is fixed at construction, so one instance always fills a module with the same
     * definitions.
     */
    override fun invoke(module: Module) {
        when (kind) {
            // with(module) makes viewModel and get resolve against this module, as they would
            // inside a module { } block.
            1 -> with(module) {
                // Each get() asks Koin for an instance of the type of the constructor parameter in
                // that position, so the number of get() calls must match the constructor. Adding a
                // parameter means adding a get() and registering its type somewhere in the graph.
                viewModel { QuickLoginViewModel(androidApplication(), get(), get(), get(), get(), get()) }
                viewModel { LanguageListViewModel(androidApplication(), get(), get()) }
                viewModel { MainViewModel(androidApplication(), get(), get()) }
                viewModel { SettingsViewModel(androidApplication(), get(), get(), get()) }
                // androidApplication() only works when Koin was started with the Android context;
                // otherwise resolving any definition here throws.
                viewModel { FontDisplaySizeViewModel(androidApplication(), get()) }
                viewModel { CustomAppNameViewModel(androidApplication(), get()) }
                // Only the Application is passed, so this view model takes nothing else from the
                // graph. The same holds for the other one-argument definitions below.
                viewModel { OnboardingViewModel(androidApplication()) }
                viewModel { LoginViewModel(androidApplication(), get(), get(), get(), get()) }
                viewModel { RegisterViewModel(androidApplication(), get(), get(), get(), get(), get()) }
                viewModel { ForgotPasswordViewModel(androidApplication(), get(), get(), get()) }
                viewModel { SocialRegisterViewModel(androidApplication(), get(), get(), get(), get(), get()) }
                viewModel { SpinnerViewModel(androidApplication(), get()) }
                // Fully qualified names here and further down take the place of imports and
                // resolve the same way.
                viewModel { app.viewmodel3.SpinnerProviderViewModel(androidApplication(), get()) }
                viewModel { ChangePasswordViewModel(androidApplication(), get()) }
                viewModel { EditProfileViewModel(androidApplication(), get(), get(), get(), get(), get()) }
                viewModel { EditProfileViewModel2(androidApplication(), get(), get(), get()) }
                viewModel { ProfileViewModel(androidApplication(), get()) }
                viewModel { ReferralViewModel(androidApplication(), get()) }
                viewModel { UserActionViewModel(androidApplication(), get()) }
                viewModel { PackageViewModel(androidApplication(), get(), get()) }
                viewModel { HomeViewModel(androidApplication(), get(), get(), get()) }
                viewModel { AnnouncementViewModel(androidApplication(), get()) }
                viewModel { PartnershipViewModel(androidApplication()) }
                viewModel { PromotionViewModel(androidApplication(), get()) }
                viewModel { ContactUsViewModel(androidApplication(), get(), get()) }
                viewModel { ContactListViewModel(androidApplication(), get()) }
                viewModel { viewmodel.ArticleListViewModel(androidApplication()) }
                viewModel { viewmodel.BlogViewModel(androidApplication()) }
                // The Koin viewModel DSL ties each instance to the requesting screen's
                // ViewModelStore, so it survives configuration changes and is cleared with that
                // screen.
                viewModel { app.bet.BetViewModel(androidApplication(), get(), get(), get(), get()) }
                viewModel { viewmodel.BetOneConfirmationViewModel(androidApplication(), get(), get()) }
                viewModel { app.bet.BetTwoViewModel(androidApplication(), get(), get(), get(), get(), get()) }
                viewModel { viewmodel.BetThreeViewModel(androidApplication(), get()) }
                viewModel { com.evneren.my4dm1.module.wallet.ui.activity.OrderDetailViewModel(androidApplication(), get(), get()) }
                viewModel { WalletViewModel(androidApplication(), get(), get(), get()) }
                viewModel { TransferViewModel(androidApplication(), get(), get()) }
                viewModel { EditorViewModel(androidApplication(), get(), get(), get()) }
                viewModel { HistoryViewModel(androidApplication(), get(), get()) }
                viewModel { DepositViewModel(androidApplication(), get(), get(), get()) }
                // The order of these definitions does not matter, since each get() is resolved
                // only when its view model is created.
                viewModel { BonusViewModel(androidApplication(), get()) }
            }
            else -> {}
        }
    }
}
