/*
 * Shows a bottom sheet list of partnerships passed in under the "LIST" argument. onCreate pushes
 * that list into a relay, which the view model reads as input along with adapter item positions
 * and throttled close clicks, and its partnershipList output fills the adapter. Other outputs show
 * toasts, dismiss the sheet, or open a selected partner string as an ACTION_VIEW URI. The adapter
 * is attached in createBinding, so it is in place before the input reads its position stream.
 */
package app.betting.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.core.BaseBottomSheetFragment
import app.ui.adapter.PartnershipAdapter
import app.ui.databinding.PartnershipBinding
import app.ui.widget.ListItemDecoration
import app.util.ViewUtils
import app.util.LiveDataFactory
import app.util.LiveDataFactory.throttledClicks
import app.viewmodel2.PartnershipViewModel
import com.evneren.my4dm1.server.response.Partnership
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.viewModel

class PartnershipFragment : BaseBottomSheetFragment() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PartnershipBinding {
        val binding = PartnershipBinding.inflate(inflater, container, false)
        binding.recyclerView.addItemDecoration(ListItemDecoration())
        // partnershipAdapter is declared below but is already set here, because createBinding runs
        // at view creation, after the fragment is constructed.
        binding.recyclerView.adapter = partnershipAdapter.value
        return binding
    }

    private val viewModel: PartnershipViewModel by viewModel()
    private val partnerships = LiveDataFactory.behaviorRelay<ArrayList<Partnership>>()
    private val partnershipAdapter = LiveDataFactory.behaviorRelay(PartnershipAdapter())

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            var list: ArrayList<Partnership>? = null
            val type: KClass<*> = Partnership::class
            // With type fixed to Partnership the first branch runs, while the else branch reads
            // the raw value for String, Int or CharSequence element types.
            if (type != String::class && type != Int::class && type != CharSequence::class) {
                // If Partnership does not implement Parcelable, list stays null.
                if (Parcelable::class.java.isAssignableFrom(Partnership::class.java)) {
                    // API 33 and later use the typed overload, and older versions use the
                    // deprecated untyped one that the suppression covers.
                    list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arguments.getParcelableArrayList("LIST", Partnership::class.java)
                    } else {
                        arguments.getParcelableArrayList("LIST")
                    }
                }
            } else {
                list = arguments.get("LIST") as? ArrayList<Partnership>
            }
            // A missing or unreadable list leaves the relay empty, so the view model gets no
            // partnership list.
            if (list != null) {
                partnerships.accept(list)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reapplied every time the sheet starts, not only once at creation.
        ViewUtils.setBottomSheetHeight(this, 70)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViewModel(viewModel)
        bindViewModelInput()
        bindViewModelOutput()
        bindViewModelEvent()
    }

    private fun bindViewModelInput() {
        val binding = binding as PartnershipBinding
        viewModel.setupInput(object : PartnershipViewModel.Input {
            override fun disposeBag() = this@PartnershipFragment.getDisposables()
            override fun onPartnershipList() = partnerships
            // Item clicks arrive from the adapter as positions and are not throttled.
            override fun onItemClick() = partnershipAdapter.value!!.partnershipPosition
            override fun onCloseClick() = throttledClicks(binding.closeImageView, 500L)
        })
    }

    private fun bindViewModelOutput() {
        observe(viewModel.partnershipList) {
            partnershipAdapter.value?.setData(it)
        }
    }

    private fun bindViewModelEvent() {
        observe(viewModel.toastMessage) { message ->
            Toast.makeText(
                requireActivity(),
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
        observe(viewModel.dismissEvent) {
            dismiss()
        }
        // The string from partnerSelected is parsed as a URI and handed to whatever activity
        // handles ACTION_VIEW.
        observe(viewModel.partnerSelected) { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
    }

}
