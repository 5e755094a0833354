package app.viewmodel

import com.evneren.my4dm1.server.response.User
import io.reactivex.rxjava3.functions.Consumer

/** The edit profile screen's name side: 1 the user to edit, 2 the name typed, 3 the date-of-birth field's tap. */
class NameHandler(private val viewModel: EditProfileViewModel2, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            1 -> viewModel.showUser(t as User)
            2 -> viewModel.name.accept(t.toString())
            else -> viewModel.openDobPicker.emit(viewModel.dob.value ?: "")
        }
    }
}

/** The edit profile screen's start and save: 1 the screen's start, 2 the mobile typed, 3 the update button. */
class PhotoHandler(private val viewModel: EditProfileViewModel2, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            1 -> viewModel.loadCurrency()
            2 -> viewModel.mobile.accept(t.toString())
            else -> viewModel.save()
        }
    }
}

/**
 * The edit profile screen's other inputs: 0 the session's user changed, 3 a picked gender, 4 the
 * e-mail typed, 5 the gender field's tap.
 */
class AvatarHandler(private val viewModel: EditProfileViewModel2, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> viewModel.showUser(t as User)
            3 -> viewModel.pickGender(t.toString())
            4 -> viewModel.email.accept(t.toString())
            else -> viewModel.openGenderPicker.emit(viewModel.gender.value ?: "")
        }
    }
}
