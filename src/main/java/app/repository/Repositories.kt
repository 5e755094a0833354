package app.repository

import app.api.AuthApi
import app.api.BetApi
import app.api.PackageApi
import app.api.ProfileApi
import app.api.WalletApi
import app.network.ApiClientFactory
import com.evneren.my4dm1.server.response.JsonWalletBalance
import io.reactivex.rxjava3.core.Observable

/** The account calls (login, register, quick login …). */
class ApiClient {
    val api: AuthApi get() = ApiClientFactory.create(AuthApi::class.java, 60L)
}

class BetRepository {
    val api: BetApi get() = ApiClientFactory.create(BetApi::class.java, 60L)
}

class WalletRepository {
    val api: WalletApi get() = ApiClientFactory.create(WalletApi::class.java, 60L)

    /** The signed-in user's wallet balance (GET transfer-wallet). */
    fun getWalletBalance(): Observable<JsonWalletBalance> = api.getTransferWallet()
}

class ProfileRepository {
    val api: ProfileApi get() = ApiClientFactory.create(ProfileApi::class.java, 60L)
}

/** Contact and content calls (cms-data carries the contact-us list). */
class ContactRepository {
    val api: PackageApi get() = ApiClientFactory.create(PackageApi::class.java, 60L)
}
