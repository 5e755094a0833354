// Stand-in for the Facebook SDK's graph request: Facebook can't be had here; the "me" request answers with the
// profile in [GraphRequest.profile] (id, name).
package com.facebook

import android.os.Bundle
import org.json.JSONObject

class GraphRequest(private val token: String?, private val callback: d_2?) {
    /** The request's parameters. */
    @JvmField var d: Bundle? = null

    /** Runs the request: the callback gets the signed-in profile. */
    fun d() {
        callback?.a(profile?.let { JSONObject().put("id", it.first).put("name", it.second) })
    }

    /** The answer of a "me" request. */
    interface d_2 {
        fun a(request: JSONObject?)
    }

    object c_2 {
        /** newMeRequest */
        fun h(token: String?, callback: d_2): GraphRequest = GraphRequest(token, callback)
    }

    companion object {
        /** The signed-in Facebook profile (id, name). */
        @JvmField var profile: Pair<String, String>? = "fb-1001" to "Facebook User"
    }
}
