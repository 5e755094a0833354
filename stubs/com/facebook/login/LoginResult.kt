// Stand-in for the Facebook SDK's login result: the signed-in access token.
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken)
