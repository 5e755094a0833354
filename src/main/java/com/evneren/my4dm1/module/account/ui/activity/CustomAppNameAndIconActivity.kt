package com.evneren.my4dm1.module.account.ui.activity

import app.appname.AppNameAdapter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.appname.CustomAppNameViewModel
import app.core.BaseActivity
import com.evneren.my4dm1.R
import android.content.ComponentName
import app.ui.databinding.CustomAppNameBinding
import app.util.LiveDataFactory.mutableEvent
import app.util.LiveDataFactory.behaviorRelay
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import com.evneren.my4dm1.base.CustomAppNameAndIcon
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomAppNameAndIconActivity : BaseActivity() {
    private val viewModel: CustomAppNameViewModel by viewModel()
    private val adapterState = behaviorRelay(AppNameAdapter())
    private val dialogConfirmEvent = mutableEvent<Unit>()

    override val showsToolbar: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CustomAppNameBinding.inflate(layoutInflater)

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@CustomAppNameAndIconActivity, LinearLayoutManager.VERTICAL, false)
            // Stops multi-touch from splitting one gesture across rows, so two items cannot be
            // tapped at once.
            isMotionEventSplittingEnabled = false
            // Adapter changes must not alter the RecyclerView's own size for this to stay valid.
            setHasFixedSize(true)
            adapter = adapterState.getValue()
        }

        setBindingView(binding)
        setViewModel(viewModel)

        viewModel.apply {
            lifecycleRelay.emit(lifecycleEvents())
            // ActionDispatcher kind 24: the saved choice, then the four options in their fixed order
            subscribe(baseEvent) {
                savedChoice.accept(appNameStore.current())
                listSubject.accept(arrayListOf(CustomAppNameAndIcon(R.string.app_name, R.drawable.ic_launcher), CustomAppNameAndIcon(R.string.app_name_lotus, R.drawable.ic_launcher_malaysia),
                    CustomAppNameAndIcon(R.string.app_name_gold, R.drawable.ic_launcher_india), CustomAppNameAndIcon(R.string.app_name_silver, R.drawable.ic_launcher_mexico)))
            }
            // Same adapter instance the RecyclerView uses; behaviorRelay was seeded with a non-null
            // adapter, so !! holds here.
            // UiEventConsumer kind 25: the tapped choice is both the selected and the shown one
            subscribe(adapterState.getValue()!!.itemClickEvent) { appNameSelected.accept(it); appNameShown.emit(it) }
            // UploadSubscriber kind 23: once confirmed, the selected choice is saved and announced
            subscribe(dialogConfirmEvent) { selectedChoice.value?.let { id -> sessionManager.preferences.save(id, CustomAppNameViewModel.KEY); appIconChanged.emit(id) } }
        }
        viewModel.apply {
            // EventDispatcher kind 25: the options into the adapter
            observe(choiceList) { adapterState.getValue()?.updateList(it) }
            // The saved choice marked in the adapter
            observe(savedChoice) { adapterState.getValue()?.updateSelection(it) }
            // viewmodel3.ResultHandler kind 3: the chosen launcher entry enabled, the other three disabled
            observe(iconEvent) { LAUNCHERS.forEachIndexed { index, name -> packageManager.setComponentEnabledSetting(ComponentName(this@CustomAppNameAndIconActivity, name),
                if (index == it) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP) } }
            // DispatchListener kind 25: the confirm dialog; its positive button (TaggedCallbackHub tag 20) confirms the save
            observe(saveEvent) { AlertDialog.Builder(this@CustomAppNameAndIconActivity).setIcon(2131165537).setTitle(getString(2131820753)).setMessage(getString(2131820597))
                .setPositiveButton(getString(2131820729)) { _, _ -> dialogConfirmEvent.emit(Unit) }.setNegativeButton(getString(2131820670), null).show() }
        }
        // Emitted last, once every subscriber and observer above is attached, so the baseEvent
        // subscriber receives it.
        baseEvent.emit(Unit)
    }

    override val screenTitle: String
        get() = getString(R.string.app_name_and_icon)

    companion object {
        /** The launcher entries in the order of the choices: the splash, then the three activity-aliases. */
        private val LAUNCHERS = listOf("com.evneren.my4dm1.module.authenticate.ui.activity.SplashScreenActivity", "com.evneren.my4dm1.CustomGmailLauncherActivity",
            "com.evneren.my4dm1.CustomCameraLauncherActivity", "com.evneren.my4dm1.CustomGameLauncherActivity")
    }
}
