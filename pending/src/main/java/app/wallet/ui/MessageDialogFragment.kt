package app.wallet.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.databinding.SingleLinearBinding
import app.ui.view.ViewFinder
import app.core.BaseBottomSheetFragment
import com.google.android.material.textview.MaterialTextView

class MessageDialogFragment : BaseBottomSheetFragment() {

    /**
     * Only the text child is checked. The root must be a LinearLayout, or the cast below throws
     * ClassCastException.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): G0.a_2 {
        val view = inflater.inflate(2131427442, group, false)
        if (ViewFinder.findChildViewById<MaterialTextView>(view, 2131231727) == null) {
            val resourceName = view.resources.getResourceName(2131231727)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return SingleLinearBinding(view as LinearLayout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe call skips this when no dialog exists; otherwise the back key may dismiss it.
        dialog?.setCancelable(true)
    }
}
