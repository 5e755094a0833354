package app.bonus.commission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.core.BaseFragment
import com.jakewharton.rxrelay3.BehaviorRelay
import app.relay.MutableEvent
import android.content.Intent
import androidx.core.content.ContextCompat
import app.ui.databinding.InfoListBinding
import app.util.ViewUtils
import com.evneren.my4dm1.R
import com.evneren.my4dm1.server.response.User
import com.evneren.my4dm1.server.response.UserBank
import app.util.LiveDataFactory
import app.viewmodel.EditProfileClickHandler
import app.viewmodel.EditProfileEventHandler
import app.constant.PageType
import com.evneren.my4dm1.module.wallet.ui.activity.WithdrawActivity
import app.viewmodel.EditProfileTriggerHandler
import app.viewmodel.EditProfileViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditProfileFragment : BaseFragment() {

    private val viewModel: EditProfileViewModel by viewModel()
    val renameEvents: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()
    val refreshEvents: MutableEvent<Unit> = LiveDataFactory.mutableEvent()

    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): ViewBinding {
        return InfoListBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel(viewModel)

        // Throws if the binding is not yet created; onCreateView inflates it before this runs.
        val binding = this.binding as InfoListBinding

        // Feed the fragment's triggers and clicks into the view model
        val editProfileViewModel = viewModel
        // The lifecycle source is published before any subscription below.
        editProfileViewModel.lifecycleEvents.accept(viewLifecycleOwner)
        // Each handler class is reused with a kind number that selects its action. The class and
        // number together identify the action, so renumbering changes behaviour.
        editProfileViewModel.subscribe(initEvent, EditProfileTriggerHandler(editProfileViewModel, 0))
        editProfileViewModel.subscribe(resumeEvent, EditProfileTriggerHandler(editProfileViewModel, 1))
        editProfileViewModel.subscribe(swipeRefreshEvent, EditProfileClickHandler(editProfileViewModel, 1))
        editProfileViewModel.subscribe(retryEvent, EditProfileEventHandler(editProfileViewModel, 1))
        // A 500 ms throttle keeps a double tap from firing the action twice.
        editProfileViewModel.subscribe(
            LiveDataFactory.throttledClicks(binding.editProfileLayout, 500L),
            EditProfileTriggerHandler(editProfileViewModel, 2)
        )
        editProfileViewModel.subscribe(
            LiveDataFactory.throttledClicks(binding.addBankLinearLayout, 500L),
            EditProfileClickHandler(editProfileViewModel, 2)
        )
        editProfileViewModel.subscribe(
            LiveDataFactory.throttledClicks(binding.packageRankLayout, 500L),
            EditProfileEventHandler(editProfileViewModel, 2)
        )
        editProfileViewModel.subscribe(
            LiveDataFactory.throttledClicks(binding.removeBankLayout, 500L),
            EditProfileTriggerHandler(editProfileViewModel, 3)
        )
        editProfileViewModel.subscribe(refreshEvents, EditProfileClickHandler(editProfileViewModel, 3))
        editProfileViewModel.subscribe(
            LiveDataFactory.throttledClicks(binding.usernameLinearLayout, 500L),
            EditProfileClickHandler(editProfileViewModel, 0)
        )
        editProfileViewModel.subscribe(
            editProfileViewModel.eventManager.events,
            EditProfileEventHandler(editProfileViewModel, 0)
        )

        val vm1 = viewModel
        // Outputs are bound after all inputs are wired. The same consumer classes, given different
        // kinds, handle unrelated streams.
        observe(vm1.profile, ProfileClickConsumer(this, 0))
        observe(vm1.nickname, ProfileActionConsumer(this, 0))
        observe(vm1.loadProfilePhoto) { // ActionDispatcher kind 3: the add-bank (withdraw) screen
            startActivity(Intent(requireContext(), WithdrawActivity::class.java).putExtra("OPEN_TYPE", PageType.PROFILE.name))
        }
        observe(vm1.`package`, ProfileClickConsumer(this, 1))
        observe(vm1.packageInfo, ProfileActionConsumer(this, 1))

        val binding2 = binding as InfoListBinding
        val vm2 = viewModel
        observe(vm2.referralCode) { user: User -> // DispatchCallback kind 1: the user's rows
            binding2.userInfoLayout.visibility = View.VISIBLE
            user.packageName?.let { renameEvents.accept(it) }
            binding2.usernameTextView.text = user.username
            binding2.packageTextView.text = getString(R.string.referralAdapter_category_txt, user.packageName?.replaceFirstChar { it.titlecase() })
            binding2.nameTextView.text = user.name ?: "-"
            binding2.emailTextView.text = user.email ?: "-"
            binding2.dobTextView.text = user.dob ?: "-"
            binding2.genderTextView.text = when (user.gender) { "m" -> getString(R.string.common_male); "f" -> getString(R.string.common_female); else -> "-" }
        }
        observe(vm2.balance) { loginType: String -> // MultiCallback kind 0: the login type's icon
            val icon = when (loginType) { "google" -> R.drawable.ic_google; "facebook" -> R.drawable.ic_facebook; else -> R.drawable.email }
            binding2.image.setImageDrawable(ContextCompat.getDrawable(requireContext(), icon))
        }
        observe(vm2.onDailyLimit) { list: ArrayList<UserBank> -> // ActionDispatcher kind 2: the first bank, or the add-bank row
            ViewUtils.setVisible(binding2.secondRow, list.isNotEmpty(), false)
            ViewUtils.setVisible(binding2.sixthRow, list.isNotEmpty(), false)
            ViewUtils.setVisible(binding2.fourthRow, list.isEmpty(), false)
            list.firstOrNull()?.let { binding2.labelTwo.text = it.bankName; binding2.labelThree.text = it.bankHolderName; binding2.labelOne.text = it.bankAccNo }
        }

        // Emitted last, once every input and output subscription exists, so the init handling and
        // its results are not missed.
        initEvent.accept(Unit)
    }
}
