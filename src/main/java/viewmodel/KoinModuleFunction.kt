/*
 * Packs two unrelated functions behind one Function1 chosen by kind: 0 is a predicate on a
 * ContactUs, and any other value fills a Koin Module with app-wide singletons and returns Unit.
 * Each branch casts its argument, so callers must pass the type that matches kind.
 */
package viewmodel

import app.bluetooth.AppsFlyerManager
import app.bluetooth.BranchManager
import app.bluetooth.EventSubscribeManager
import app.bluetooth.LanguageManager
import app.bluetooth.SessionManager
import app.bluetooth.SignatureManager

import com.evneren.my4dm1.base.BaseApplication
import com.evneren.my4dm1.server.response.ContactUs

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

class KoinModuleFunction(
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val contact = arg as ContactUs?
                // True for contacts without a value or with one of the WhatsApp keys
                val isValueNullOrEmpty = contact?.value.isNullOrEmpty()
                (isValueNullOrEmpty || (contact?.key == "whatsapp_bot") || (contact?.key == "whatsapp_forgot") || (contact?.key == "whatsapp_otp"))
            }
            else -> {
                val module = arg as Module
        // Koin builds each single when it is first requested, so get() for LanguageManager and
        // AppsFlyerManager resolves then; this cast throws if the application is not a
        // BaseApplication.
        module.single { androidApplication() as BaseApplication }
        module.single { SessionManager(androidContext()) }
        module.single { SignatureManager() }
        module.single { LanguageManager(sessionManager = get()) }
        module.single { AppsFlyerManager(androidContext(), get()) }
        module.single { EventSubscribeManager() }
        module.single { BranchManager() }
                Unit
            }
        }
    }
}
