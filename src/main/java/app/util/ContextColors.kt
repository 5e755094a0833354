package app.util

import android.content.Context
import androidx.core.content.ContextCompat

/** Colours of the app's resources. */
object ContextColors {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
