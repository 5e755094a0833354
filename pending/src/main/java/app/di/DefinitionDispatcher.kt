/*
 * Implements one shared two-argument function whose behaviour is chosen by the integer fixed at
 * construction. Kind 0 merges a coroutine context element into an accumulated context. All other
 * kinds cast the first argument to a Koin Scope, resolve the collaborators they need from it, and
 * return a newly built view model or service. Because the kind is stored once, each instance acts
 * either as a single fold step or as a single definition, and callers must cast the Any result to
 * the type they expect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import android.app.Application
import android.content.Context
import app.authenticate.account.SocialRegisterViewModel
import app.bet.BetOneViewModel
import app.bet.ReaderViewModel
import app.bluetooth.AppsFlyerManager
import app.bluetooth.BluetoothConnection
import app.bluetooth.ConfigStore
import app.bluetooth.EventSubscribeManager
import app.bluetooth.LanguageManager
import app.bluetooth.SessionManager
import app.bluetooth.SignatureManager
import app.bluetooth.UserSettings
import app.data.ApiClient
import app.data.AppConfig
import app.data.BetRepository
import app.data.ContactRepository
import app.data.SessionStore
import app.data.WalletRepository
import app.screen.DashboardViewModel
import app.screen.DetailViewModel
import app.screen.EditorViewModel
import app.screen.SplashViewModel
import app.storage.AppStorage
import app.storage.LiveDataFactory
import app.task.TaskRunner
import app.viewmodel.BonusViewModel
import app.viewmodel.ProfileViewModel
import app.viewmodel2.AnnouncementViewModel
import app.viewmodel2.HomeViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import viewmodel.CheckoutViewModel
import viewmodel.ContactListViewModel
import viewmodel.LanguageListViewModel
import viewmodel.OnboardingViewModel
import viewmodel.SearchViewModel
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Shared two-argument function: [kind] 0 is the folding step of [CoroutineContext.plus],
 * every other kind builds one Koin definition from its scope.
 */
class DefinitionDispatcher(private val kind: Int) : (Any?, Any?) -> Any {
    /**
     * Returns Any so that one signature serves both uses. A wrong argument type shows up as a
     * ClassCastException from the casts below.
     */
    override fun invoke(first: Any?, second: Any?): Any {
        if (kind == 0) {
            // Adds the element to the accumulated context, keeping the interceptor last
            val acc = first as CoroutineContext
            val element = second as CoroutineContext.Element
            // Removing the element's key first means a repeated key replaces the earlier entry
            // instead of appearing twice.
            val removed = acc.minusKey(element.key)
            // If the accumulated context held only that key or nothing at all, the element alone
            // is the result.
            if (removed === EmptyCoroutineContext) return element
            // Without an interceptor, the element is simply appended on the right of what remains.
            val interceptor = removed[ContinuationInterceptor] ?: return CombinedContext(removed, element)
            val left = removed.minusKey(ContinuationInterceptor)
            return if (left === EmptyCoroutineContext) {
                // Only the interceptor remained besides the new element, so the pair is formed
                // directly with the interceptor outermost.
                CombinedContext(element, interceptor)
            } else {
                CombinedContext(CombinedContext(left, element), interceptor)
            }
        }
        // For every nonzero kind the first argument must be a Koin Scope, and the second argument
        // is not read.
        val scope = first as Scope
        // Each branch resolves its dependencies with scope.get, which in Koin throws when a type
        // has no definition. Every type a branch asks for must therefore be registered before that
        // branch runs.
        return when (kind) {
            1 -> {
                val app = scope.get<Application>()
                val wallet = scope.get<WalletRepository>()
                val flyer = scope.get<AppsFlyerManager>()
                val bus = scope.get<EventSubscribeManager>()
                DashboardViewModel(app, wallet, flyer, bus)
            }
            2 -> {
                val app = scope.get<Application>()
                val session = scope.get<SessionManager>()
                ContactListViewModel(app, session)
            }
            3 -> {
                val app = scope.get<Application>()
                val bets = scope.get<BetRepository>()
                val wallet = scope.get<WalletRepository>()
                val session = scope.get<SessionManager>()
                val bus = scope.get<EventSubscribeManager>()
                BetOneViewModel(app, bets, wallet, session, bus)
            }
            4 -> {
                val app = scope.get<Application>()
                // The value named wallet holds the BetRepository instance.
                val wallet = scope.get<BetRepository>()
                val session = scope.get<SessionManager>()
                val flyer = scope.get<AppsFlyerManager>()
                val bus = scope.get<EventSubscribeManager>()
                ReaderViewModel(app, wallet, session, flyer, bus)
            }
            5 -> {
                val app = scope.get<Application>()
                val data = scope.get<ApiClient>()
                val prefs = scope.get<SessionManager>()
                val bus = scope.get<EventSubscribeManager>()
                SearchViewModel(app, data, prefs, bus)
            }
            6 -> {
                val app = scope.get<Application>()
                val cfg = scope.get<AppConfig>()
                ProfileViewModel(app, cfg)
            }
            7 -> {
                val app = scope.get<Application>()
                val prefs = scope.get<AppConfig>()
                BonusViewModel(app, prefs)
            }
            8 -> {
                val app = scope.get<Application>()
                val sess = scope.get<SessionManager>()
                val data = scope.get<ApiClient>()
                val hmac = scope.get<SignatureManager>()
                val flyer = scope.get<AppsFlyerManager>()
                val bus = scope.get<EventSubscribeManager>()
                // The constructor order differs from the retrieval order: the ApiClient and the
                // AppsFlyer and event managers come before the session and signature managers.
                SocialRegisterViewModel(app, data, flyer, bus, sess, hmac)
            }
            9 -> {
                val app = scope.get<Application>()
                val prefs = scope.get<SessionManager>()
                AnnouncementViewModel(app, prefs)
            }
            10 -> {
                val app = scope.get<Application>()
                val prefs = scope.get<UserSettings>()
                val cfg = scope.get<ConfigStore>()
                val bus = scope.get<EventSubscribeManager>()
                OnboardingViewModel(app, prefs, cfg, bus)
            }
            11 -> {
                val app = scope.get<Application>()
                val wallet = scope.get<WalletRepository>()
                val hmac = scope.get<SignatureManager>()
                val splash = SplashViewModel(app)
                // After the splash view model is built, LiveDataFactory.create is called five
                // times and then build once. Their results are discarded, and the splash instance
                // is returned.
                LiveDataFactory.create()
                LiveDataFactory.create()
                LiveDataFactory.create()
                LiveDataFactory.create()
                LiveDataFactory.create()
                LiveDataFactory.build()
                splash
            }
            12 -> {
                val app = scope.get<Application>()
                val wallet = scope.get<WalletRepository>()
                val session = scope.get<SessionManager>()
                val hmac = scope.get<SignatureManager>()
                val flyer = scope.get<AppsFlyerManager>()
                val bus = scope.get<EventSubscribeManager>()
                DetailViewModel(app, wallet, session, hmac, flyer, bus)
            }
            13 -> {
                val app = scope.get<Application>()
                val wallet = scope.get<SessionStore>()
                val data = scope.get<WalletRepository>()
                val session = scope.get<SessionManager>()
                val bus = scope.get<EventSubscribeManager>()
                // Here the event manager is passed before the session manager, and the
                // SessionStore comes second.
                HomeViewModel(app, wallet, data, bus, session)
            }
            14 -> {
                val app = scope.get<Application>()
                // The value named hmac holds the SessionManager instance.
                val hmac = scope.get<SessionManager>()
                val ledger = scope.get<LanguageManager>()
                LanguageListViewModel(app, hmac, ledger)
            }
            15 -> {
                val app = scope.get<Application>()
                val data = scope.get<WalletRepository>()
                val prefs = scope.get<SessionManager>()
                val hmac = scope.get<SignatureManager>()
                val flyer = scope.get<AppsFlyerManager>()
                val bus = scope.get<EventSubscribeManager>()
                EditorViewModel(app, data, prefs, hmac, flyer, bus)
            }
            16 -> {
                val ctx = scope.get<Context>()
                // The Context comes from a plain scope lookup, unlike kind 17, which uses
                // androidContext.
                ConfigStore(ctx)
            }
            // androidContext() reads the Android context registered with Koin and fails if none
            // was registered.
            17 -> AppStorage(scope.androidContext())
            // Kinds 18 and 20 to 22 take no dependencies and construct a new object on every call.
            // Whether that object is shared depends on how the definition is registered.
            18 -> TaskRunner()
            19 -> {
                val mgr = scope.get<SessionManager>()
                LanguageManager(mgr)
            }
            20 -> BluetoothConnection()
            21 -> AppConfig()
            22 -> BetRepository()
            else -> {
                val app = scope.get<Application>()
                val hmac = scope.get<SessionManager>()
                val data = scope.get<ContactRepository>()
                val flyer = scope.get<AppsFlyerManager>()
                val bus = scope.get<EventSubscribeManager>()
                CheckoutViewModel(app, hmac, data, flyer, bus)
            }
        }
    }
}
