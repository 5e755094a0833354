package app.compat

import android.content.Intent
import com.evneren.my4dm1.base.SpinnerOutputModel

/** Typed readers of Parcelable extras. */
object ParcelableCompat {
    /** The picker's answer in the "OBJECT" extra. */
    fun getSpinnerOutputModel(intent: Intent): SpinnerOutputModel? =
        intent.getParcelableExtra("OBJECT", SpinnerOutputModel::class.java)
}
