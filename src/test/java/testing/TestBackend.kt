package testing

import app.bluetooth.SessionManager
import app.bluetooth.SignatureManager
import app.repository.ApiClient
import com.evneren.my4dm1.server.body.LoginParams
import com.evneren.my4dm1.server.body.RegisterParams
import com.evneren.my4dm1.server.body.RegisterVerifyOtpParams
import com.evneren.my4dm1.stub.BackendServer

/**
 * The backend stand-in for a test class (start it in @BeforeClass, stop it in @AfterClass), and users
 * made through the app's own API client, their session kept in [session].
 */
class TestBackend(val session: SessionManager) {

    /** Registers [mobile] with the OTP the server sent and keeps the new user's session. */
    fun register(mobile: String, password: String, refCode: String? = null) {
        val auth = ApiClient().api
        auth.registerSendOtp(RegisterVerifyOtpParams(mobile, "+60")).blockingFirst()
        val params = RegisterParams(fullName = "Ali", mobileNumber = mobile, countryCode = "+60", password = password,
            otp = server.otpFor(mobile), refCode = refCode, signature = SignatureManager().sign(password + mobile))
        session.saveUserCover(auth.register(params).blockingFirst().data)
    }

    /** Logs [mobile] in and keeps its session. */
    fun login(mobile: String, password: String) =
        session.saveUserCover(ApiClient().api.login(LoginParams(email = mobile, password = password)).blockingFirst().data)

    companion object {
        lateinit var server: BackendServer

        fun start() {
            server = BackendServer().start()
        }

        fun stop() = server.stop()
    }
}
