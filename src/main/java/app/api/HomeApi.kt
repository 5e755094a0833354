/*
 * Declares three parameterless GET endpoints for home, partnership and drawer navigation data,
 * each returned through Retrofit as an RxJava 3 Observable.
 */
package app.api

import com.evneren.my4dm1.server.response.JsonDrawerNavData
import com.evneren.my4dm1.server.response.JsonHome
import com.evneren.my4dm1.server.response.JsonPartnership

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

interface HomeApi {

    @GET("home")
    fun getHome(): Observable<JsonHome>

    @GET("partnership-data")
    fun getPartnershipData(): Observable<JsonPartnership>

    @GET("drawer-nav-data")
    fun getDrawerNavData(): Observable<JsonDrawerNavData>

}
