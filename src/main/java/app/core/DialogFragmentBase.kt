/*
 * Gives dialogs a view built from a binding and a container of subscriptions that [ViewStreams]
 * fills. Subclasses supply createBinding, and onDestroyView ends every subscription made through
 * observe.
 */
package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** The base of the app's (full-screen) dialogs, with the same binding and stream handling as [BaseFragment]. */
abstract class DialogFragmentBase : DialogFragment(), ViewStreams {

    lateinit var binding: ViewBinding
        private set

    private val disposables = CompositeDisposable()

    override fun getDisposables(): CompositeDisposable = disposables

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is only set here, so reading it before onCreateView throws
        // UninitializedPropertyAccessException.
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        // clear rather than dispose, so the same container still accepts subscriptions when the
        // dialog's view is created again.
        disposables.clear()
        super.onDestroyView()
    }
}
