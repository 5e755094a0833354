package app.rx.disposables

import io.reactivex.rxjava3.disposables.Disposable

/** Ends a subscription that may already have ended. */
object DisposalHelper {
    fun dispose(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) disposable.dispose()
    }
}
