package picker

import android.app.DatePickerDialog
import androidx.appcompat.app.AlertDialog
import app.ui.databinding.SpinnerButtonsBinding2
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.account.ui.activity.EditProfileActivity
import io.reactivex.rxjava3.functions.Consumer
import java.util.Calendar
import java.util.Locale

/**
 * The edit profile screen's pickers, opened at the current value: kind 1 the date of birth
 * (yyyy-MM-dd), kind 0 the gender ("m"/"f"). The choice goes back to the screen's view model.
 */
class PickerObserver(
    private val binding: SpinnerButtonsBinding2,
    private val activity: EditProfileActivity,
    private val kind: Int,
) : Consumer<String> {
    override fun accept(current: String) {
        if (kind == 1) {
            val calendar = Calendar.getInstance()
            current.split("-").mapNotNull { it.toIntOrNull() }.takeIf { it.size == 3 }?.let { calendar.set(it[0], it[1] - 1, it[2]) }
            DatePickerDialog(activity, { _, year, month, day ->
                activity.viewModel.pickDob(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day))
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        } else {
            val codes = arrayOf("m", "f")
            AlertDialog.Builder(activity)
                .setSingleChoiceItems(arrayOf(activity.getString(R.string.common_male), activity.getString(R.string.common_female)), codes.indexOf(current)) { dialog, which ->
                    activity.genderInput.accept(codes[which])
                    dialog.dismiss()
                }
                .show()
        }
    }
}

/** Shows a picked value in its field: kind 1 the date of birth (first field), kind 0 the gender (third field). */
class PickerDismissObserver(
    private val binding: SpinnerButtonsBinding2,
    private val activity: EditProfileActivity,
    private val kind: Int,
) : Consumer<String> {
    override fun accept(value: String) {
        if (kind == 1) binding.firstSpinner.setEditTextText(value)
        else binding.thirdSpinner.setEditTextText(when (value) {
            "m" -> activity.getString(R.string.common_male)
            "f" -> activity.getString(R.string.common_female)
            else -> value
        })
    }
}
