/*
 * Builds one Koin dependency per call, chosen by the integer tag fixed when the ModuleDefinition
 * is created. invoke matches the tag. Branches 0 to 14 and the else branch fetch their
 * collaborators from the same Scope by class, with no qualifier and no parameters, and pass them
 * to a view model constructor. Branches 15 to 23 build shared services, some with no arguments and
 * some from the Android context, AppStorage or a SessionManager. Collaborators come through the
 * scope, so whatever definitions it holds for those classes run before the object is built. A
 * given instance always yields the same kind of object.
 */
package app.core

import android.app.Application
import android.content.Context
import app.authenticate.account.LoginViewModel
import app.authenticate.account.RegisterViewModel
import app.bet.BetTwoListViewModel
import app.bluetooth.AppsFlyerManager
import app.bluetooth.BetOneScreenState
import app.bluetooth.BluetoothConnection
import app.bluetooth.BluetoothStateManager
import app.bluetooth.EventSubscribeManager
import app.bluetooth.SessionManager
import app.bluetooth.SignatureManager
import app.viewmodel.EditProfileViewModel
import app.viewmodel.PackageViewModel
import app.viewmodel.UserActionViewModel
import app.viewmodel2.ContactViewModel
import app.viewmodel2.PartnershipViewModel
import app.viewmodel3.SpinnerViewModel
import appname.CustomAppNameViewModel
import com.evneren.my4dm1.base.BaseApplication
import notification.AppNotificationManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.ApiClient
import repository.AppConfig
import repository.BetRepository
import repository.ContactRepository
import repository.WalletRepository
import util.AppStorage
import viewmodel.ContactFormViewModel
import viewmodel.ContactListViewModel
import wallet.BluetoothBetViewModel
import wallet.DetailViewModel
import wallet.WalletBalanceViewModel
import wallet.WalletViewModel

/**
 * Koin definition factory; [type] selects which dependency is built from the scope.
 */
class ModuleDefinition(@JvmField val type: Int) : (Scope, ParametersHolder) -> Any {

    /**
     * This is the definition lambda Koin calls with the resolving scope. The result is typed Any
     * so one class can serve every definition, which means the tag must match the type the
     * definition is registered for. For example, ModuleDefinition(13) reads only the Application
     * and returns a RegisterViewModel.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        return when (type) {
            0 -> {
                // A null qualifier and null parameters resolve the unqualified definition of each
                // class. If any lookup in a branch has no definition, scope.get throws and the
                // view model is never constructed.
                val application: Application = scope.get(Application::class, null, null)
                val sessionManager: SessionManager = scope.get(SessionManager::class, null, null)
                val appConfig: AppConfig = scope.get(AppConfig::class, null, null)
                LoginViewModel(application, appConfig, sessionManager)
            }
            1 -> {
                val application: Application = scope.get(Application::class, null, null)
                val walletRepository: WalletRepository = scope.get(WalletRepository::class, null, null)
                val signatureManager: SignatureManager = scope.get(SignatureManager::class, null, null)
                // Most view model branches resolve EventSubscribeManager this way. Branch 16 of
                // this factory builds one with no dependencies.
                val eventSubscribeManager: EventSubscribeManager =
                    scope.get(EventSubscribeManager::class, null, null)
                WalletViewModel(application, walletRepository, signatureManager, eventSubscribeManager)
            }
            2 -> {
                val application: Application = scope.get(Application::class, null, null)
                val contactRepository: ContactRepository = scope.get(ContactRepository::class, null, null)
                val sessionManager: SessionManager = scope.get(SessionManager::class, null, null)
                val bluetoothConnection: BluetoothConnection = scope.get(BluetoothConnection::class, null, null)
                val eventSubscribeManager: EventSubscribeManager =
                    scope.get(EventSubscribeManager::class, null, null)
                // Arguments are passed in the same order they were resolved above.
                BluetoothBetViewModel(
                    application,
                    contactRepository,
                    sessionManager,
                    bluetoothConnection,
                    eventSubscribeManager
                )
            }
            3 -> {
                val application: Application = scope.get(Application::class, null, null)
                val contactRepository: ContactRepository = scope.get(ContactRepository::class, null, null)
                val walletRepository: WalletRepository = scope.get(WalletRepository::class, null, null)
                val sessionManager: SessionManager = scope.get(SessionManager::class, null, null)
                // AppsFlyerManager is the type that branch 20 builds from the Android context and
                // a SessionManager.
                val appsFlyerManager: AppsFlyerManager = scope.get(AppsFlyerManager::class, null, null)
                val eventSubscribeManager: EventSubscribeManager =
                    scope.get(EventSubscribeManager::class, null, null)
                BetTwoListViewModel(
                    application,
                    contactRepository,
                    walletRepository,
                    sessionManager,
                    appsFlyerManager,
                    eventSubscribeManager
                )
            }
            4 -> {
                val application: Application = scope.get(Application::class, null, null)
                val appConfig: AppConfig = scope.get(AppConfig::class, null, null)
                val eventSubscribeManager: EventSubscribeManager =
                    scope.get(EventSubscribeManager::class, null, null)
                ContactViewModel(application, appConfig, eventSubscribeManager)
            }
            // Traced for tag 5: Application, WalletRepository and SessionManager are resolved in
            // that order and passed by position to WalletBalanceViewModel.
            5 -> {
                val application: Application = scope.get(Application::class, null, null)
                val walletRepository: WalletRepository = scope.get(WalletRepository::class, null, null)
                val sessionManager: SessionManager = scope.get(SessionManager::class, null, null)
                WalletBalanceViewModel(application, walletRepository, sessionManager)
            }
            6 -> {
                val application: Application = scope.get(Application::class, null, null)
                // ContactListViewModel takes a BetRepository, which branch 21 constructs with no
                // arguments.
                val betRepository: BetRepository = scope.get(BetRepository::class, null, null)
                val sessionManager: SessionManager = scope.get(SessionManager::class, null, null)
                val signatureManager: SignatureManager = scope.get(SignatureManager::class, null, null)
                val eventSubscribeManager: EventSubscribeManager =
                    scope.get(EventSubscribeManager::class, null, null)
                ContactListViewModel(application, betRepository, sessionManager, signatureManager, eventSubscribeManager)
            }
            7 -> {
                val application: Application = scope.get(Application::class, null, null)
                val appConfig: AppConfig = scope.get(AppConfig::class, null, null)
                PartnershipViewModel(application, appConfig)
            }
            8 -> {
                val application: Application = scope.get(Application::class, null, null)
                val sessionManager: SessionManager = scope.get(SessionManager::class, null, null)
                CustomAppNameViewModel(application, sessionManager)
            }
            9 -> {
                val application: Application = scope.get(Application::class, null, null)
                val apiClient: ApiClient = scope.get(ApiClient::class, null, null)
                EditProfileViewModel(application, apiClient)
            }
            10 -> {
                val application: Application = scope.get(Application::class, null, null)
                val betRepository: BetRepository = scope.get(BetRepository::class, null, null)
                val sessionManager: SessionManager = scope.get(SessionManager::class, null, null)
                val signatureManager: SignatureManager = scope.get(SignatureManager::class, null, null)
                val appsFlyerManager: AppsFlyerManager = scope.get(AppsFlyerManager::class, null, null)
                val eventSubscribeManager: EventSubscribeManager =
                    scope.get(EventSubscribeManager::class, null, null)
                // Here the constructor order differs from the lookup order: AppsFlyerManager and
                // EventSubscribeManager come before SessionManager and SignatureManager. Any
                // change to these arguments must follow the constructor's parameter order, not the
                // lines above.
                ContactFormViewModel(
                    application,
                    betRepository,
                    appsFlyerManager,
                    eventSubscribeManager,
                    sessionManager,
                    signatureManager
                )
            }
            11 -> {
                val application: Application = scope.get(Application::class, null, null)
                val eventSubscribeManager: EventSubscribeManager =
                    scope.get(EventSubscribeManager::class, null, null)
                SpinnerViewModel(application, eventSubscribeManager)
            }
            12 -> {
                val application: Application = scope.get(Application::class, null, null)
                val walletRepository: WalletRepository = scope.get(WalletRepository::class, null, null)
                val sessionManager: SessionManager = scope.get(SessionManager::class, null, null)
                val signatureManager: SignatureManager = scope.get(SignatureManager::class, null, null)
                val appsFlyerManager: AppsFlyerManager = scope.get(AppsFlyerManager::class, null, null)
                val eventSubscribeManager: EventSubscribeManager =
                    scope.get(EventSubscribeManager::class, null, null)
                DetailViewModel(
                    application,
                    walletRepository,
                    sessionManager,
                    signatureManager,
                    appsFlyerManager,
                    eventSubscribeManager
                )
            }
            13 -> {
                val application: Application = scope.get(Application::class, null, null)
                // RegisterViewModel needs only the Application.
                RegisterViewModel(application)
            }
            14 -> {
                val application: Application = scope.get(Application::class, null, null)
                val sessionManager: SessionManager = scope.get(SessionManager::class, null, null)
                val apiClient: ApiClient = scope.get(ApiClient::class, null, null)
                val appConfig: AppConfig = scope.get(AppConfig::class, null, null)
                val walletRepository: WalletRepository = scope.get(WalletRepository::class, null, null)
                val signatureManager: SignatureManager = scope.get(SignatureManager::class, null, null)
                val eventSubscribeManager: EventSubscribeManager =
                    scope.get(EventSubscribeManager::class, null, null)
                // With seven collaborators, UserActionViewModel has more than any other branch.
                // Tags 3, 10 and 12 follow with six each.
                UserActionViewModel(
                    application,
                    sessionManager,
                    apiClient,
                    appConfig,
                    walletRepository,
                    signatureManager,
                    eventSubscribeManager
                )
            }
            // Branches 15, 16, 21 and 22 call no-argument constructors and never touch the scope.
            // Each invoke returns a new instance, so any sharing depends on how the definition is
            // registered.
            15 -> BaseApplication()
            16 -> EventSubscribeManager()
            17 -> {
                // the Android context must be available even though it is not passed on
                scope.androidContext()
                BluetoothStateManager()
            }
            18 -> {
                val appStorage: AppStorage = scope.get(AppStorage::class, null, null)
                // A SessionManager is requested from the scope by tags 0, 2, 3, 5, 6, 8, 10, 12,
                // 14, 20 and 23. This branch is the one that builds it, from AppStorage.
                SessionManager(appStorage)
            }
            19 -> {
                // Branches 19, 20 and 23 take their Context from androidContext, while the view
                // model branches use the Application definition instead.
                val context: Context = scope.androidContext()
                BetOneScreenState(context)
            }
            20 -> {
                val context: Context = scope.androidContext()
                val sessionManager: SessionManager = scope.get(SessionManager::class, null, null)
                AppsFlyerManager(context, sessionManager)
            }
            21 -> BetRepository()
            22 -> AppConfig()
            23 -> {
                val context: Context = scope.androidContext()
                val sessionManager: SessionManager = scope.get(SessionManager::class, null, null)
                AppNotificationManager(context, sessionManager)
            }
            else -> {
                // The else branch catches every tag outside 0 to 23, negatives included. Both 24
                // and -1 yield a PackageViewModel built from the Application.
                val application: Application = scope.get(Application::class, null, null)
                PackageViewModel(application)
            }
        }
    }
}
