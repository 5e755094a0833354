package app.betting.ui

import android.content.Intent
import com.evneren.my4dm1.module.bet.ui.activity.BetTwoActivity
import android.os.Bundle
import app.util.ViewUtils
import com.evneren.my4dm1.base.BaseWebViewActivity
import com.evneren.my4dm1.base.BaseWebViewModel
import com.evneren.my4dm1.module.main.ui.activity.BlogActivity

import com.evneren.my4dm1.server.response.EventProduct

/**
 * type picks the action. Types 3 and up all take the else branch and need an EventProduct payload.
 */
class EventConsumer(
    val fragment: HomeFragment,
    val type: Int,
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(value: Any) {
        when (type) {
            0 -> {
                fragment.startActivity(Intent(fragment.requireContext(), BetTwoActivity::class.java))
            }
            1 -> {
                value as BaseWebViewModel
                // A null or empty URL shows a toast instead of opening a web page with nothing to
                // load.
                if (value.url.isNullOrEmpty()) {
                    val viewModel = fragment.viewModelLazy.value
                    viewModel.toastMessage.accept(fragment.getString(2131820710))
                } else {
                    val intent = Intent(fragment.requireContext(), BaseWebViewActivity::class.java)
                    intent.putExtra("URL", value.url)
                    intent.putExtra("TITLE_ID", value.titleId)
                    intent.putExtra("TITLE", value.title)
                    fragment.startActivity(intent)
                }
            }
            2 -> {
                fragment.startActivity(Intent(fragment.requireContext(), BlogActivity::class.java))
            }
            else -> {
                // No screen serves this route in the app: val bundle = Bundle()
                // No screen serves this route in the app: bundle.putParcelable("OBJECT", value as EventProduct)
                // No screen serves this route in the app: val eventDetail = EventDetailFragment()
                // No screen serves this route in the app: eventDetail.arguments = bundle
                // No screen serves this route in the app: ViewUtils.showDialog(eventDetail, fragment.childFragmentManager)
            }
        }
    }
}
