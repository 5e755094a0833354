/*
 * Shows an editable profile form filled from a User passed in the intent, with name, mobile, email
 * and date-of-birth fields and two pickers. Spinner text and clicks, the intent's User, the
 * session's user event and a start signal go to numbered handlers on the view model. Its outputs
 * come back through observers that fill fields, set errors, open pickers, show messages or close.
 * Every subscription and observer must exist before baseEvent is emitted at the end of onCreate.
 */
package com.evneren.my4dm1.module.account.ui.activity

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.core.BaseActivity
import com.evneren.my4dm1.R
import com.evneren.my4dm1.server.response.User
import app.ui.databinding.SpinnerButtonsBinding2
import app.util.LiveDataFactory.throttledClicks
import app.util.LiveDataFactory.behaviorRelay
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.viewModel
import picker.PickerDismissObserver
import picker.PickerObserver
import app.viewmodel.AvatarHandler
import app.viewmodel.EditProfileViewModel2
import app.viewmodel.NameHandler
import app.viewmodel.PhotoHandler

class EditProfileActivity : BaseActivity() {

    /**
     * Assigned in onCreate right after inflation; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SpinnerButtonsBinding2

    val viewModel: EditProfileViewModel2 by viewModel()

    override val showsToolbar: Boolean get() = true

    /**
     * Holds the User read from the intent; it gets no value when the extra is missing or is not a
     * User.
     */
    private val userInput = behaviorRelay<User>()
    val genderInput = behaviorRelay<String>()

    /**
     * Covers the untyped getParcelableExtra call, deprecated from API 33, which older devices
     * still need.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the User passed under the "OBJECT" extra
        intent?.let { extraIntent ->
            val type: KClass<*> = User::class
            // Only the branch that matches User's type yields a value; with no match the extra is
            // null and nothing is accepted.
            val extra: Any? = when {
                type == String::class -> extraIntent.getStringExtra("OBJECT")
                type == Int::class -> extraIntent.getIntExtra("OBJECT", 0)
                type == Double::class -> extraIntent.getDoubleExtra("OBJECT", 0.0)
                type == Boolean::class -> extraIntent.getBooleanExtra("OBJECT", false)
                Parcelable::class.java.isAssignableFrom(User::class.java) -> {
                    // API 33 added the class-checked overload; below that, the untyped read is
                    // cast with as?, so a value of the wrong type gives null rather than a crash.
                    if (Build.VERSION.SDK_INT >= 33) {
                        extraIntent.getParcelableExtra("OBJECT", User::class.java)
                    } else {
                        extraIntent.getParcelableExtra<Parcelable>("OBJECT") as? User
                    }
                }
                else -> null
            }
            (extra as? User)?.let { userInput.accept(it) }
        }
        binding = SpinnerButtonsBinding2.inflate(layoutInflater)

        setBindingView(binding)
        setViewModel(viewModel)

        binding.apply {
            viewModel.apply {
                lifecycleRelay.accept(lifecycleOwner())

                subscribe(userInput, NameHandler(viewModel, 1))
                subscribe(baseEvent, PhotoHandler(viewModel, 1))
                subscribe(genderInput, AvatarHandler(viewModel, 3))

                // The fifth spinner is the name field: it is filled from it.name and shows
                // nameError.
                subscribe(
                    fifthSpinner.textChanges(),
                    NameHandler(viewModel, 2)
                )

                // The fourth spinner holds the mobile number, and its hint is the currency's
                // mobile code.
                subscribe(
                    fourthSpinner.textChanges(),
                    PhotoHandler(viewModel, 2)
                )

                // The second spinner holds the email.
                subscribe(
                    secondSpinner.textChanges(),
                    AvatarHandler(viewModel, 4)
                )

                // The first spinner shows the date of birth, so its clicks are taken rather than
                // its text.
                subscribe(
                    firstSpinner.throttleClick,
                    NameHandler(viewModel, 3)
                )

                subscribe(
                    throttledClicks(submitButton, 500L),
                    PhotoHandler(viewModel, 3)
                )

                subscribe(
                    thirdSpinner.throttleClick,
                    AvatarHandler(viewModel, 5)
                )

                // Changes to the session's user also reach the view model, through AvatarHandler
                // kind 0.
                subscribe(sessionManager.userEvent, AvatarHandler(viewModel, 0))
            }
        }
        binding.apply {
            viewModel.apply {
                observe(shownUser) { // DispatchListener kind 27 (its else branch): the user's fields
                    fourthSpinner.setEditTextText(it.mobile); fifthSpinner.setEditTextText(it.name); secondSpinner.setEditTextText(it.email)
                }
                observe(dobText) { firstSpinner.setEditTextText(it) } // EventDispatcher kind 27 (else): the date of birth
                observe(userCurrency) { fourthSpinner.setHint(it.mobileCode) } // ResultHandler kind 5: the mobile code
                observe(nameError) { fifthSpinner.setValidateError(it) } // DispatchCallback kind 22: the name error
                // Index 1 pairs the date-of-birth picker's open and dismiss observers; index 0
                // below does the same for gender.
                observe(openDobPicker, PickerObserver(binding, this@EditProfileActivity, 1))
                observe(pickedDob, PickerDismissObserver(binding, this@EditProfileActivity, 1))
                observe(openGenderPicker, PickerObserver(binding, this@EditProfileActivity, 0))
                observe(pickedGender, PickerDismissObserver(binding, this@EditProfileActivity, 0))
                observe(savedMessage) { showMessage(it) } // DispatchListener kind 26: the server's answer
                observe(closeEvent) { finish() } // EventDispatcher kind 26: close
                observe(fieldErrors) { showMessage(it) } // ResultHandler kind 4: the refused fields
            }
        }
        // Emitted after all subscriptions and observers exist, so the PhotoHandler subscribed to
        // baseEvent receives it.
        baseEvent.accept(Unit)

    }

    override val screenTitle: String get() = getString(R.string.edit_profile)
}
