package app.core

import app.data.ApiClient
import app.data.AppConfig
import app.data.BetRepository
import app.data.ContactRepository
import app.data.SessionStore
import app.data.WalletRepository
import org.koin.core.module.Module

/**
 * Registers each data class as a Koin singleton; every get() resolves from the same graph, so each
 * constructor dependency must be declared too.
 */
class DataModuleSetup : (Module) -> Unit {

    override fun invoke(module: Module) {
        with(module) { single { ApiClient(get()) } }
        with(module) { single { SessionStore(get(), get()) } }
        with(module) { single { AppConfig(get()) } }
        with(module) { single { ContactRepository(get(), get()) } }
        with(module) { single { WalletRepository(get(), get(), get()) } }
        with(module) { single { BetRepository(get(), get(), get()) } }
    }
}
