// Stand-in for the Facebook SDK's graph request: Facebook can't be had here; the "me" request answers with the
// profile in [GraphRequest.profile] (id, name).
package com.facebook

import android.os.Bundle
import org.json.JSONObject

class GraphRequest(private val accessToken: AccessToken?, private val callback: GraphJSONObjectCallback?) {
    /** The request's parameters. */
    var parameters: Bundle = Bundle()

    /** Runs the request: the callback gets the signed-in profile. */
    fun executeAsync() {
        callback?.onCompleted(profile?.let { JSONObject().put("id", it.first).put("name", it.second) }, GraphResponse())
    }

    /** The answer of a "me" request. */
    interface GraphJSONObjectCallback {
        fun onCompleted(obj: JSONObject?, response: GraphResponse?)
    }

    companion object {
        fun newMeRequest(accessToken: AccessToken?, callback: GraphJSONObjectCallback?): GraphRequest = GraphRequest(accessToken, callback)

        /** The signed-in Facebook profile (id, name). */
        @JvmField var profile: Pair<String, String>? = "fb-1001" to "Facebook User"
    }
}

/** The server's answer to a graph request (nothing the app reads). */
class GraphResponse
