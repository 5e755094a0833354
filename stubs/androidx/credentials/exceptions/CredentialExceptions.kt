// Stand-ins for the Credential Manager's exceptions: NoCredentialException no credential, GetCredentialException a failed get.
package androidx.credentials.exceptions

abstract class GetCredentialException(message: String?) : Exception(message)

class NoCredentialException : GetCredentialException("No credential")
