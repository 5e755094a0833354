package app.authenticate.social

import android.view.View
import app.ui.databinding.SpinnerPanelBinding

/** Clicks on the login screen's cards, by kind: 0 the Facebook card signs in through the Facebook login button. */
class PromotionCoverClickListener(private val kind: Int, private val target: Any, private val payload: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (payload as SpinnerPanelBinding).footerRow.loginButton.performClick()
        }
    }
}
