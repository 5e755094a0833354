package app.bluetooth

import android.content.Context
import com.evneren.my4dm1.server.response.CmsDataCover
import com.evneren.my4dm1.server.response.MasterData
import com.evneren.my4dm1.server.response.OtherLink
import com.evneren.my4dm1.server.response.UserCover
import com.google.gson.Gson

/** The session kept in SharedPreferences: the signed-in user and token, master and CMS data, currency, device token, language. */
class SessionManager(context: Context) {

    private val prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)
    private val gson = Gson()

    /** Raw values by key: save(value, key), get(default, key). */
    val preferences = Preferences()

    /** The token every call sends; set with the user cover on login, gone on clear(). */
    val loginToken: String? get() = prefs.getString(LOGIN_TOKEN, null)

    var userCover: UserCover?
        get() = read(USER_COVER, UserCover::class.java)
        set(value) {
            write(USER_COVER, value)
            value?.accessToken?.let { prefs.edit().putString(LOGIN_TOKEN, it).apply() }
        }

    fun saveUserCover(cover: UserCover?) {
        userCover = cover
    }

    var masterData: MasterData?
        get() = read(MASTER_DATA, MasterData::class.java)
        set(value) = write(MASTER_DATA, value)

    fun getCmsData(): CmsDataCover? = read(CMS_DATA, CmsDataCover::class.java)

    fun saveCmsData(data: CmsDataCover?) = write(CMS_DATA, data)

    fun getOtherList(): List<OtherLink?> = masterData?.otherList ?: emptyList()

    var currencyCode: String
        get() = prefs.getString(CURRENCY_CODE, "") ?: ""
        set(value) = prefs.edit().putString(CURRENCY_CODE, value).apply()

    /** The currency amounts are shown in: the user's, else the chosen code. */
    val currency: String? get() = userCover?.currency ?: currencyCode.ifEmpty { null }

    /** The push (FCM) token, which is also the device token sent on login. */
    var fcmToken: String?
        get() = prefs.getString(DEVICE_TOKEN, null)
        set(value) = prefs.edit().putString(DEVICE_TOKEN, value).apply()

    fun getDeviceToken(): String? = fcmToken

    var selectedLanguageId: String?
        get() = prefs.getString(LANGUAGE, null)
        set(value) = prefs.edit().putString(LANGUAGE, value).apply()

    /** Signs out: forgets the user and token; device token, language and currency code stay. */
    fun clear() {
        prefs.edit().remove(USER_COVER).remove(LOGIN_TOKEN).apply()
    }

    private fun <T> read(key: String, type: Class<T>): T? =
        prefs.getString(key, null)?.let { runCatching { gson.fromJson(it, type) }.getOrNull() }

    private fun write(key: String, value: Any?) {
        prefs.edit().apply { if (value == null) remove(key) else putString(key, gson.toJson(value)) }.apply()
    }

    inner class Preferences {
        fun save(value: Any?, key: String) {
            prefs.edit().apply {
                when (value) {
                    null -> remove(key)
                    is Boolean -> putBoolean(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Float -> putFloat(key, value)
                    else -> putString(key, value.toString())
                }
            }.apply()
        }

        fun get(default: Any?, key: String): Any? = when (default) {
            is Boolean -> prefs.getBoolean(key, default)
            is Int -> prefs.getInt(key, default)
            is Long -> prefs.getLong(key, default)
            is Float -> prefs.getFloat(key, default)
            else -> prefs.getString(key, default as String?)
        }
    }

    companion object {
        const val LOGIN_TOKEN = "LOGIN_TOKEN"
        const val USER_COVER = "USER_COVER"
        /** LoginResultHandler stores master data JSON under this key through preferences.save. */
        const val MASTER_DATA = "MASTER_DATA_COVER"
        const val CMS_DATA = "CMS_DATA_COVER"
        const val CURRENCY_CODE = "CURRENCY_CODE"
        const val DEVICE_TOKEN = "DEVICE_TOKEN"
        const val LANGUAGE = "LANGUAGE"
    }

    /** The signed-in user each time a screen loads it (my-profile). */
    val userEvent: com.jakewharton.rxrelay3.PublishRelay<com.evneren.my4dm1.server.response.User> = com.jakewharton.rxrelay3.PublishRelay.create()
}
