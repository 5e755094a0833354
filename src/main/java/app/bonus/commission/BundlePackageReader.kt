package app.bonus.commission

import android.os.Bundle
import android.os.Parcelable

/** Reads the "STRING" argument written as a Parcelable (Android 13 and later). */
object BundlePackageReader {
    fun readParcelable(bundle: Bundle): Parcelable? = bundle.getParcelable("STRING", Parcelable::class.java)
}
