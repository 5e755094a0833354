/*
 * Declares Retrofit endpoints for packages, random numbers, blog posts, promotions and CMS data.
 * Only updatePackage sends a body, and only getAllBlog takes a query value.
 */
package app.api

import com.evneren.my4dm1.server.body.UpdatePackageParam
import com.evneren.my4dm1.server.response.JsonAllBlog
import com.evneren.my4dm1.server.response.JsonCmsData
import com.evneren.my4dm1.server.response.JsonGetHotRandomNumber
import com.evneren.my4dm1.server.response.JsonGetPackageInfo
import com.evneren.my4dm1.server.response.JsonPostPackage
import com.evneren.my4dm1.server.response.JsonPromotion

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PackageApi {

    @GET("get-random-number")
    fun getRandomNumber(): Observable<JsonGetHotRandomNumber>

    @POST("update-package")
    fun updatePackage(@Body param: UpdatePackageParam?): Observable<JsonPostPackage>

    @GET("get-package")
    fun getPackage(): Observable<JsonGetPackageInfo>

    /**
     * With category "c" the request goes to all-blog?category=c, and Retrofit URL-encodes the
     * value. A null category leaves the parameter out of the URL.
     */
    @GET("all-blog")
    fun getAllBlog(@Query("category") category: String?): Observable<JsonAllBlog>

    @GET("get-promotion")
    fun getPromotion(): Observable<JsonPromotion>

    @GET("cms-data")
    fun getCmsData(): Observable<JsonCmsData>

}
