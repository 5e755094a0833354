package app.bonus.commission

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ViewBinding
import app.core.DialogFragmentBase
import app.reactive.BehaviorRelay
import app.ui.databinding.CustomTextButtonsBinding
import app.util.LiveDataFactory
import app.viewmodel.UserActionViewModel
import com.evneren.my4dm1.R
import com.evneren.my4dm1.server.response.UserList
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserListDialogFragment : DialogFragmentBase() {

    private val viewModel: UserActionViewModel by viewModel()
    /**
     * The list is pushed in onCreate, before onViewCreated subscribes to it. It reaches the view
     * model only if the relay hands its latest value to later subscribers.
     */
    val userListEvents: BehaviorRelay<UserList> = LiveDataFactory.createBehaviorRelay()

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): ViewBinding {
        return CustomTextButtonsBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL; the theme makes the dialog full screen.
        setStyle(0, R.style.FullScreenDialog)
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
                // From API 33 the untyped getParcelable is deprecated, so the read goes through
                // BundlePackageReader.
                if (Build.VERSION.SDK_INT >= 33) {
                    BundlePackageReader.readUserList(arguments)
                } else {
                    // as? gives null for a missing or differently typed value instead of throwing.
                    arguments.getParcelable<Parcelable>("OBJECT") as? UserList
                }
            } else {
                null
            }
            val userList = argument as? UserList
            // A missing or wrong-typed argument emits nothing, and the relay keeps no value.
            if (userList != null) {
                userListEvents.onNext(userList)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel(viewModel)

        val binding = viewBinding!! as CustomTextButtonsBinding

        // Feed the dialog's arguments and clicks into the view model
        val userActionViewModel = viewModel
        userActionViewModel.lifecycleEvents.onNext(lifecycleSource())
        userActionViewModel.subscribe(userListEvents, UiEventConsumer(userActionViewModel, 5))
        // A 500 ms throttle stops repeated taps from sending the action more than once.
        userActionViewModel.subscribe(
            LiveDataFactory.throttleClick(binding.renameButton, 500L),
            UploadSubscriber(userActionViewModel, 7)
        )
        userActionViewModel.subscribe(
            LiveDataFactory.throttleClick(binding.transferButton, 500L),
            ActionDispatcher(userActionViewModel, 8)
        )

        val binding2 = viewBinding!! as CustomTextButtonsBinding
        val vm1 = viewModel
        subscribeUi(vm1.userDetail, UiEventConsumer(binding2, 2))
        val vm2 = viewModel
        subscribeUi(vm2.renameAction, UploadSubscriber(this, 3))
        subscribeUi(vm2.transferAction, ActionDispatcher(this, 4))
    }
}
