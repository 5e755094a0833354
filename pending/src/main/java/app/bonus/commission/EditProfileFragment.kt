package app.bonus.commission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ViewBinding
import app.core.BaseFragment
import app.reactive.BehaviorRelay
import app.reactive.MutableEvent
import app.ui.databinding.InfoListBinding
import app.util.LiveDataFactory
import app.viewmodel.EditProfileClickHandler
import app.viewmodel.EditProfileEventHandler
import app.viewmodel.EditProfileTriggerHandler
import app.viewmodel.EditProfileViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditProfileFragment : BaseFragment() {

    private val viewModel: EditProfileViewModel by viewModel()
    val renameEvents: BehaviorRelay<String> = LiveDataFactory.createBehaviorRelay()
    val refreshEvents: MutableEvent<Unit> = LiveDataFactory.createMutableEvent()

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): ViewBinding {
        return InfoListBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel(viewModel)

        // Throws if the binding is not yet created; onCreateView inflates it before this runs.
        val binding = viewBinding!! as InfoListBinding

        // Feed the fragment's triggers and clicks into the view model
        val editProfileViewModel = viewModel
        // The lifecycle source is published before any subscription below.
        editProfileViewModel.lifecycleEvents.onNext(lifecycleSource())
        // Each handler class is reused with a kind number that selects its action. The class and
        // number together identify the action, so renumbering changes behaviour.
        editProfileViewModel.subscribe(initEvent, EditProfileTriggerHandler(editProfileViewModel, 0))
        editProfileViewModel.subscribe(resumeEvent, EditProfileTriggerHandler(editProfileViewModel, 1))
        editProfileViewModel.subscribe(swipeRefreshEvent, EditProfileClickHandler(editProfileViewModel, 1))
        editProfileViewModel.subscribe(retryEvent, EditProfileEventHandler(editProfileViewModel, 1))
        // A 500 ms throttle keeps a double tap from firing the action twice.
        editProfileViewModel.subscribe(
            LiveDataFactory.throttleClick(binding.editProfileLayout, 500L),
            EditProfileTriggerHandler(editProfileViewModel, 2)
        )
        editProfileViewModel.subscribe(
            LiveDataFactory.throttleClick(binding.addBankLinearLayout, 500L),
            EditProfileClickHandler(editProfileViewModel, 2)
        )
        editProfileViewModel.subscribe(
            LiveDataFactory.throttleClick(binding.packageRankLayout, 500L),
            EditProfileEventHandler(editProfileViewModel, 2)
        )
        editProfileViewModel.subscribe(
            LiveDataFactory.throttleClick(binding.removeBankLayout, 500L),
            EditProfileTriggerHandler(editProfileViewModel, 3)
        )
        editProfileViewModel.subscribe(refreshEvents, EditProfileClickHandler(editProfileViewModel, 3))
        editProfileViewModel.subscribe(
            LiveDataFactory.throttleClick(binding.usernameLinearLayout, 500L),
            EditProfileClickHandler(editProfileViewModel, 0)
        )
        editProfileViewModel.subscribe(
            editProfileViewModel.eventManager.events,
            EditProfileEventHandler(editProfileViewModel, 0)
        )

        val vm1 = viewModel
        // Outputs are bound after all inputs are wired. The same consumer classes, given different
        // kinds, handle unrelated streams.
        subscribeUi(vm1.profile, ProfileClickConsumer(this, 0))
        subscribeUi(vm1.nickname, ProfileActionConsumer(this, 0))
        subscribeUi(vm1.loadProfilePhoto, ActionDispatcher(this, 3))
        subscribeUi(vm1.`package`, ProfileClickConsumer(this, 1))
        subscribeUi(vm1.packageInfo, ProfileActionConsumer(this, 1))

        val binding2 = viewBinding!! as InfoListBinding
        val vm2 = viewModel
        subscribeUi(vm2.referralCode, TaggedMessageDisplay(1, binding2, this))
        subscribeUi(vm2.balance, TaggedBetApiFacade(0, binding2, this))
        subscribeUi(vm2.onDailyLimit, ActionDispatcher(binding2, 2))

        // Emitted last, once every input and output subscription exists, so the init handling and
        // its results are not missed.
        initEvent.onNext(Unit)
    }
}
