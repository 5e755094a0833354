/*
 * Builds a bottom sheet from a fixed layout. createBinding requires one MaterialTextView child and
 * wraps the LinearLayout root in SingleLinearBinding, and onViewCreated then marks the shown
 * dialog cancelable.
 */
package app.wallet.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.databinding.SingleLinearBinding
import androidx.viewbinding.ViewBinding
import views.ViewFinder
import app.core.BaseBottomSheetFragment
import com.google.android.material.textview.MaterialTextView

class DepositNoticeFragment : BaseBottomSheetFragment() {

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = inflater.inflate(2131427442, group, false)
        // The child is looked up only to fail early: if it is absent, the error names its resource
        // instead of giving a bare id.
        if ((ViewFinder.findChildViewById(view, 2131231727) as MaterialTextView?) == null) {
            val resourceName = view.resources.getResourceName(2131231727)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return SingleLinearBinding(view as LinearLayout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.setCancelable(true)
    }
}
