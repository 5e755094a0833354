/*
 * Declares the account and session endpoints as a Retrofit interface. Each method names one path
 * relative to the service's base URL and serializes its params object into the request body
 * through the configured converter. Each returns an RxJava 3 Observable of the parsed response
 * type. With Retrofit's RxJava 3 call adapter, the HTTP request is made when the Observable is
 * subscribed, so calling a method sends nothing by itself.
 */
package app.api

import com.evneren.my4dm1.server.body.ChangePasswordParams
import com.evneren.my4dm1.server.body.LoginParams
import com.evneren.my4dm1.server.body.QuickLoginParams
import com.evneren.my4dm1.server.body.RegisterParams
import com.evneren.my4dm1.server.body.RegisterSocialParams
import com.evneren.my4dm1.server.body.RegisterVerifyOtpParams
import com.evneren.my4dm1.server.body.ResetPasswordParams
import com.evneren.my4dm1.server.body.UpdateFcmParams
import com.evneren.my4dm1.server.response.JsonGetVersion
import com.evneren.my4dm1.server.response.JsonLogin
import com.evneren.my4dm1.server.response.JsonMasterData
import com.evneren.my4dm1.server.response.JsonQuickLogin
import com.evneren.my4dm1.server.response.JsonRegister
import com.evneren.my4dm1.server.response.JsonRegisterSendOtp
import com.evneren.my4dm1.server.response.RootResponse

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthApi {

    @POST("register-social")
    fun registerSocial(@Body params: RegisterSocialParams?): Observable<JsonRegister>

    @POST("logout")
    fun logout(): Observable<RootResponse>

    /**
     * With platform "x" the request goes to apk_version?platform=x, and Retrofit URL-encodes the
     * value.
     */
    @GET("apk_version")
    fun getApkVersion(@Query("platform") platform: String): Observable<JsonGetVersion>

    @POST("quick-login")
    fun quickLogin(@Body params: QuickLoginParams?): Observable<JsonQuickLogin>

    @GET("master-data")
    fun getMasterData(): Observable<JsonMasterData>

    /**
     * The blank line does not detach the annotation, so it still applies to changePassword.
     */
    @POST("change-password")

    fun changePassword(@Body params: ChangePasswordParams?): Observable<RootResponse>

    @POST("login")
    fun login(@Body params: LoginParams?): Observable<JsonLogin>

    @POST("register-send-otp")
    fun registerSendOtp(@Body registerParam: RegisterVerifyOtpParams?): Observable<JsonRegisterSendOtp>

    @POST("register")
    fun register(@Body params: RegisterParams?): Observable<JsonRegister>

    @POST("update-fcm")
    fun updateFcm(@Body params: UpdateFcmParams?): Observable<RootResponse>

    @POST("forgot-password")
    fun forgotPassword(@Body params: ResetPasswordParams?): Observable<RootResponse>
}
