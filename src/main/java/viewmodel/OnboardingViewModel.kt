package viewmodel

import android.app.Application
import app.core.BaseViewModel
import app.relay.MutableEvent
import app.util.LiveDataFactory
import com.evneren.my4dm1.BuildConfig
import com.evneren.my4dm1.R
import com.evneren.my4dm1.server.response.AppVersionCover
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * The update sheet (app.callback.AppVersionDialog): a forced or optional update to the server's
 * version; download fetches the server's link into the cache with progress and hands the file over
 * to be installed (through the FileProvider "com.evneren.my4dm1.fileprovider"); the link text opens
 * the link; cancel closes the sheet unless the update is forced.
 */
class OnboardingViewModel(application: Application) : BaseViewModel(application) {

    val forceUpdate: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(false)
    val cover: BehaviorRelay<AppVersionCover> = LiveDataFactory.behaviorRelay()

    /** The sheet's subscriptions, cleared with it. */
    val subscriptionSubject: BehaviorRelay<Any> = LiveDataFactory.behaviorRelay()

    /** True while a download runs (the download button hides). */
    val downloadStateSubject: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(false)

    /** The title's string id: update required or available. */
    val appVersionSubject: BehaviorRelay<Int> = LiveDataFactory.behaviorRelay()

    /** The text under the title: the new version's name. */
    val statusSubject: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()

    /** True shows the progress part and hides the buttons. */
    val visibilitySubject: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay(false)

    /** Download progress, 0 to 100 (a Float, as the progress view takes it). */
    val progressSubject: BehaviorRelay<Float> = LiveDataFactory.behaviorRelay(0f)

    /** The downloaded package, to install. */
    val installFileSubject: MutableEvent<File> = LiveDataFactory.mutableEvent()

    /** A link to open in the browser. */
    val openLinkSubject: MutableEvent<String> = LiveDataFactory.mutableEvent()

    /** Closes the sheet. */
    val dismissSubject: MutableEvent<Unit> = LiveDataFactory.mutableEvent()

    private var download: Disposable? = null

    fun showCover(value: AppVersionCover) {
        cover.accept(value)
        appVersionSubject.accept(if (forceUpdate.value == true) R.string.update_required else R.string.update_available)
        statusSubject.accept(value.versionName ?: "")
    }

    fun cancel() {
        if (forceUpdate.value != true) dismissSubject.emit(Unit)
    }

    fun openLink() {
        cover.value?.url?.let { openLinkSubject.emit(it) }
    }

    /** Back from the installer or the browser: a finished download can be installed again. */
    fun resume() {
        if (downloadStateSubject.value == true) return
        file().takeIf { it.exists() && progressSubject.value == 100f }?.let { installFileSubject.emit(it) }
    }

    fun startDownload() {
        val url = cover.value?.url ?: return
        if (downloadStateSubject.value == true) return
        downloadStateSubject.accept(true)
        visibilitySubject.accept(true)
        download = Observable.create<Int> { emitter ->
            val response = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
            response.use {
                val body = it.body ?: throw IllegalStateException("empty download")
                if (!it.isSuccessful) throw IllegalStateException("download refused: ${it.code}")
                val total = body.contentLength()
                val target = file().apply { parentFile?.mkdirs() }
                var read = 0L
                body.byteStream().use { input ->
                    target.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            read += n
                            if (total > 0) emitter.onNext((read * 100 / total).toInt())
                        }
                    }
                }
            }
            emitter.onNext(100)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { progressSubject.accept(it.toFloat()) },
            {
                downloadStateSubject.accept(false)
                visibilitySubject.accept(false)
                errorMessageId.accept(R.string.update_download_failed)
            },
            {
                downloadStateSubject.accept(false)
                installFileSubject.emit(file())
            },
        )
        download?.let { disposables.add(it) }
    }

    private fun file() = File(getApplication<Application>().cacheDir, "apk/update-${cover.value?.versionCode ?: BuildConfig.VERSION_CODE}.apk")

    companion object {
        /** True when the server's [cover] is newer than this build. */
        fun isNewer(cover: AppVersionCover?): Boolean = (cover?.versionCode ?: 0) > BuildConfig.VERSION_CODE
    }
}
