package app.viewmodel

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import app.bluetooth.ActionType
import app.bluetooth.EventSubscribeManager
import app.core.BaseViewModel
import app.core.LoadingState
import app.relay.MutableEvent
import app.repository.ContactRepository
import app.util.LiveDataFactory
import com.evneren.my4dm1.manager.ActionEvent
import com.evneren.my4dm1.server.body.UpdatePackageParam
import com.evneren.my4dm1.server.response.GetPackageInfoCover
import com.evneren.my4dm1.server.response.Package
import com.jakewharton.rxrelay3.BehaviorRelay

/** The package sheet (PackageFragment): the rank packages, their pages, and the package chosen. */
class PackageViewModel(
    application: Application,
    private val packageRepository: ContactRepository,
    val eventManager: EventSubscribeManager,
) : BaseViewModel(application) {

    /** The sheet's lifecycle, handed over before the sheet subscribes. */
    val lifecycle: BehaviorRelay<LifecycleOwner> = LiveDataFactory.behaviorRelay()

    /** The ranks and their packages (get-package) the sheet was opened with. */
    val packageInfo: BehaviorRelay<GetPackageInfoCover> = LiveDataFactory.behaviorRelay()

    /** The packages of the chosen rank, one page each. */
    val packageList: BehaviorRelay<ArrayList<Package?>> = LiveDataFactory.behaviorRelay()

    /** The rank whose packages the sheet shows (the user's package, from the sheet's "STRING"). */
    val selectedRankKey: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()

    /** The package the user chose (its id). */
    val packageEvent: MutableEvent<String> = LiveDataFactory.mutableEvent()

    /** The server's answer once the chosen package is saved. */
    val packageSaved: MutableEvent<String> = LiveDataFactory.mutableEvent()

    /** Saves [packageId] as the user's package (update-package); the account page reloads. */
    fun choosePackage(packageId: Int) {
        loadingState.accept(LoadingState.LOADING)
        request(packageRepository.api.updatePackage(UpdatePackageParam(packageId)), { res ->
            if (isSuccess(res)) {
                loadingState.accept(LoadingState.SUCCESS)
                eventManager.post(ActionEvent(ActionType.UPDATE_PROFILE))
                packageSaved.emit(res.message ?: "")
            }
        }, { handleError(it, false) })
    }
}
