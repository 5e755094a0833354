package app.viewmodel2

import android.app.Application
import app.core.BaseViewModel
import app.util.LiveDataFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.evneren.my4dm1.server.response.Partnership

/**
 * Carries the partnership list and single events for a chosen partner and a back press.
 */
class PartnershipViewModel(application: Application) : BaseViewModel(application) {

    // Output
    val partnerships = LiveDataFactory.behaviorRelay<ArrayList<Partnership>>()
    val partnerSelected = LiveDataFactory.mutableEvent<String>()
    val backSignal = LiveDataFactory.mutableEvent<Unit>()

    /** The sheet's names for the list, its messages and its closing. */
    val partnershipList get() = partnerships
    val toastMessage = LiveDataFactory.mutableEvent<String>()
    val dismissEvent get() = backSignal

    /** What the sheet hands in: the partner list, a tapped row and the close button. */
    interface Input {
        fun disposeBag(): CompositeDisposable
        fun onPartnershipList(): Observable<ArrayList<Partnership>>
        fun onItemClick(): Observable<Int>
        fun onCloseClick(): Observable<Unit>
    }

    /** A tapped partner opens its link (none: a message); close dismisses the sheet. */
    fun setupInput(input: Input) {
        val bag = input.disposeBag()
        bag.add(input.onPartnershipList().subscribe { partnerships.accept(it) })
        bag.add(input.onItemClick().subscribe { position ->
            val link = partnerships.value?.getOrNull(position)?.linkUrl
            if (link.isNullOrEmpty()) toastMessage.accept(getApplication<Application>().getString(com.evneren.my4dm1.R.string.no_link)) else partnerSelected.emit(link)
        })
        bag.add(input.onCloseClick().subscribe { backSignal.emit(Unit) })
    }
}
