package app.bonus.commission

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.RequiresApi
import com.evneren.my4dm1.server.response.Package
import com.evneren.my4dm1.server.response.UserList

/** The typed (API 33) reads of the Parcelable arguments. */
object BundlePackageReader {
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun readPackage(bundle: Bundle): Package? = bundle.getParcelable("OBJECT", Package::class.java)

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun readUserList(bundle: Bundle): UserList? = bundle.getParcelable("OBJECT", UserList::class.java)

    /** Reads the "STRING" argument written as a Parcelable (Android 13 and later). */
    fun readParcelable(bundle: Bundle): Parcelable? = bundle.getParcelable("STRING", Parcelable::class.java)

    /** Reads the "LIST" argument, a list of articles (Android 13 and later). */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun readArticleList(bundle: Bundle): ArrayList<com.evneren.my4dm1.server.response.Article>? =
        bundle.getParcelableArrayList("LIST", com.evneren.my4dm1.server.response.Article::class.java)
}

/** The typed (API 33) read of the "BOOLEAN" argument when it is stored as a Parcelable. */
object BundleBooleanReader {
    @Suppress("DEPRECATION")
    fun readBoolean(bundle: Bundle): Boolean? = bundle.get("BOOLEAN") as? Boolean

    /** The typed (API 33) read of the update sheet's AppVersionCover "OBJECT" argument. */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun readAppVersionCover(bundle: Bundle): com.evneren.my4dm1.server.response.AppVersionCover? =
        bundle.getParcelable("OBJECT", com.evneren.my4dm1.server.response.AppVersionCover::class.java)
}
