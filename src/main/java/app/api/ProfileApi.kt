package app.api

import com.evneren.my4dm1.server.body.ReferralCustomNameParam
import com.evneren.my4dm1.server.body.UpdateProfileParam
import com.evneren.my4dm1.server.response.JsonBonusCommission
import com.evneren.my4dm1.server.response.JsonGetProfile
import com.evneren.my4dm1.server.response.JsonMyReferralUser
import com.evneren.my4dm1.server.response.JsonReferral
import com.evneren.my4dm1.server.response.RootResponse

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service. Each call sends its request when the returned Observable is subscribed.
 */
interface ProfileApi {

    /**
     * Retrofit leaves a null query value out of the URL, so a null page or itemPerPage is not
     * sent.
     */
    @GET("referral-user-list")
    fun getReferralUserList(
        @Query("page") page: Int?,
        @Query("item_per_page") itemPerPage: Int?,
    ): Observable<JsonMyReferralUser>

    /**
     * A null fromDate or toDate omits that parameter. The strings are sent as given, without any
     * formatting here.
     */
    @GET("affiliate-commission")
    fun getAffiliateCommission(
        @Query("page") page: Int?,
        @Query("item_per_page") itemPerPage: Int?,
        @Query("fdate") fromDate: String?,
        @Query("tdate") toDate: String?,
    ): Observable<JsonBonusCommission>

    @POST("referral-custom-name")
    fun updateReferralCustomName(@Body param: ReferralCustomNameParam): Observable<RootResponse>

    @GET("referral")
    fun getReferral(): Observable<JsonReferral>

    @GET("my-profile")
    fun getMyProfile(): Observable<JsonGetProfile>

    /**
     * This uses the same path as getMyProfile. Only the HTTP method separates the read from the
     * update.
     */
    @POST("my-profile")
    fun updateProfile(@Body updateProfile: UpdateProfileParam): Observable<RootResponse>
}
