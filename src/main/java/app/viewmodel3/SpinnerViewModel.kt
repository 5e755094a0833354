package app.viewmodel3

import android.app.Application
import app.bluetooth.EventSubscribeManager
import app.core.BaseViewModel
import app.util.LiveDataFactory
import com.evneren.my4dm1.base.SpinnerModel
import com.evneren.my4dm1.base.SpinnerModelListData
import android.content.Intent
import app.bluetooth.ActionType
import com.evneren.my4dm1.base.SpinnerOutputModel
import com.evneren.my4dm1.manager.ActionEvent
import io.reactivex.rxjava3.core.Observable

class SpinnerViewModel(application: Application, val eventSubscribeManager: EventSubscribeManager) : BaseViewModel(application) {

    val selectedModel = LiveDataFactory.behaviorRelay<SpinnerModel>()
    val selectedText = LiveDataFactory.behaviorRelay<String>()
    val selectedIndex = LiveDataFactory.behaviorRelay<Int>()
    val modelList = LiveDataFactory.behaviorRelay<ArrayList<SpinnerModelListData>>()

    /** The picker screen's start events. */
    val lifecycleInput = LiveDataFactory.behaviorRelay<Observable<Unit>>()
    /** The choice is made: the screen closes. */
    val finishEvent = LiveDataFactory.mutableEvent<Unit>()
    /** The app's event bus, where the choice goes. */
    val eventManager get() = eventSubscribeManager

    /** Shows [model]: its title and rows. */
    fun onModelSelected(model: SpinnerModel) {
        selectedModel.accept(model)
        selectedText.accept(getApplication<Application>().getString(model.title))
        modelList.accept(model.spinnerList)
    }

    /** Posts the tapped row on the event bus, then closes (the work of DispatchListener kind 23). */
    fun onItemClicked(index: Int) {
        eventManager.post(ActionEvent(ActionType.SPINNER_SELECTION, Intent().putExtra("OBJECT", SpinnerOutputModel(selectedModel.value?.spinnerType, index))))
        finishEvent.emit(Unit)
    }
}
