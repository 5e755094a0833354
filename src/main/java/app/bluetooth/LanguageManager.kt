package app.bluetooth

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.evneren.my4dm1.server.response.Language

/** The languages the app offers (from the master data) and the one the user chose. */
class LanguageManager(private val sessionManager: SessionManager) {

    fun languages(): ArrayList<Language> =
        ArrayList(sessionManager.masterData?.languageList?.filterNotNull().orEmpty())

    /** Saves [languageId] as the user's choice and applies it to the app's screens. */
    fun select(languageId: String) {
        sessionManager.selectedLanguageId = languageId
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageId))
    }
}
