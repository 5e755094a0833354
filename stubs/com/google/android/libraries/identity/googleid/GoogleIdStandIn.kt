// Stand-ins for Google ID sign-in: GetSignInWithGoogleOption the sign-in option, GoogleIdTokenCredential the ID token
// credential (built by GoogleIdTokenCredential.createFrom from a credential's data), GoogleIdTokenParsingException a parsing failure.
package com.google.android.libraries.identity.googleid

import android.os.Bundle
import androidx.credentials.CredentialOption

class GetSignInWithGoogleOption(val nonce: String) : CredentialOption()

class GoogleIdTokenCredential(val displayName: String, val id: String?) {
    companion object {
        const val TYPE_GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"

        fun createFrom(data: Bundle): GoogleIdTokenCredential =
            GoogleIdTokenCredential(data.getString("name") ?: throw GoogleIdTokenParsingException(), data.getString("email"))
    }
}

class GoogleIdTokenParsingException : Exception("Invalid Google ID token")
