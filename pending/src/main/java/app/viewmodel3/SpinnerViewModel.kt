package app.viewmodel3

import android.app.Application
import app.bluetooth.EventSubscribeManager
import app.core.BaseViewModel
import app.util.LiveDataFactory
import com.evneren.my4dm1.base.SpinnerModel
import com.evneren.my4dm1.base.SpinnerModelListData

class SpinnerViewModel(application: Application, val eventSubscribeManager: EventSubscribeManager) : BaseViewModel(application) {

    val selectedModel = LiveDataFactory.create<SpinnerModel>()
    val selectedText = LiveDataFactory.create<String>()
    val selectedIndex = LiveDataFactory.create<Int>()
    val modelList = LiveDataFactory.create<ArrayList<SpinnerModelListData>>()
}
