package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds the view a binding needs below its root. */
object ViewFinder {

    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)
}
