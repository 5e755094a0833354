/*
 * Navigates away from LoginFragment for one observed event stream. Id 0 opens
 * SpinnerPickerActivity with the received SpinnerModel under the "OBJECT" extra, and any other id
 * hands the received String, parsed as a URI, to whatever app handles ACTION_VIEW.
 */
package app.authenticate.social

import android.content.Intent
import android.net.Uri
import com.evneren.my4dm1.base.SpinnerModel
import com.evneren.my4dm1.common.activity.SpinnerPickerActivity

class NavigationConsumer(
    private val fragment: LoginFragment,
    private val actionId: Int,
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    private fun handleSubject(event: Any) {
        when (actionId) {
            0 -> {
                val spinnerModel = event as SpinnerModel
                val context = fragment.requireContext()
                val intent = Intent(context, SpinnerPickerActivity::class.java)
                intent.putExtra("OBJECT", spinnerModel)
                context.startActivity(intent)
            }
            else -> {
                val url = event as String
                val openUrl = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                fragment.startActivity(openUrl)
            }
        }
    }

    override fun accept(event: Any) {
        handleSubject(event)
    }
}
