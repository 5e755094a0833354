// Stand-in for the Facebook SDK's login result (shrunk name): a is the access token.
package com.facebook.login

class n_2(val a: String)
