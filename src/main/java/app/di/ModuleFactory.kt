package app.di

import app.authenticate.account.QuickLoginViewModel
import app.screen.EditorViewModel
import app.wallet.DepositViewModel
import app.wallet.HistoryViewModel
import app.wallet.TransferViewModel
import app.wallet.viewmodel.WalletViewModel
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
                viewModel { WalletViewModel(androidApplication(), get(), get(), get()) }
                viewModel { TransferViewModel(androidApplication(), get(), get()) }
                viewModel { EditorViewModel(androidApplication(), get(), get(), get()) }
                viewModel { HistoryViewModel(androidApplication(), get(), get()) }
                viewModel { DepositViewModel(androidApplication(), get(), get(), get()) }
            }
            else -> {}
        }
    }
}
