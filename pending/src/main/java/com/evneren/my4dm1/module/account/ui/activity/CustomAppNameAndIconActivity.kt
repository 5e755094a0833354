package com.evneren.my4dm1.module.account.ui.activity

import adapter.AppNameAdapter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import appname.CustomAppNameViewModel
import app.core.BaseActivity
import com.evneren.my4dm1.R
import consumer.OutputConsumer
import app.ui.databinding.CustomAppNameBinding
import extension.emptyState
import extension.stateOf
import helper.ViewModelCallback
import helper.ViewModelConsumer
import helper.ViewModelObserver
import listener.OutputListener
import observer.OutputObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomAppNameAndIconActivity : BaseActivity() {
    private val viewModel: CustomAppNameViewModel by viewModel()
    private val adapterState = stateOf(AppNameAdapter())
    private val resetEvent = emptyState<Unit>()

    override fun showsBackButton(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CustomAppNameBinding.inflate(layoutInflater)
        initToolbar()

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@CustomAppNameAndIconActivity, LinearLayoutManager.VERTICAL, false)
            // Stops multi-touch from splitting one gesture across rows, so two items cannot be
            // tapped at once.
            isMotionEventSplittingEnabled = false
            // Adapter changes must not alter the RecyclerView's own size for this to stay valid.
            setHasFixedSize(true)
            adapter = adapterState.getValue()
        }

        bindRootView(binding)
        bindViewModel(viewModel)

        viewModel.apply {
            lifecycleRelay.emit(lifecycleEvents())
            subscribe(onCreateEvent, ViewModelConsumer(viewModel, 24))
            // Same adapter instance the RecyclerView uses; stateOf was seeded with a non-null
            // adapter, so !! holds here.
            subscribe(adapterState.getValue()!!.itemClickEvent, ViewModelObserver(viewModel, 25))
            subscribe(resetEvent, ViewModelCallback(viewModel, 23))
        }
        viewModel.apply {
            observe(nameEvent, OutputObserver(this@CustomAppNameAndIconActivity, 25))
            observe(iconEvent, OutputConsumer(this@CustomAppNameAndIconActivity, 3))
            observe(saveEvent, OutputListener(this@CustomAppNameAndIconActivity, 25))
        }
        // Emitted last, once every subscriber and observer above is attached, so the onCreateEvent
        // subscriber receives it.
        onCreateEvent.emit(Unit)
    }

    override fun getScreenTitle(): String {
        return getString(R.string.app_name_and_icon)
    }
}
