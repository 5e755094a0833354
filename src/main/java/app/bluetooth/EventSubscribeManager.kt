package app.bluetooth

import com.evneren.my4dm1.manager.ActionEvent
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable

/** The app's event bus: screens and view models post [ActionEvent]s and listen to [events]. */
class EventSubscribeManager {

    private val relay = PublishRelay.create<ActionEvent>()

    val events: Observable<ActionEvent> get() = relay

    fun post(event: ActionEvent) = relay.accept(event)
}
