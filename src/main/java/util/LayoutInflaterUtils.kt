package util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates a list row or a piece of a screen from its layout. */
object LayoutInflaterUtils {

    @JvmStatic
    fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
}
