package app.relay

import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.reactivex.rxjava3.core.Observer

/** A one-shot event stream: what is emitted reaches the current subscribers only. */
class MutableEvent<T : Any> : Relay<T>() {

    private val relay = PublishRelay.create<T>()

    fun emit(value: T) = relay.accept(value)

    override fun accept(value: T) = relay.accept(value)

    override fun hasObservers(): Boolean = relay.hasObservers()

    override fun subscribeActual(observer: Observer<in T>) = relay.subscribe(observer)
}
