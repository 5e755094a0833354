package app.util

import android.view.View
import app.relay.MutableEvent
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit

/** Makes the streams that screens and view models share: state relays, one-shot events and clicks. */
object LiveDataFactory {

    /** A state that keeps its last value; it starts empty. */
    @JvmStatic
    fun <T : Any> behaviorRelay(): BehaviorRelay<T> = BehaviorRelay.create()

    /** A state that keeps its last value, starting with [initial]. */
    @JvmStatic
    fun <T : Any> behaviorRelay(initial: T): BehaviorRelay<T> = BehaviorRelay.createDefault(initial)

    /** An event that reaches only the subscribers present when it is emitted. */
    @JvmStatic
    fun <T : Any> mutableEvent(): MutableEvent<T> = MutableEvent()

    /** The clicks on [view], a click within [windowMillis] of the last one taken dropped. */
    @JvmStatic
    fun throttledClicks(view: View, windowMillis: Long): Observable<Unit> =
        Observable.create<Unit> { emitter ->
            view.setOnClickListener { emitter.onNext(Unit) }
            emitter.setCancellable { view.setOnClickListener(null) }
        }.throttleFirst(windowMillis, TimeUnit.MILLISECONDS)

    /** Hands each click on [view] to [consumer] until [disposables] is cleared. */
    @JvmStatic
    fun bindClick(view: View, disposables: CompositeDisposable, consumer: Consumer<in Unit>) {
        disposables.add(throttledClicks(view, 500L).subscribe(consumer))
    }
}
