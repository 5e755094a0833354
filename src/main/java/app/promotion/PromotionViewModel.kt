/*
 * Fetches the promotion covers through the repository's API and publishes them on a relay, marking
 * loading before the call and success once isSuccess accepts the response.
 */
package app.promotion

import android.app.Application
import app.core.BaseViewModel
import app.core.LoadingState
import app.repository.ContactRepository
import app.util.LiveDataFactory
import com.evneren.my4dm1.server.response.PromotionCover
import com.jakewharton.rxrelay3.BehaviorRelay

/** The promotions screen: the server's promotion covers. */
class PromotionViewModel(application: Application, private val contactRepository: ContactRepository) : BaseViewModel(application) {

    /**
     * A BehaviorRelay replays its last list, so a screen that subscribes after the load still
     * receives it.
     */
    val promotionList: BehaviorRelay<ArrayList<PromotionCover>> = LiveDataFactory.behaviorRelay()

    /** Loads the promotions (GET get-promotion). */
    fun getPromotion() {
        loadingState.accept(LoadingState.DISPLAY_LOADING)
        request(contactRepository.api.getPromotion(), { res ->
            if (isSuccess(res)) {
                loadingState.accept(LoadingState.SUCCESS)
                // Null entries are dropped and absent data yields an empty list.
                promotionList.accept(ArrayList(res.data?.filterNotNull() ?: emptyList()))
            }
        }, { handleError(it, true) })
    }
}
