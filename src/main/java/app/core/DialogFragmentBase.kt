package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

/** The base of the app's (full-screen) dialogs, with the same binding and stream handling as [BaseFragment]. */
abstract class DialogFragmentBase : DialogFragment() {

    lateinit var binding: ViewBinding
        private set

    private val disposables = CompositeDisposable()

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    fun <T : Any> observe(source: Observable<T>, consumer: Consumer<in T>) {
        disposables.add(source.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer))
    }

    fun bindViewModel(viewModel: BaseViewModel) {
        observe(viewModel.errorMessage) { showMessage(it) }
        observe(viewModel.errorMessageId) { showMessage(getString(it)) }
    }

    fun showMessage(message: String) {
        if (message.isNotEmpty()) Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
