package app.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.network.ApiClientFactory
import app.relay.MutableEvent
import app.util.LiveDataFactory
import com.evneren.my4dm1.server.response.ErrorInfo
import com.evneren.my4dm1.server.response.RootResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/** The base of the app's view models: API calls on the io thread, their loading state and errors. */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    val disposables = CompositeDisposable()

    /** What the screen shows while a call runs and after it; the screen's [BaseActivity] follows it. */
    val loadingState: MutableEvent<LoadingState> = LiveDataFactory.mutableEvent()

    /** A message to show the user: the server's text, or a string resource. */
    val errorMessage: MutableEvent<String> = LiveDataFactory.mutableEvent()
    val errorMessageId: MutableEvent<Int> = LiveDataFactory.mutableEvent()

    /** Hands every value of [source] to [consumer] on the main thread while this view model lives. */
    fun <T : Any> subscribe(source: Observable<T>, consumer: Consumer<in T>) {
        disposables.add(source.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer))
    }

    /**
     * Runs an API call on the io thread and hands its response, or the [ErrorInfo] it failed
     * with, to the main thread.
     */
    fun <T : Any> request(api: Observable<T>, onSuccess: (T) -> Unit, onError: (ErrorInfo) -> Unit) {
        disposables.add(
            api.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccess(it) }, { onError(ApiClientFactory.errorInfo(it)) })
        )
    }

    /** True for a response the server accepted; else its message is shown and loading ends. */
    fun isSuccess(res: RootResponse): Boolean {
        if (res.code == SUCCESS_CODE) return true
        loadingState.accept(LoadingState.SUCCESS)
        res.message?.takeIf { it.isNotEmpty() }?.let { errorMessage.accept(it) }
        return false
    }

    /**
     * Ends the loading state for a failed call. A full-screen error shows the failure state and its
     * message; otherwise the message is left to the caller when the server named the fields at
     * fault (returns true), and shown here when it did not.
     */
    fun handleError(info: ErrorInfo, displayFullScreenError: Boolean): Boolean {
        loadingState.accept(
            when {
                info.code == NO_INTERNET_CODE -> LoadingState.NO_INTERNET
                displayFullScreenError -> LoadingState.FAIL
                else -> LoadingState.SUCCESS
            }
        )
        if (!displayFullScreenError && info.error != null) return true
        info.errorMessage?.let { errorMessage.accept(it) }
        info.errorMessageId?.let { errorMessageId.accept(it) }
        return false
    }

    /** [handleError] for a screen with no field for the server's field message: that message shows instead. */
    fun handleErrorAsMessage(info: ErrorInfo) {
        if (handleError(info, false)) info.errorMessage?.let { errorMessage.accept(it) }
    }

    /** A message shown in a dialog (a string resource and its argument). */
    val dialogMessage: MutableEvent<com.evneren.my4dm1.base.DialogMessageModel> = LiveDataFactory.mutableEvent()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        const val SUCCESS_CODE = 200
        const val NO_INTERNET_CODE = 502
    }
}
