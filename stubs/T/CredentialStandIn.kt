// Stand-in for the Credential Manager (shrunk names T.l_2 manager, T.u_2 request, T.v_2 response): Google sign-in
// can't be had here; getting a credential hands back the profile in [l_2.profile] as a Google ID token credential.
package T

import android.content.Context
import android.os.Bundle

class l_2 {
    /** getCredential: the stand-in's Google profile, or no credential when [profile] is null. */
    fun a(context: Context, request: u_2): v_2 {
        val (name, email) = profile ?: throw U.l_2()
        return v_2(v_2.Credential("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL",
            Bundle().apply { putString("name", name); putString("email", email) }))
    }

    companion object {
        /** The signed-in Google account (display name, email). */
        @JvmField var profile: Pair<String, String>? = "Google User" to "google.user@example.com"
    }
}

class u_2(val a: List<Any>)

class v_2(val a: Credential) {
    class Credential(val a: String, val b: Bundle)
}
