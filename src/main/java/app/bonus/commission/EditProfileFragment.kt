/*
 * Shows the user's profile page: the account rows, a login-type icon and the first linked bank,
 * with tappable rows that start the edit, add-bank, package and delete-account flows. In
 * onViewCreated the fragment publishes its view lifecycle, connects its triggers and tapped rows
 * to the view model through handler objects, and then observes the view model's streams. Some
 * streams are handled inline and the rest through ProfileClickConsumer and ProfileActionConsumer.
 * Those consumers share two relays with the fragment: userPackage is filled here from the user
 * stream and read when the package sheet opens, and refreshEvents is emitted by the delete-account
 * dialog and sent back to the view model. initEvent fires only after all of this is connected.
 */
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

    /**
     * Koin resolves this lazily and scopes it to this fragment, so it outlives view recreation
     * while the fragment exists.
     */
    private val viewModel: EditProfileViewModel by viewModel()
    /**
     * This is public so ProfileClickConsumer can read the latest package. It holds no value until
     * a user with a non-null packageName arrives.
     */
    val userPackage: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()
    /**
     * ProfileActionConsumer's delete-account dialog emits on this relay, and the subscription
     * below forwards each emission to the view model.
     */
    val refreshEvents: MutableEvent<Unit> = LiveDataFactory.mutableEvent()

    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): ViewBinding {
        return InfoListBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel(viewModel)

        // The cast holds because createBinding always inflates InfoListBinding, so changing that
        // layout means changing this cast too.
        val binding = this.binding as InfoListBinding

        // Feed the fragment's triggers and clicks into the view model
        // The lifecycle source is published before any subscription below.
        viewModel.lifecycleEvents.accept(viewLifecycleOwner)
        // Each source is paired with one of three handler classes and a number. Within a class the
        // number differs per source: EditProfileClickHandler gets 1 for swipe refresh, 2 for the
        // add-bank row, 3 for refreshEvents and 0 for the username row. Keep each source and its
        // pair together when moving code.
        viewModel.subscribe(initEvent, EditProfileTriggerHandler(viewModel, 0))
        viewModel.subscribe(resumeEvent, EditProfileTriggerHandler(viewModel, 1))
        viewModel.subscribe(swipeRefreshEvent, EditProfileClickHandler(viewModel, 1))
        viewModel.subscribe(retryEvent, EditProfileEventHandler(viewModel, 1))
        viewModel.subscribe(
            LiveDataFactory.throttledClicks(binding.editProfileLayout, 500L),
            EditProfileTriggerHandler(viewModel, 2)
        )
        viewModel.subscribe(
            LiveDataFactory.throttledClicks(binding.addBankLinearLayout, 500L),
            EditProfileClickHandler(viewModel, 2)
        )
        viewModel.subscribe(
            LiveDataFactory.throttledClicks(binding.packageRankLayout, 500L),
            EditProfileEventHandler(viewModel, 2)
        )
        viewModel.subscribe(
            LiveDataFactory.throttledClicks(binding.removeBankLayout, 500L),
            EditProfileTriggerHandler(viewModel, 3)
        )
        viewModel.subscribe(refreshEvents, EditProfileClickHandler(viewModel, 3))
        viewModel.subscribe(
            LiveDataFactory.throttledClicks(binding.usernameLinearLayout, 500L),
            EditProfileClickHandler(viewModel, 0)
        )
        // The view model's own event stream is fed back into it here, after the user-driven
        // sources are connected.
        viewModel.subscribe(
            viewModel.eventManager.events,
            EditProfileEventHandler(viewModel, 0)
        )

        // The consumers' number picks their branch: ProfileClickConsumer 0 shows a message and 1
        // opens the package sheet, while ProfileActionConsumer 0 opens the edit screen and 1 shows
        // the delete dialog.
        observe(viewModel.usernameMessage, ProfileClickConsumer(this, 0))
        observe(viewModel.editUser, ProfileActionConsumer(this, 0))
        observe(viewModel.addBankEvent) { // ActionDispatcher kind 3: the add-bank (withdraw) screen
            startActivity(Intent(requireContext(), WithdrawActivity::class.java).putExtra("OPEN_TYPE", PageType.PROFILE.name))
        }
        observe(viewModel.packageSheet, ProfileClickConsumer(this, 1))
        observe(viewModel.deleteAccountPrompt, ProfileActionConsumer(this, 1))

        observe(viewModel.user) { user: User -> // DispatchCallback kind 1: the user's rows
            binding.userInfoLayout.visibility = View.VISIBLE
            // Only a non-null package is pushed, so a later user without one leaves the previous
            // value in place for the package sheet.
            user.packageName?.let { userPackage.accept(it) }
            binding.usernameTextView.text = user.username
            // The first character is title-cased before formatting, so a packageName of "gold" is
            // shown as "Gold".
            binding.packageTextView.text = getString(R.string.referralAdapter_category_txt, user.packageName?.replaceFirstChar { it.titlecase() })
            binding.nameTextView.text = user.name ?: "-"
            binding.emailTextView.text = user.email ?: "-"
            binding.dobTextView.text = user.dob ?: "-"
            // Any gender other than exactly "m" or "f", including null or uppercase values, shows
            // "-".
            binding.genderTextView.text = when (user.gender) { "m" -> getString(R.string.common_male); "f" -> getString(R.string.common_female); else -> "-" }
        }
        observe(viewModel.loginType) { loginType: String -> // MultiCallback kind 0: the login type's icon
            val icon = when (loginType) { "google" -> R.drawable.ic_google; "facebook" -> R.drawable.ic_facebook; else -> R.drawable.email }
            binding.image.setImageDrawable(ContextCompat.getDrawable(requireContext(), icon))
        }
        observe(viewModel.banks) { list: ArrayList<UserBank> -> // ActionDispatcher kind 2: the first bank, or the add-bank row
            ViewUtils.setVisible(binding.secondRow, list.isNotEmpty(), false)
            ViewUtils.setVisible(binding.sixthRow, list.isNotEmpty(), false)
            ViewUtils.setVisible(binding.fourthRow, list.isEmpty(), false)
            list.firstOrNull()?.let { binding.labelTwo.text = it.bankName; binding.labelThree.text = it.bankHolderName; binding.labelOne.text = it.bankAccNo }
        }

        // This fires last, so the initEvent subscription above is already in place when it
        // arrives.
        initEvent.accept(Unit)
    }
}
