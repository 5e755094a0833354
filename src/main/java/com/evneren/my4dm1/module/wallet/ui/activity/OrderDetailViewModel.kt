/*
 * Keeps the displayed order and runs two backend actions on its id. rebuy emits the answer's
 * ReBetCover on reBetEvent. cancel copies the returned balance into the session's user cover and
 * replaces order with the returned BetCover. Both need order to be filled first, and neither acts
 * unless isSuccess passes and data is non-null.
 */
package com.evneren.my4dm1.module.wallet.ui.activity

import android.app.Application
import app.bluetooth.SessionManager
import app.core.BaseViewModel
import app.repository.BetRepository
import app.util.LiveDataFactory
import com.evneren.my4dm1.server.body.ReBuyCancelBetParam
import com.evneren.my4dm1.server.response.BetCover
import com.evneren.my4dm1.server.response.ReBetCover

/** An order shown in detail: re-buy it (rebuy-bet) or cancel it (cancel-bet). */
class OrderDetailViewModel(
    application: Application,
    private val betRepository: BetRepository,
    private val sessionManager: SessionManager,
) : BaseViewModel(application) {

    /** The order as last known. */
    val order = LiveDataFactory.behaviorRelay<BetCover>()

    /** The rounds to place again, for the bet screen. */
    val reBetEvent = LiveDataFactory.mutableEvent<ReBetCover>()

    fun rebuy() {
        val id = order.value?.orderId ?: return
        request(betRepository.api.rebuyBet(ReBuyCancelBetParam(id)), { res ->
            if (isSuccess(res)) res.data?.let { reBetEvent.accept(it) }
        }, { handleError(it, false) })
    }

    fun cancel() {
        val id = order.value?.orderId ?: return
        request(betRepository.api.cancelBet(ReBuyCancelBetParam(id)), { res ->
            if (isSuccess(res)) res.data?.let { cover ->
                sessionManager.userCover = sessionManager.userCover?.also { it.balance = cover.balance }
                order.accept(cover)
            }
        }, { handleError(it, false) })
    }
}
