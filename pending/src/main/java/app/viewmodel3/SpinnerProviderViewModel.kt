package app.viewmodel3

import android.app.Application
import app.bluetooth.EventSubscribeManager
import app.core.BaseViewModel
import app.util.LiveDataFactory
import com.evneren.my4dm1.base.SpinnerProviderModel
import com.evneren.my4dm1.base.SpinnerProviderModelListData

class SpinnerProviderViewModel(application: Application, val eventSubscribeManager: EventSubscribeManager) :
    BaseViewModel(application) {

    val providerModel = LiveDataFactory.create<SpinnerProviderModel>()
    val providerText = LiveDataFactory.create<String>()
    val providerIndex = LiveDataFactory.create<Int>()
    val providerList = LiveDataFactory.create<ArrayList<SpinnerProviderModelListData>>()

    init {
        // Created but not kept
        LiveDataFactory.create<Any>()
        LiveDataFactory.create<String>()
    }
}
