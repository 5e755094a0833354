/*
 * Creates Retrofit service proxies that share one OkHttp client per timeout, and turns failed
 * calls into the ErrorInfo that the view models' error handling reads. create caches a Retrofit
 * for each timeout, so services built with the same timeout share a client and its headers.
 * BaseViewModel.request passes every error of a call through errorInfo.
 */
package app.network

import app.bluetooth.SessionManager
import app.core.BaseViewModel
import com.evneren.my4dm1.BuildConfig
import com.evneren.my4dm1.server.response.ErrorInfo
import com.evneren.my4dm1.server.response.RootResponse
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit services of app.api against BuildConfig.SERVER_URL. Each call carries the
 * signed-in session's token (SessionManager.loginToken, from Koin) as `Authorization: Bearer …`.
 */
object ApiClientFactory {

    /**
     * The converter uses this same instance, so error bodies in errorInfo parse with the same
     * settings as normal responses.
     */
    val gson = Gson()

    /**
     * Keyed by timeout in seconds. create guards it with synchronized because HashMap is not
     * thread-safe.
     */
    private val retrofits = HashMap<Long, Retrofit>()

    /**
     * For example, create(A, 30) followed by create(B, 30) builds a single Retrofit, while a later
     * create(C, 60) builds a second client.
     */
    fun <T> create(service: Class<T>, timeoutSeconds: Long): T =
        synchronized(retrofits) { retrofits.getOrPut(timeoutSeconds) { retrofit(timeoutSeconds) } }.create(service)

    private fun retrofit(timeoutSeconds: Long): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder().header("Accept", "application/json")
                // The token is read on every request rather than when the client is built, so a
                // login or logout applies from the next call on. With no Koin context, no
                // SessionManager or an empty token, the header is left out.
                loginToken()?.let { request.header("Authorization", "Bearer $it") }
                chain.proceed(request.build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(BuildConfig.SERVER_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }

    private fun loginToken(): String? =
        GlobalContext.getOrNull()?.getOrNull<SessionManager>()?.loginToken?.takeIf { it.isNotEmpty() }

    /**
     * A failed call as the error handlers read it: a refused call (HTTP 4xx/5xx) gives its code, the
     * backend's message (else its first field error) and the field errors; no connection gives 502.
     */
    fun errorInfo(throwable: Throwable): ErrorInfo = when (throwable) {
        is HttpException -> {
            // An unreadable or non-JSON error body gives null here instead of an exception, so the
            // fallbacks below still apply.
            val body = try {
                throwable.response()?.errorBody()?.string()?.let { gson.fromJson(it, RootResponse::class.java) }
            } catch (e: Exception) {
                null
            }
            val error = body?.error
            // The fields are checked in this fixed order, and the first non-empty list gives its
            // first entry.
            val firstFieldError = error?.let {
                listOf(it.general, it.username, it.mobile, it.email, it.password, it.otp, it.amount)
                    .firstNotNullOfOrNull { list -> list?.firstOrNull() }
            }
            // Precedence for the message: the backend's message, then the first field error, then
            // the HTTP reason phrase. For example, a 422 with a null message and username
            // ["taken"] gives "taken".
            ErrorInfo(throwable.code(), body?.message ?: firstFieldError ?: throwable.message(), null, error)
        }
        is IOException -> ErrorInfo(BaseViewModel.NO_INTERNET_CODE, throwable.message, null, null)
        else -> ErrorInfo(null, throwable.message, null, null)
    }
}
