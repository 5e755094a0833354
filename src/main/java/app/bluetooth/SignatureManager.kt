package app.bluetooth

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** Signs request fields (e.g. password + mobile) with HMAC-SHA256 under the app's key, as lower-case hex. */
class SignatureManager {

    fun sign(text: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(KEY.toByteArray(), "HmacSHA256"))
        return mac.doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    companion object {
        const val KEY = "my4dm1-request-signature"
    }
}
