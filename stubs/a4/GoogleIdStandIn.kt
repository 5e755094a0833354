// Stand-ins for Google ID sign-in (shrunk names): a_2 the sign-in option, c_2 the ID token credential
// (c display name, d email; built by c_2.a_2.a from a credential's data), d_2 a parsing failure.
package a4

import android.os.Bundle

class a_2(val nonce: String)

class c_2(val c: String, val d: String?) {
    object a_2 {
        fun a(data: Bundle): c_2 = c_2(data.getString("name") ?: throw d_2(), data.getString("email"))
    }
}

class d_2 : Exception("Invalid Google ID token")
