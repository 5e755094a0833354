package com.evneren.my4dm1.module.account.ui.activity

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.core.BaseActivity
import com.evneren.my4dm1.R
import com.evneren.my4dm1.server.response.User
import consumer.OutputConsumer
import app.ui.databinding.SpinnerButtonsBinding2
import extension.emptyState
import extension.throttledClicks
import helper.BindingConsumer
import helper.IntentHelper
import kotlin.reflect.KClass
import listener.OutputListener
import observer.OutputObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import picker.PickerDismissObserver
import picker.PickerObserver
import app.viewmodel.AvatarHandler
import app.viewmodel.EditProfileViewModel2
import app.viewmodel.NameHandler
import app.viewmodel.PhotoHandler

class EditProfileActivity : BaseActivity() {

    private lateinit var binding: SpinnerButtonsBinding2

    private val viewModel: EditProfileViewModel2 by viewModel()

    override fun showsBackButton(): Boolean {
        return true
    }

    private val userInput = emptyState<User>()
    private val stringInput = emptyState<String>()

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the User passed under the "OBJECT" extra
        intent?.let { extraIntent ->
            val type: KClass<*> = User::class
            // type is fixed to User, so only the Parcelable branch can yield a value; the other
            // branches never match.
            val extra: Any? = when {
                type == String::class -> extraIntent.getStringExtra("OBJECT")
                type == Int::class -> extraIntent.getIntExtra("OBJECT", 0)
                type == Double::class -> extraIntent.getDoubleExtra("OBJECT", 0.0)
                type == Boolean::class -> extraIntent.getBooleanExtra("OBJECT", false)
                Parcelable::class.java.isAssignableFrom(User::class.java) -> {
                    // API 33 added the typed getParcelableExtra; older releases need the untyped,
                    // deprecated call, hence the suppression above.
                    if (Build.VERSION.SDK_INT >= 33) {
                        IntentHelper.getUserExtra(extraIntent)
                    } else {
                        // A missing extra or one of another type becomes null, and then nothing is
                        // emitted.
                        extraIntent.getParcelableExtra<Parcelable>("OBJECT") as? User
                    }
                }
                else -> null
            }
            (extra as? User)?.let { userInput.emit(it) }
        }
        // The intent extra is emitted into userInput before its subscriber below is attached.
        binding = SpinnerButtonsBinding2.inflate(layoutInflater)

        bindRootView(binding)
        bindViewModel(viewModel)

        binding.apply {
            viewModel.apply {
                lifecycleRelay.emit(lifecycleEvents())

                // Each handler class takes a mode number; the same class with different numbers
                // handles different inputs.
                subscribe(userInput, NameHandler(viewModel, 1))
                subscribe(onCreateEvent, PhotoHandler(viewModel, 1))
                subscribe(stringInput, AvatarHandler(viewModel, 3))

                subscribe(
                    fifthSpinner.textChanges(),
                    NameHandler(viewModel, 2)
                )

                subscribe(
                    fourthSpinner.textChanges(),
                    PhotoHandler(viewModel, 2)
                )

                subscribe(
                    secondSpinner.textChanges(),
                    AvatarHandler(viewModel, 4)
                )

                // The first and third spinners contribute clicks, not text; the second, fourth and
                // fifth contribute text changes.
                subscribe(
                    firstSpinner.throttleClick,
                    NameHandler(viewModel, 3)
                )

                // Update taps within 500 ms of the last one are dropped.
                subscribe(
                    throttledClicks(updateButton, 500L),
                    PhotoHandler(viewModel, 3)
                )

                subscribe(
                    thirdSpinner.throttleClick,
                    AvatarHandler(viewModel, 5)
                )

                subscribe(sessionManager.userEvent, AvatarHandler(viewModel, 0))
            }
        }
        binding.apply {
            viewModel.apply {
                observe(nameChanged, OutputListener(binding, 27))
                observe(photoChanged, OutputObserver(binding, 27))
                observe(loadingEvent, OutputConsumer(binding, 5))
                observe(pickerEvent, BindingConsumer(22, binding, this@EditProfileActivity))
                // Pickers 1 and 0 each pair a picker observer with a dismiss observer of the same
                // index.
                observe(firstPickerEvent, PickerObserver(binding, this@EditProfileActivity, 1))
                observe(firstDismissEvent, PickerDismissObserver(binding, this@EditProfileActivity, 1))
                observe(secondPickerEvent, PickerObserver(binding, this@EditProfileActivity, 0))
                observe(secondDismissEvent, PickerDismissObserver(binding, this@EditProfileActivity, 0))
                observe(finishEvent, OutputListener(this@EditProfileActivity, 26))
                observe(errorEvent, OutputObserver(this@EditProfileActivity, 26))
                observe(doneEvent, OutputConsumer(this@EditProfileActivity, 4))
            }
        }
        // Emitted after all subscriptions and observers exist, so the PhotoHandler subscribed to
        // onCreateEvent receives it.
        onCreateEvent.emit(Unit)

    }

    override fun getScreenTitle(): String {
        return getString(R.string.edit_profile)
    }
}
