/*
 * Shows a bottom sheet with a title and a message taken from its arguments, with the title drawn
 * in a color passed as a color resource id, and dismisses it when the positive button is clicked.
 * The arguments are read in onCreate and applied in onViewCreated, so they must be set before the
 * fragment is created.
 */
package app.betting.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.core.BaseBottomSheetFragment
import app.ui.databinding.MessageDialogBinding
import app.util.LiveDataFactory

class MessageDialogFragment : BaseBottomSheetFragment() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MessageDialogBinding {
        return MessageDialogBinding.inflate(inflater, container, false)
    }

    private lateinit var title: String
    private lateinit var message: String
    private var textColor: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, title and message stay unset and reading them in onViewCreated
        // throws, while absent string keys fall back to empty text.
        arguments?.run {
            title = getString("STRING") ?: ""
            message = getString("STRING2") ?: ""
            textColor = getInt("INT")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as MessageDialogBinding).run {
            titleTextView.text = title
            messageTextView.text = message
            titleTextView.setTextColor(ContextCompat.getColor(requireContext(), textColor))
            // The click subscription is added to the fragment's disposables rather than held here.
            LiveDataFactory.bindClick(positiveButton, getDisposables()) {
                dismiss()
            }
        }
    }

}
