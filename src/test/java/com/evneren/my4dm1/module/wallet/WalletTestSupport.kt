package com.evneren.my4dm1.module.wallet

import android.os.Looper.getMainLooper
import app.bluetooth.SessionManager
import app.repository.WalletRepository
import com.evneren.my4dm1.server.body.AddDepositParams
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import testing.TestBackend

/** Idles the main looper until [done] holds (the app's io calls run on other threads), for at most 10 s. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(getMainLooper()).idle()
        if (done()) return
        assertTrue("timed out waiting", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

/** Registers [mobile] through the app's API client (session of the running app) and deposits [amount] into its wallet. */
fun userWithBalance(mobile: String, amount: Int) {
    TestBackend(GlobalContext.get().get<SessionManager>()).register(mobile, "secret1")
    if (amount > 0) WalletRepository().api.addDeposit(AddDepositParams(amount = amount.toString(), bankId = 1)).blockingFirst()
}

fun serverBalance(mobile: String) = TestBackend.server.account(mobile)!!.balance
