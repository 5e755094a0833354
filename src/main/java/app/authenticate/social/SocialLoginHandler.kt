/*
 * Serves LoginFragment in two roles. As an RxJava consumer, its actionId picks the step: 0 shows
 * SocialConfirmDialog with the SocialRegisterModel under "OBJECT", 1 opens MainActivity and
 * finishes the host activity, and any other id launches signInWithGoogle with the String nonce. As
 * a Graph callback it ignores actionId and takes the Facebook profile. It then either emits a
 * SocialRegisterModel on socialRegisterSubject or ends the attempt through finishSubject.
 */
package app.authenticate.social

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.util.ViewUtils
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.authenticate.model.SocialRegisterModel
import com.evneren.my4dm1.module.main.ui.activity.MainActivity
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class SocialLoginHandler(
    private val fragment: LoginFragment,
    private val actionId: Int,
) : io.reactivex.rxjava3.functions.Consumer<Any>, GraphRequest.GraphJSONObjectCallback {
    private fun handleSubject(event: Any) {
        when (actionId) {
            0 -> {
                val registerData = event as SocialRegisterModel
                val socialConfirmDialog = SocialConfirmDialog()
                val bundle = Bundle()
                bundle.putParcelable("OBJECT", registerData)
                socialConfirmDialog.arguments = bundle
                ViewUtils.showDialog(socialConfirmDialog, fragment.childFragmentManager)
            }
            1 -> {
                val intent = Intent(fragment.requireContext(), MainActivity::class.java)
                fragment.startActivity(intent)
                // Finishing the host activity takes the login screen off the back stack, so Back
                // from MainActivity does not return here.
                fragment.requireActivity().finish()
            }
            else -> {
                val nonce = event as String
                // signInWithGoogle suspends, so it needs a coroutine, and lifecycleScope cancels
                // it when the fragment is destroyed.
                fragment.lifecycleScope.launch {
                    fragment.signInWithGoogle(nonce)
                }
            }
        }
    }

    // Result of the Facebook "me" graph request.
    override fun onCompleted(profile: JSONObject?, response: GraphResponse?) {
        // getString throws JSONException for a missing key, which the catch turns into an error
        // message. A null profile, or an empty id or name, ends the attempt through finishSubject
        // with no message.
        try {
            if (profile != null) {
                val id = profile.getString("id")
                if (!id.isNullOrEmpty()) {
                    val name = profile.getString("name")
                    if (!name.isNullOrEmpty()) {
                        val facebookId = profile.getString("id")
                        fragment.socialRegisterSubject.accept(SocialRegisterModel(facebookId, "", name, "facebook"))
                        return
                    }
                }
            }
            fragment.finishSubject.accept(Unit)
        } catch (e: JSONException) {
            fragment.showMessage(fragment.getString(R.string.common_something_went_wrong))
            fragment.finishSubject.accept(Unit)
        }
    }

    override fun accept(event: Any) {
        handleSubject(event)
    }
}
