// Stand-in for the Credential Manager (CredentialManager, GetCredentialRequest, GetCredentialResponse): Google sign-in
// can't be had here; getting a credential hands back the profile in [CredentialManager.profile] as a Google ID token credential.
package androidx.credentials

import android.content.Context
import android.os.Bundle
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

class CredentialManager private constructor() {
    /** The stand-in's Google profile, or no credential when [profile] is null. */
    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse {
        val (name, email) = profile ?: throw NoCredentialException()
        return GetCredentialResponse(CustomCredential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL,
            Bundle().apply { putString("name", name); putString("email", email) }))
    }

    companion object {
        fun create(context: Context): CredentialManager = CredentialManager()

        /** The signed-in Google account (display name, email). */
        @JvmField var profile: Pair<String, String>? = "Google User" to "google.user@example.com"
    }
}

abstract class CredentialOption

class GetCredentialRequest(val credentialOptions: List<CredentialOption>)

class GetCredentialResponse(val credential: Credential)

abstract class Credential(val type: String, val data: Bundle)

class CustomCredential(type: String, data: Bundle) : Credential(type, data)
