/*
 * Declares the wallet endpoints as a Retrofit interface returning RxJava 3 Observables. They cover
 * master data for deposits, withdrawals and history, adding and removing bank accounts, deposits,
 * withdrawals, wallet transfers and paged history. Several calls return only the shared
 * RootResponse, while others return a dedicated response type.
 */
package app.api

import com.evneren.my4dm1.server.body.AddBankParams
import com.evneren.my4dm1.server.body.AddDepositParams
import com.evneren.my4dm1.server.body.RemoveBankParam
import com.evneren.my4dm1.server.body.SubmitWithdrawalParams
import com.evneren.my4dm1.server.body.TransferUserWalletParams
import com.evneren.my4dm1.server.response.JsonAddBank
import com.evneren.my4dm1.server.response.JsonAddPaymentGatewayDeposit
import com.evneren.my4dm1.server.response.JsonDepositMasterData
import com.evneren.my4dm1.server.response.JsonHistory
import com.evneren.my4dm1.server.response.JsonHistoryMasterData
import com.evneren.my4dm1.server.response.JsonSubmitWithdrawal
import com.evneren.my4dm1.server.response.JsonWalletBalance
import com.evneren.my4dm1.server.response.JsonWithdrawalMasterData
import com.evneren.my4dm1.server.response.RootResponse

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface WalletApi {

    @GET("history-master-data")
    fun getHistoryMasterData(): Observable<JsonHistoryMasterData>

    /**
     * Takes the same AddDepositParams as addDeposit, but posts to a different path and returns
     * JsonAddPaymentGatewayDeposit instead of RootResponse.
     */
    @POST("add-payment-gateway-deposit")
    fun addPaymentGatewayDeposit(@Body params: AddDepositParams?): Observable<JsonAddPaymentGatewayDeposit>

    @GET("transfer-wallet")
    fun getTransferWallet(): Observable<JsonWalletBalance>

    @POST("transfer-user-wallet")
    fun transferUserWallet(@Body params: TransferUserWalletParams?): Observable<RootResponse>

    @GET("deposit-master-data")
    fun getDepositMasterData(): Observable<JsonDepositMasterData>

    @POST("add-bank")
    fun addBank(@Body params: AddBankParams?): Observable<JsonAddBank>

    /**
     * Query values are added in parameter order, and null ones are left out. For example,
     * getHistory("v", 2, 10, null, null) requests history?view=v&page=2&item_per_page=10.
     */
    @GET("history")
    fun getHistory(
        @Query("view") view: String?,
        @Query("page") page: Int?,
        @Query("item_per_page") itemPerPage: Int?,
        @Query("fdate") fromDate: String?,
        @Query("tdate") toDate: String?
    ): Observable<JsonHistory>

    @POST("add-deposit")
    fun addDeposit(@Body params: AddDepositParams?): Observable<RootResponse>

    /**
     * Shares the withdrawal path with submitWithdrawal, so the HTTP method alone decides between
     * fetching master data and submitting a withdrawal.
     */
    @GET("withdrawal")
    fun getWithdrawalMasterData(): Observable<JsonWithdrawalMasterData>

    @POST("withdrawal")
    fun submitWithdrawal(@Body params: SubmitWithdrawalParams?): Observable<JsonSubmitWithdrawal>

    @POST("remove-bank")
    fun removeBank(@Body param: RemoveBankParam?): Observable<RootResponse>

}
