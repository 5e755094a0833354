package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** The base of the app's bottom sheets, with the same binding and stream handling as [BaseFragment]. */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment(), ViewStreams {

    lateinit var binding: ViewBinding
        private set

    private val disposables = CompositeDisposable()

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun getDisposables(): CompositeDisposable = disposables

    /** Shows this sheet on [manager] unless it is already shown. */
    fun showDialog(manager: FragmentManager) {
        if (!isAdded) show(manager, javaClass.simpleName)
    }

    /** Fired once the sheet's streams are wired (the sheet emits it at the end of onViewCreated). */
    val initTrigger: app.relay.MutableEvent<Unit> = app.util.LiveDataFactory.mutableEvent()

    /** While a call runs the sheet cannot be dismissed. */
    fun handleLoading(state: LoadingState) {
        isCancelable = state != LoadingState.DISPLAY_LOADING
    }

    /** Shows [message] in an alert with an OK button. */
    fun showAlert(message: String) {
        if (message.isNotEmpty()) androidx.appcompat.app.AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
