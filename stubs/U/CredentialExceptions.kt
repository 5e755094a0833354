// Stand-ins for the Credential Manager's exceptions (shrunk names): l_2 no credential, h_2 a failed get.
package U

class l_2 : Exception("No credential")

class h_2 : Exception("Getting the credential failed")
