// Stand-in for the Facebook SDK's access token: the token a sign-in hands out.
package com.facebook

class AccessToken(val token: String)
