/*
 * Calls the app's Retrofit client and repositories directly against TestBackend, with no screens:
 * register, login, token use, error parsing and money movements. setUp restarts Koin with only
 * this test's SessionManager, so the repositories and TestBackend share the one session whose
 * token every call carries. Each register or login call leaves that account's token in the
 * session, so the account making the calls changes partway through a test. The server runs for the
 * whole class, so each test uses new mobile numbers.
 */
package app.network

import org.robolectric.RuntimeEnvironment
import app.bluetooth.SessionManager
import app.repository.ApiClient
import app.repository.BetRepository
import com.evneren.my4dm1.server.body.LoginParams
import app.repository.ProfileRepository
import app.repository.WalletRepository
import com.evneren.my4dm1.server.body.AddDepositParams
import com.evneren.my4dm1.server.body.PlaceBetParam
import com.evneren.my4dm1.server.body.TransferUserWalletParams
import com.evneren.my4dm1.server.response.BetType
import com.evneren.my4dm1.server.response.RoundData
import testing.TestBackend
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** The app's client and repositories against the backend stand-in: sign-up, sign-in, the token, refusals, money. */
@RunWith(RobolectricTestRunner::class)
class BackendApiTest {

    private lateinit var session: SessionManager

    @Before
    fun setUp() {
        // Any Koin the application started is stopped first; then anything that asks Koin for a
        // SessionManager gets this test's instance.
        stopKoin()
        session = SessionManager(RuntimeEnvironment.getApplication())
        startKoin { modules(module { single { session } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The lazy backend is built on first use, after setUp has set the session it wraps.
     */
    private val backend by lazy { TestBackend(session) }

    private fun register(mobile: String, password: String, refCode: String? = null) = backend.register(mobile, password, refCode)

    private fun login(mobile: String, password: String) = backend.login(mobile, password)

    @Test
    fun registeredUserLogsInAndCallsCarryTheToken() {
        register("0123000001", "secret1")
        // Clearing the session before logging in means the token used below comes from the login
        // itself.
        session.clear()
        login("0123000001", "secret1")
        assertEquals("MYR", session.userCover?.currency)

        assertEquals("0123000001", ProfileRepository().api.getMyProfile().blockingFirst().data?.mobile)

        session.clear()
        // With the session cleared no token is sent, so the server refuses the call with HTTP 401.
        val refused = runCatching { ProfileRepository().api.getMyProfile().blockingFirst() }.exceptionOrNull()
        assertEquals(401, (refused as HttpException).code())
    }

    @Test
    fun wrongPasswordReachesTheErrorShape() {
        register("0123000002", "secret2")
        val refused = runCatching {
            ApiClient().api.login(LoginParams(email = "0123000002", password = "wrong!")).blockingFirst()
        }.exceptionOrNull()!!
        // errorInfo turns the thrown error into the code, the message and the per-field errors the
        // server returned.
        val info = ApiClientFactory.errorInfo(refused)
        assertEquals(401, info.code)
        assertEquals("Invalid credentials.", info.errorMessage)
        assertEquals("Invalid credentials.", info.error?.password?.firstOrNull())
    }

    @Test
    fun depositBetAndTransferMoveTheBalance() {
        register("0123000003", "secret3")
        val upline = server.account("0123000003")!!.refCode
        // Registering with the first account's refCode makes it the upline; the new account's
        // token is now in the session, so the wallet calls below act for the downline.
        register("0123000004", "secret4", refCode = upline)
        val wallet = WalletRepository()
        wallet.api.addDeposit(AddDepositParams(amount = "100", bankId = 1)).blockingFirst()

        // A big stake of 5 plus a small stake of 5 costs 10, so the deposit of 100 falls to 90,
        // and the order history records 10.
        val bet = BetRepository().api.placeBet(PlaceBetParam(1, listOf("1-x"), null,
            listOf(RoundData(number = "1234", betType = BetType(big = "5", small = "5"))))).blockingFirst()
        assertEquals(90.0, bet.data?.balance!!, 0.001)
        assertEquals(10.0, wallet.api.getHistory("order", 1, 10, null, null).blockingFirst().data?.single()?.apiBetAmount!!, 0.001)

        // Sending 40 to the upline leaves 90 − 40 = 50 for the downline.
        wallet.api.transferUserWallet(TransferUserWalletParams("0123000003", "40")).blockingFirst()
        assertEquals(50.0, wallet.getWalletBalance().blockingFirst().data?.balance!!, 0.001)

        // After this login the same wallet object answers with the upline's balance, because the
        // session now holds the upline's token.
        login("0123000003", "secret3")
        // 40 transferred plus 1% commission on the downline's 10 bet
        assertEquals(40.1, wallet.getWalletBalance().blockingFirst().data?.balance!!, 0.001)
        // single() fails unless the downline appears exactly once in the upline's referral list.
        assertNotNull(ProfileRepository().api.getReferralUserList(1, 10).blockingFirst().data?.single { it?.totalTurnoverUsername == "0123000004" })
        assertTrue(server.account("0123000004")!!.history.any { it.first == "user-transfer" })
    }

    companion object {
        /**
         * The getter reads TestBackend.server on each access, so it returns whichever server
         * startServer started.
         */
        val server get() = TestBackend.server

        @BeforeClass
        @JvmStatic
        fun startServer() = TestBackend.start()

        @AfterClass
        @JvmStatic
        fun stopServer() = TestBackend.stop()
    }
}
