package common

import com.evneren.my4dm1.server.response.Provider
import io.reactivex.rxjava3.functions.Consumer

/** Keeps the provider the bet screen has selected (kind 5: the bet-one screen). */
class SelectedProviderObserver(private val kind: Int) : Consumer<Provider> {
    var selected: Provider? = null
        private set

    override fun accept(t: Provider) {
        selected = t
    }
}
