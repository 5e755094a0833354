package app.authenticate.social

import android.view.View
import app.ui.databinding.SpinnerPanelBinding
import com.evneren.my4dm1.module.main.ui.activity.PromotionActivity
import com.evneren.my4dm1.server.response.PromotionCover

/**
 * A click handler chosen by [kind]: 0 the login screen's Facebook card signs in through the Facebook
 * login button ([data] = the login binding); 1 a promotion cover ([data]) tapped in the promotions list.
 */
class PromotionCoverClickListener(private val kind: Int, private val target: Any, private val data: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (data as SpinnerPanelBinding).footerRow.loginButton.performClick()
            1 -> (v.context as? PromotionActivity)?.coverEvent?.accept((data as PromotionCover?)?.image?.imageUrl ?: "")
            else -> {}
        }
    }
}
