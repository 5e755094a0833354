package com.evneren.my4dm1.module.wallet

import app.bluetooth.SessionManager
import app.repository.WalletRepository
import com.evneren.my4dm1.server.body.AddDepositParams
import org.koin.core.context.GlobalContext
import testing.TestBackend

/** Registers [mobile] through the app's API client (session of the running app) and deposits [amount] into its wallet. */
fun userWithBalance(mobile: String, amount: Int) {
    TestBackend(GlobalContext.get().get<SessionManager>()).register(mobile, "secret1")
    if (amount > 0) WalletRepository().api.addDeposit(AddDepositParams(amount = amount.toString(), bankId = 1)).blockingFirst()
}

fun serverBalance(mobile: String) = TestBackend.server.account(mobile)!!.balance
