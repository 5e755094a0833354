package app.di

import app.authenticate.account.QuickLoginViewModel
import app.viewmodel2.FavoritesViewModel
import app.viewmodel2.AnnouncementViewModel
import app.viewmodel2.PartnershipViewModel
import app.promotion.PromotionViewModel
import viewmodel.ContactListViewModel
import viewmodel.ContactUsViewModel
import viewmodel.LanguageListViewModel
import viewmodel.MainViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel

/**
 * The body of a Koin module: kind 1 registers the screens' view models, kind 2 what the
 * repositories need beyond [app.core.DataModuleSetup].
 */
class ModuleFactory(private val kind: Int) : (Module) -> Unit {

    override fun invoke(module: Module) {
        when (kind) {
            1 -> with(module) {
                viewModel { QuickLoginViewModel(androidApplication(), get(), get(), get(), get(), get()) }
                viewModel { LanguageListViewModel(androidApplication(), get(), get()) }
                viewModel { MainViewModel(androidApplication(), get(), get()) }
                viewModel { FavoritesViewModel(androidApplication(), get(), get(), get()) }
                viewModel { AnnouncementViewModel(androidApplication(), get()) }
                viewModel { PartnershipViewModel(androidApplication()) }
                viewModel { PromotionViewModel(androidApplication(), get()) }
                viewModel { ContactUsViewModel(androidApplication(), get(), get()) }
                viewModel { ContactListViewModel(androidApplication(), get()) }
            }
            else -> {}
        }
    }
}
