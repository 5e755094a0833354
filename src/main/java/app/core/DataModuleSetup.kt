/*
 * Registers the API client and four repositories as Koin singletons in the module passed in.
 * AppModules builds dataModule from it. Each instance is created on first request and then reused.
 */
package app.core

import app.repository.ApiClient
import app.repository.BetRepository
import app.repository.ContactRepository
import app.repository.ProfileRepository
import app.repository.WalletRepository
import org.koin.core.module.Module

class DataModuleSetup : (Module) -> Unit {

    override fun invoke(module: Module) {
        with(module) { single { ApiClient() } }
        with(module) { single { ContactRepository() } }
        with(module) { single { WalletRepository() } }
        with(module) { single { BetRepository() } }
        with(module) { single { ProfileRepository() } }
    }
}
