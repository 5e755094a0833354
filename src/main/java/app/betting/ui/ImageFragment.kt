/*
 * Shows one image from a URL passed in the fragment arguments. onCreate reads the URL into a
 * behavior relay. createBinding inflates the layout and binds the image view, and onViewCreated
 * hands the relay's current value to that view. The fragment lifecycle runs onCreate before
 * onViewCreated, so the URL is already stored when it is applied.
 */
package app.betting.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.bonus.commission.BundlePackageReader
import app.core.BaseFragment
import app.ui.databinding.FragmentImageBinding
import app.util.LiveDataFactory
import views.ViewFinder
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.reflect.KClass

class ImageFragment : BaseFragment() {
    val imageUrl = LiveDataFactory.behaviorRelay<String>()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val view = inflater.inflate(2131427432, container, false)
        // If the layout lacks the image view, this method throws with the view's resource name
        // instead of returning a binding that holds a null view.
        val imgMain = ViewFinder.findChildViewById(view, 2131231219) as SimpleDraweeView?
        if (imgMain == null) {
            val resourceName = view.resources.getResourceName(2131231219)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return FragmentImageBinding(view as ConstraintLayout, imgMain)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Reads the "STRING" argument according to the expected value type
            val type: KClass<*> = String::class
            // With type fixed to String::class, the first branch is the one taken, so value is the
            // string under "STRING", or null when that key is absent.
            val value: Any? = when {
                type == String::class -> it.getString("STRING")
                type == Int::class -> it.getInt("STRING", 0)
                type == Double::class -> it.getDouble("STRING", 0.0)
                type == Boolean::class -> it.getBoolean("STRING", false)
                Parcelable::class.java.isAssignableFrom(String::class.java) -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        BundlePackageReader.readParcelable(it)
                    } else {
                        it.getParcelable<Parcelable>("STRING") as? String
                    }
                }
                else -> null
            }
            val url = value as? String
            // With no URL argument the relay stays empty, and onViewCreated passes a null value to
            // the image view.
            if (url != null) {
                imageUrl.accept(url)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentImageBinding).imgMain.setImageURI(imageUrl.value)
    }
}
