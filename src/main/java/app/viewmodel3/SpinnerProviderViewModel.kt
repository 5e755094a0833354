package app.viewmodel3

import android.app.Application
import app.bluetooth.EventSubscribeManager
import app.core.BaseViewModel
import app.util.LiveDataFactory
import com.evneren.my4dm1.base.SpinnerProviderModel
import com.evneren.my4dm1.base.SpinnerProviderModelListData
import android.content.Intent
import app.bluetooth.ActionType
import app.constant.SpinnerType
import com.evneren.my4dm1.base.SpinnerOutputModel
import com.evneren.my4dm1.manager.ActionEvent
import io.reactivex.rxjava3.core.Observable

class SpinnerProviderViewModel(application: Application, val eventSubscribeManager: EventSubscribeManager) :
    BaseViewModel(application) {

    val providerModel = LiveDataFactory.behaviorRelay<SpinnerProviderModel>()
    val providerText = LiveDataFactory.behaviorRelay<String>()
    val providerIndex = LiveDataFactory.behaviorRelay<Int>()
    val providerList = LiveDataFactory.behaviorRelay<ArrayList<SpinnerProviderModelListData>>()

    init {
        // Created but not kept
        LiveDataFactory.behaviorRelay<Any>()
        LiveDataFactory.behaviorRelay<String>()
    }

    /** The picker screen's start events. */
    val lifecycleInput = LiveDataFactory.behaviorRelay<Observable<Unit>>()
    /** The choice is made: the screen closes. */
    val finishEvent = LiveDataFactory.mutableEvent<Unit>()

    /** Shows [model]'s provider rows and its selected row (the work of EventDispatcher kind 24). */
    fun onModelSelected(model: SpinnerProviderModel) {
        providerModel.accept(model)
        providerText.accept(getApplication<Application>().getString(com.evneren.my4dm1.R.string.bet_provider))
        providerIndex.accept(model.selectedIndex)
        providerList.accept(model.list)
    }

    /** Posts the tapped provider row on the event bus, then closes. */
    fun onIndexSelected(index: Int) {
        eventSubscribeManager.post(ActionEvent(ActionType.SPINNER_SELECTION, Intent().putExtra("OBJECT", SpinnerOutputModel(SpinnerType.BET_ONE_PROVIDER, index))))
        finishEvent.emit(Unit)
    }
}
