/*
 * A full-screen dialog for one UserList entry that shows the name, turnover and last deposit, with
 * buttons to rename that user or transfer to them. The "OBJECT" argument is read in onCreate and
 * held in userListEvents. onViewCreated then forwards it into the view model's userDetail, which
 * fills the texts and is read again by both buttons. Rename opens a text prompt and sends the
 * input to the view model; when the renamed result arrives, the dialog refreshes a parent
 * DownlineFragment and closes. Transfer opens TransferActivity and closes.
 */
package app.bonus.commission

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.core.DialogFragmentBase
import com.jakewharton.rxrelay3.BehaviorRelay
import app.ui.databinding.CustomTextButtonsBinding
import app.util.LiveDataFactory
import app.viewmodel.UserActionViewModel
import com.evneren.my4dm1.R
import com.evneren.my4dm1.server.response.UserList
import com.evneren.my4dm1.module.wallet.ui.activity.TransferActivity
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserListDialogFragment : DialogFragmentBase() {

    /**
     * Koin resolves this lazily and scopes it to this dialog fragment.
     */
    private val viewModel: UserActionViewModel by viewModel()
    /**
     * This relay bridges onCreate and onViewCreated. As a BehaviorRelay it replays the value read
     * in onCreate to the subscription made later in onViewCreated.
     */
    val userListEvents: BehaviorRelay<UserList> = LiveDataFactory.behaviorRelay()

    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): ViewBinding {
        return CustomTextButtonsBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme makes the dialog full screen.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)
        // If there are no arguments, or no UserList under "OBJECT", nothing is emitted. Nothing
        // then reaches userDetail from here, and the buttons' null-checked lookups skip their
        // action.
        val arguments = getArguments()
        if (arguments != null) {
            // Read the "OBJECT" argument according to its expected type
            val type: KClass<*> = UserList::class
            val argument: Any? = if (type == String::class) {
                arguments.getString("OBJECT")
            } else if (type == Int::class) {
                arguments.getInt("OBJECT", 0)
            } else if (type == Double::class) {
                arguments.getDouble("OBJECT", 0.0)
            } else if (type == Boolean::class) {
                arguments.getBoolean("OBJECT", false)
            } else if (Parcelable::class.java.isAssignableFrom(UserList::class.java)) {
                if (Build.VERSION.SDK_INT >= 33) {
                    BundlePackageReader.readUserList(arguments)
                } else {
                    arguments.getParcelable<Parcelable>("OBJECT") as? UserList
                }
            } else {
                null
            }
            val userList = argument as? UserList
            if (userList != null) {
                userListEvents.accept(userList)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel(viewModel)

        val binding = this.binding as CustomTextButtonsBinding

        // Feed the dialog's arguments and clicks into the view model
        viewModel.lifecycleEvents.accept(viewLifecycleOwner)
        // Each UserList from the relay is copied into userDetail, which drives the texts and both
        // buttons.
        viewModel.subscribe(userListEvents) { viewModel.userDetail.accept(it) } // UiEventConsumer kind 5
        // The rename click needs both a userDetail value and a non-null userId; otherwise the
        // click is dropped.
        viewModel.subscribe(
            LiveDataFactory.throttledClicks(binding.firstButton, 500L)
        ) { viewModel.userDetail.value?.userId?.let { viewModel.renameAction.emit(it) } } // UploadSubscriber kind 7: the user to rename
        // The transfer click sends totalTurnoverUsername, the same name shown in firstText, and is
        // dropped when that name is null.
        viewModel.subscribe(
            LiveDataFactory.throttledClicks(binding.secondButton, 500L)
        ) { viewModel.userDetail.value?.totalTurnoverUsername?.let { viewModel.transferAction.emit(it) } } // ActionDispatcher kind 8: the user to transfer to

        observe(viewModel.userDetail) { user: UserList -> // UiEventConsumer kind 2: the user's name, turnover and last deposit
            binding.firstText.text = user.totalTurnoverUsername
            // A null turnover or deposit date shows "-" inside the formatted label.
            binding.secondText.text = getString(R.string.turnover_label, user.totalTurnover ?: "-")
            binding.thirdText.text = getString(R.string.last_deposit_label, user.lastDepositDate ?: "-")
        }
        observe(viewModel.renameAction) { // the rename prompt (UploadSubscriber kind 3 sent this stream to the transfer screen: crossed with kind 4)
            // Each renameAction emission builds a new EditText and AlertDialog. The positive
            // button passes the typed text to viewModel.rename.
            val input = EditText(requireContext())
            AlertDialog.Builder(requireContext()).setTitle(R.string.rename).setView(input)
                .setPositiveButton(R.string.rename) { _, _ -> viewModel.rename(input.text.toString()) }.show()
        }
        // When renamed emits, the message is shown and the parent list is asked to refresh, but
        // only when this dialog's parent is a DownlineFragment. Then the dialog closes.
        observe(viewModel.renamed) { message: String ->
            showMessage(message)
            (parentFragment as? DownlineFragment)?.swipeRefreshEvent?.accept(Unit)
            // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
            // where a plain dismiss would throw.
            dismissAllowingStateLoss()
        }
        // Opens TransferActivity with the username under "STRING", then closes this dialog.
        observe(viewModel.transferAction) { username: String ->
            startActivity(Intent(requireContext(), TransferActivity::class.java).putExtra("STRING", username))
            dismissAllowingStateLoss()
        }
    }
}
