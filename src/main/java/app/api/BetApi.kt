/*
 * Declares the betting endpoints as a Retrofit interface with RxJava 3 Observable results. GET
 * calls fetch bet master data and the lottery pool list. POST calls send a parameter object as the
 * body to place, check, cancel or rebuy bets.
 */
package app.api

import com.evneren.my4dm1.server.body.CheckOrderParam
import com.evneren.my4dm1.server.body.PlaceBetParam
import com.evneren.my4dm1.server.body.PlaceBetTwoParam
import com.evneren.my4dm1.server.body.ReBuyCancelBetParam
import com.evneren.my4dm1.server.response.JsonBet
import com.evneren.my4dm1.server.response.JsonBet2LotteryPool
import com.evneren.my4dm1.server.response.JsonBetOneMasterData
import com.evneren.my4dm1.server.response.JsonBetTwo
import com.evneren.my4dm1.server.response.JsonCancelBet
import com.evneren.my4dm1.server.response.JsonCheckOrder
import com.evneren.my4dm1.server.response.JsonReBet

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface BetApi {

    /**
     * cancel-bet and rebuy-bet take the same ReBuyCancelBetParam type, and only rebuyBet accepts a
     * nullable one.
     */
    @POST("cancel-bet")
    fun cancelBet(@Body param: ReBuyCancelBetParam): Observable<JsonCancelBet>

    @GET("retrieve-lottery-pool-list")
    fun retrieveLotteryPoolList(): Observable<JsonBet2LotteryPool>

    @POST("check-order")
    fun checkOrder(@Body param: CheckOrderParam): Observable<JsonCheckOrder>

    @GET("get-bet-master-data")
    fun getBetMasterData(): Observable<JsonBetOneMasterData>

    @POST("place-bet")
    fun placeBet(@Body param: PlaceBetParam): Observable<JsonBet>

    /**
     * placeBetTwo has its own parameter and response types, separate from placeBet.
     */
    @POST("place-bet-two")
    fun placeBetTwo(@Body param: PlaceBetTwoParam): Observable<JsonBetTwo>

    @POST("rebuy-bet")
    fun rebuyBet(@Body param: ReBuyCancelBetParam?): Observable<JsonReBet>

}
