package app.viewmodel2

import android.app.Application
import app.core.BaseViewModel
import app.util.LiveDataFactory
import com.evneren.my4dm1.server.response.Partnership

/**
 * Carries the partnership list and single events for a chosen partner and a back press.
 */
class PartnershipViewModel(application: Application) : BaseViewModel(application) {

    // Output
    val partnerships = LiveDataFactory.valueSubject<ArrayList<Partnership>>()
    val partnerSelected = LiveDataFactory.eventSubject<String>()
    val backSignal = LiveDataFactory.eventSubject<Unit>()
}
