package app.core

import android.content.Context
import android.widget.Toast
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

/**
 * What the fragment bases ([BaseFragment], [BaseBottomSheetFragment], [DialogFragmentBase]) share:
 * streams observed while the view lives, and the view model's messages. The fragment supplies the
 * context and strings.
 */
interface ViewStreams {

    fun getDisposables(): CompositeDisposable

    fun requireContext(): Context

    fun getString(resId: Int): String

    /** Hands every value of [source] to [consumer] on the main thread until the view is destroyed. */
    fun <T : Any> observe(source: Observable<T>, consumer: Consumer<in T>) {
        getDisposables().add(source.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer))
    }

    /** Follows the view model's messages while the view lives. */
    fun bindViewModel(viewModel: BaseViewModel) {
        observe(viewModel.errorMessage) { showMessage(it) }
        observe(viewModel.errorMessageId) { showMessage(getString(it)) }
    }

    fun showMessage(message: String) {
        if (message.isNotEmpty()) Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }
}
