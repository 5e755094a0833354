/*
 * Wraps ActivityCompat's check of whether to explain a permission before asking for it again.
 */
package compat

import android.app.Activity
import androidx.core.app.ActivityCompat

object PermissionHelper {

    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
}
