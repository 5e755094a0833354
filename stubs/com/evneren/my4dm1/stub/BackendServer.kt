// A stand-in for the app's backend (the real server can't be had here): a small JDK HttpServer on
// 127.0.0.1 answering the endpoints of app/api/*Api.kt from in-memory state (accounts, tokens, OTPs,
// balances, bets, deposits, withdrawals, transfers, history, referrals, commissions, packages) and
// the seed content in stubs/backend-seed.json. Started by tests and by the README's start command.
package com.evneren.my4dm1.stub

import app.bluetooth.SignatureManager
import com.evneren.my4dm1.BuildConfig
import com.evneren.my4dm1.server.response.AData
import com.evneren.my4dm1.server.response.BetCover
import com.evneren.my4dm1.server.response.BetTwoCover
import com.evneren.my4dm1.server.response.BetTwoData
import com.evneren.my4dm1.server.response.HistoryData
import com.evneren.my4dm1.server.response.ReBetCover
import com.evneren.my4dm1.server.response.RoundData
import com.evneren.my4dm1.server.response.User
import com.evneren.my4dm1.server.response.UserBank
import com.evneren.my4dm1.server.response.UserCover
import com.evneren.my4dm1.server.response.UserList
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Every request to start()'s root context goes through handle, which parses the path, URL-decoded
 * query, JSON body and Bearer token, then looks up the handler registered as "METHOD path" by the
 * five route groups called from init. All route work, and the test helpers such as otpFor,
 * receiptsOf and account, run under this object's lock, so the in-memory maps are never changed by
 * two calls at once. A handler's result becomes the envelope's data, or its message when it is a
 * String. A thrown Refusal becomes its status with an error map under its field, and any other
 * exception becomes a 500. Login and registration routes add a UUID token to tokens, and later
 * calls find their account through it.
 */
class BackendServer(
    private val port: Int = URI(BuildConfig.SERVER_URL).port,
    seedFile: File = File(System.getProperty("backend.seed", "stubs/backend-seed.json")),
) {
    /** A refused call: HTTP [status] with `message` and, when [field] is set, `error: {field: [message]}`. */
    class Refusal(val status: Int, override val message: String, val field: String? = "general") : Exception(message)

    class Account(
        val id: Int, var mobile: String, var name: String?, var email: String?, var password: String,
        val currency: String?, var refCode: String, val referrer: Account?,
    ) {
        var balance = 0.0
        var dob: String? = null
        var gender: String? = null
        var deviceToken: String? = null
        var socialId: String? = null
        var packageId = 1
        /** The name the upline gave this user in its downline list. */
        var customName: String? = null
        val banks = ArrayList<UserBank>()
        val history = ArrayList<Pair<String, HistoryData>>()
        val commissions = ArrayList<Pair<Long, JsonObject>>()
    }

    private class Req(val method: String, val path: String, val query: Map<String, String>, val body: JsonObject, val user: Account?) {
        fun str(key: String): String? = body.get(key)?.takeIf { !it.isJsonNull }?.asString?.trim()?.ifEmpty { null }
        fun need(key: String, field: String = key) = str(key) ?: throw Refusal(422, "The $field field is required.", field)
        fun amount(key: String = "amount", field: String = "amount"): Double =
            need(key).toDoubleOrNull()?.takeIf { it > 0 } ?: throw Refusal(422, "The amount must be a positive number.", field)
        fun me() = user ?: throw Refusal(401, "Unauthenticated.")
    }

    private val gson = Gson()
    private val seed = JsonParser.parseString(seedFile.readText()).asJsonObject
    private val random = SecureRandom()
    private val signer = SignatureManager()
    private val accounts = ArrayList<Account>()
    private val tokens = HashMap<String, Account>()
    private val otps = HashMap<String, String>()
    private val orders = HashMap<String, Pair<Account, BetCover>>()
    private val purchases = HashMap<String, Int>()
    private var server: HttpServer? = null
    private val routes = HashMap<String, (Req) -> Any?>()

    /** The last OTP sent to [mobile] (what an SMS would carry). */
    fun otpFor(mobile: String): String? = synchronized(this) { otps[mobile] }

    /** The receipt images (Base64) sent with [mobile]'s bank deposits. */
    fun receiptsOf(mobile: String): List<String> = synchronized(this) { receipts[mobile].orEmpty() }
    private val receipts = HashMap<String, ArrayList<String>>()

    /** Publishes a new app release: apk_version answers [versionCode] from now on, forced or not. */
    fun publishVersion(versionCode: Int, forceUpdate: Boolean) = synchronized(this) {
        seed["appVersion"].asJsonObject.apply {
            addProperty("version_code", versionCode); addProperty("version_name", "$versionCode.0"); addProperty("force_update", forceUpdate)
        }
    }

    fun account(mobile: String): Account? = synchronized(this) { accounts.firstOrNull { it.mobile == mobile } }

    fun start(): BackendServer {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        // The release's package (a small placeholder file), for the update sheet's download.
        http.createContext("/download/") { exchange -> exchange.use {
            val bytes = "PK placeholder package".toByteArray()
            it.sendResponseHeaders(200, bytes.size.toLong())
            it.responseBody.write(bytes)
        } }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val (status, json) = try {
            val path = exchange.requestURI.path.trim('/')
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
            val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            synchronized(this) {
                val route = routes["${exchange.requestMethod} $path"] ?: throw Refusal(404, "Not found: $path")
                val data = route(Req(exchange.requestMethod, path, query, body, token?.let { tokens[it] }))
                200 to JsonObject().apply {
                    addProperty("code", 200)
                    addProperty("message", if (data is String) data else "Success")
                    if (data != null && data !is String) add("data", data as? JsonElement ?: gson.toJsonTree(data))
                }
            }
        } catch (e: Refusal) {
            e.status to JsonObject().apply {
                addProperty("code", e.status)
                addProperty("message", e.message)
                e.field?.let { f -> add("error", JsonObject().apply { add(f, JsonArray().apply { add(e.message) }) }) }
            }
        } catch (e: Exception) {
            500 to JsonObject().apply { addProperty("code", 500); addProperty("message", e.toString()) }
        }
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun route(key: String, handler: (Req) -> Any?) {
        routes[key] = handler
    }

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    private fun newToken(account: Account) = UUID.randomUUID().toString().also { tokens[it] = account }

    private fun cover(account: Account) =
        UserCover(newToken(account), account.mobile, account.currency, account.balance)

    private fun findLogin(login: String) = accounts.firstOrNull {
        it.mobile == login || it.email.equals(login, true) || login.endsWith(it.mobile) && login.length - it.mobile.length <= 4
    }

    private fun currencyOf(countryCode: String?) = seed["masterData"].asJsonObject["currency_list"].asJsonArray
        .map { it.asJsonObject }.firstOrNull { it["mobile_code"].asString == countryCode || it["currency"].asString == countryCode }
        ?.get("currency")?.asString ?: seed["masterData"].asJsonObject["currency_list"].asJsonArray[0].asJsonObject["currency"].asString

    private fun record(account: Account, view: String, row: HistoryData) {
        // Bets, transfers and rebates show "timestamp" (epoch seconds); wallet rows show "created_at"
        account.history.add(0, view to row.copy(timestamp = row.timestamp ?: (System.currentTimeMillis() / 1000).toString()))
    }

    private fun move(account: Account, amount: Double, view: String, label: String, statusType: String, extra: (HistoryData) -> HistoryData = { it }) {
        if (statusType == "0" && amount > account.balance) throw Refusal(422, "Insufficient balance.", "amount")
        account.balance += if (statusType == "0") -amount else amount
        record(account, view, extra(HistoryData(idLabel = label, transactionType = label, status = "approved", statusType = statusType, amount = amount, createdAt = now())))
    }

    private fun <T> page(list: List<T>, req: Req): List<T> {
        val size = req.query["item_per_page"]?.toIntOrNull() ?: 20
        val page = req.query["page"]?.toIntOrNull() ?: 1
        return list.drop((page - 1).coerceAtLeast(0) * size).take(size)
    }

    private fun inDates(createdAt: String?, req: Req): Boolean {
        val day = createdAt?.take(10) ?: return true
        return (req.query["fdate"]?.let { day >= it } ?: true) && (req.query["tdate"]?.let { day <= it } ?: true)
    }

    private fun bankById(id: Int?) = seed["banks"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }

    private fun packageOf(account: Account) = seed["packages"].asJsonArray.map { it.asJsonObject }.first { it["id"].asInt == account.packageId }

    /** A bet pays the upline's commission at the rate of the upline's package. */
    private fun payCommission(bettor: Account, stake: Double) {
        val upline = bettor.referrer ?: return
        val amount = stake * packageOf(upline)["rebate"].asString.toDouble()
        upline.balance += amount
        upline.commissions.add(0, System.currentTimeMillis() to JsonObject().apply {
            addProperty("username", bettor.mobile); addProperty("amount", amount); addProperty("created_at", now())
        })
        record(upline, "rebate", HistoryData(idLabel = "rebate", product = "4D", status = "approved", statusType = "1", turnoverAmount = stake, amount = amount, createdAt = now()))
    }

    init {
        accountRoutes()
        betRoutes()
        contentRoutes()
        profileRoutes()
        walletRoutes()
    }

    private fun accountRoutes() {
        // The download link is served by this stand-in itself (GET download/app.apk).
        route("GET apk_version") { seed["appVersion"].asJsonObject.deepCopy().apply { addProperty("url", "http://127.0.0.1:$port/" + get("url").asString) } }
        route("GET master-data") { seed["masterData"] }
        route("GET cms-data") { seed["cms"] }
        route("POST register-send-otp") { req ->
            val mobile = req.need("mobile_number", "mobile")
            if (!mobile.all { it.isDigit() } || mobile.length < 8) throw Refusal(422, "The mobile number is invalid.", "mobile")
            if (accounts.any { it.mobile == mobile }) throw Refusal(422, "The mobile has already been taken.", "mobile")
            otps[mobile] = (100000 + random.nextInt(900000)).toString()
            JsonObject().apply { addProperty("mobile", mobile); addProperty("resend_seconds", 60) }
        }
        route("POST register") { req ->
            val mobile = req.need("mobile_number", "mobile")
            val password = req.need("password")
            if (password.length < 6) throw Refusal(422, "The password must be at least 6 characters.", "password")
            if (accounts.any { it.mobile == mobile }) throw Refusal(422, "The mobile has already been taken.", "mobile")
            if (otps[mobile] == null || otps[mobile] != req.str("otp")) throw Refusal(422, "The OTP is invalid.", "otp")
            if (req.str("signature") != signer.sign(password + mobile)) throw Refusal(422, "Invalid signature.")
            val referrer = req.str("ref_code")?.let { code -> accounts.firstOrNull { it.refCode == code } ?: throw Refusal(422, "The referral code is invalid.", "ref_code") }
            otps.remove(mobile)
            val account = Account(accounts.size + 1, mobile, req.str("full_name"), req.str("email"), password, currencyOf(req.str("country_code")), "R${1000 + accounts.size + 1}", referrer)
            account.deviceToken = req.str("device_token")
            accounts.add(account)
            cover(account)
        }
        route("POST register-social") { req ->
            val email = req.str("email").orEmpty()
            // A Google sign-up sends no id: its e-mail keys the account (the app signs "" + e-mail).
            val id = req.str("id") ?: if (req.str("platform") == "google") req.need("email") else req.need("id")
            if (req.str("signature") != signer.sign(req.str("id").orEmpty() + email)) throw Refusal(422, "Invalid signature.")
            val account = accounts.firstOrNull { it.socialId == id } ?: Account(accounts.size + 1, "S$id", req.str("name"), email, UUID.randomUUID().toString(), currencyOf(null), "R${1000 + accounts.size + 1}", null)
                .also { it.socialId = id; accounts.add(it) }
            account.deviceToken = req.str("fcm_token") ?: account.deviceToken
            cover(account)
        }
        route("POST login") { req ->
            val login = req.need("email", "username")
            val account = findLogin(login)
            if (account == null || account.password != req.str("password")) throw Refusal(401, "Invalid credentials.", "password")
            req.str("device_token")?.let { account.deviceToken = it }
            cover(account)
        }
        route("POST quick-login") { req ->
            val device = req.str("device_token") ?: throw Refusal(401, "Please log in.", null)
            val account = accounts.firstOrNull { it.deviceToken == device && tokens.containsValue(it) } ?: throw Refusal(401, "Please log in.", null)
            cover(account)
        }
        route("POST logout") { req ->
            val me = req.me()
            tokens.entries.removeIf { it.value === me }
            "Logged out"
        }
        route("POST forgot-password") { req ->
            val login = req.need("mobile_number", "mobile")
            val account = findLogin(login) ?: throw Refusal(422, "No account uses this mobile number.", "mobile")
            account.password = (100000 + random.nextInt(900000)).toString()
            otps[account.mobile] = account.password
            "A new password has been sent to your mobile."
        }
        route("POST change-password") { req ->
            val me = req.me()
            val old = req.need("current_password")
            val new = req.need("password")
            if (old != me.password) throw Refusal(422, "The current password is incorrect.", "current_password")
            if (new.length < 6) throw Refusal(422, "The password must be at least 6 characters.", "password")
            if (new != req.str("confirm_password")) throw Refusal(422, "The passwords do not match.", "confirm_password")
            if (req.str("signature") != signer.sign(old + new)) throw Refusal(422, "Invalid signature.")
            me.password = new
            "Password changed"
        }
        route("POST update-fcm") { req -> req.me().deviceToken = req.need("device_token"); "Updated" }
    }

    private fun betRoutes() {
        route("GET get-bet-master-data") { req ->
            val me = req.me()
            val days = (0..2).map { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() + it * 86_400_000L)) }
            val providers = seed["providers"].asJsonArray.map { it.asJsonObject }
            JsonObject().apply {
                add("bet_limit", seed["betLimit"])
                add("provider_list", gson.toJsonTree(providers.map { p -> mapOf("id" to p["id"].asString, "key" to p["key"].asString, "name" to p["name"].asString) }))
                add("pool_list", gson.toJsonTree(days.flatMap { d -> providers.flatMap { p -> seed["drawTimes"].asJsonArray.mapIndexed { i, t -> mapOf("id" to "${p["id"].asString}-$d-${i + 1}", "img_url" to "pool_${p["key"].asString}", "index" to i + 1, "category" to p["key"].asString, "draw_date" to (SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("$d ${t.asString}")!!.time / 1000).toString()) } } }))
                add("date_list", gson.toJsonTree(days))
                add("number_type_data_list", seed["numberTypes"])
                add("number_type_by_category", gson.toJsonTree(providers.map { mapOf("key" to it["key"].asString, "number_type" to it["number_type"]) }))
                addProperty("balance", me.balance)
                addProperty("current_timestamp", System.currentTimeMillis() / 1000)
                addProperty("api_update_timestamp", System.currentTimeMillis() / 1000 + 300)
            }
        }
        route("POST check-order") { req ->
            val me = req.me()
            // Refused under "general", the key the 2D screen's handlers read.
            val amount = req.amount(field = "general")
            if (amount > me.balance) throw Refusal(422, "Insufficient balance.")
            JsonObject().apply { addProperty("amount", amount); addProperty("double_amount", amount * 2) }
        }
        route("POST place-bet") { req ->
            val me = req.me()
            val pools = req.body["pool_ids"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
            if (pools.isEmpty()) throw Refusal(422, "Please select a draw.", "provider")
            val rounds = gson.fromJson(req.body["round_list"] ?: JsonArray(), Array<RoundData>::class.java).toList()
            if (rounds.isEmpty() || rounds.any { it.number.isNullOrEmpty() }) throw Refusal(422, "Please enter a number.", "product_id")
            val total = rounds.sumOf { r -> r.subTotal ?: listOf(r.betType?.big, r.betType?.small).sumOf { it?.toDoubleOrNull() ?: 0.0 } } * pools.size
            if (total <= 0) throw Refusal(422, "Please enter an amount.", "amount")
            if (total > me.balance) throw Refusal(422, "Insufficient balance.", "amount")
            me.balance -= total
            val order = BetCover("B${orders.size + 1001}", "active", total, me.balance, req.str("draw_date"), ArrayList(rounds))
            orders[order.orderId!!] = me to order
            rounds.forEach { purchases.merge(it.number!!, 1, Int::plus) }
            record(me, "order", HistoryData(idLabel = order.orderId, orderId = order.orderId, productType = "4D", status = "active", statusType = "0", apiBetAmount = total, amount = total, createdAt = now()))
            payCommission(me, total)
            order
        }
        route("POST place-bet-two") { req ->
            val me = req.me()
            // Refused under "general", the key the 2D screen's handlers read.
            val amount = req.amount(field = "general")
            if (amount > me.balance) throw Refusal(422, "Insufficient balance.")
            me.balance -= amount
            val id = "T${orders.size + 1001}"
            orders[id] = me to BetCover(id, "active", amount, me.balance, null, arrayListOf())
            record(me, "order", HistoryData(idLabel = id, orderId = id, productType = req.str("bet_type") ?: "2D", targetNumber = req.str("custom_round_data"), status = "active", statusType = "0", apiBetAmount = amount, amount = amount, createdAt = now()))
            payCommission(me, amount)
            BetTwoCover(me.balance, BetTwoData(id, amount, "active"))
        }
        route("POST rebuy-bet") { req ->
            val (owner, order) = orders[req.need("order_id")]?.takeIf { it.first === req.me() } ?: throw Refusal(404, "Order not found.")
            ReBetCover(order.orderId, null, order.roundList).also { owner.hashCode() }
        }
        route("POST cancel-bet") { req ->
            val me = req.me()
            val id = req.need("order_id")
            val (owner, order) = orders[id]?.takeIf { it.first === me } ?: throw Refusal(404, "Order not found.")
            if (order.status != "active") throw Refusal(422, "The order can no longer be cancelled.")
            owner.balance += order.amount ?: 0.0
            val cancelled = order.copy(status = "cancelled", balance = owner.balance)
            orders[id] = owner to cancelled
            record(owner, "wallet", HistoryData(idLabel = id, orderId = id, transactionType = "refund", status = "approved", statusType = "1", amount = order.amount, createdAt = now()))
            cancelled
        }
        route("GET retrieve-lottery-pool-list") {
            val pools = seed["lotteryPools"].asJsonArray
            JsonObject().apply { addProperty("has_3pm_pool", pools.any { it.asJsonObject["has_3pm"].asBoolean }); add("lottery_pool_list", pools) }
        }
        route("GET get-random-number") {
            (1..5).map { String.format(Locale.US, "%04d", random.nextInt(10000)) }
                .plus(purchases.entries.sortedByDescending { it.value }.take(5).map { it.key })
                .distinct().map { mapOf("random_number" to it, "hot_purchase" to (purchases[it] ?: 0).toString()) }
        }
    }

    private fun contentRoutes() {
        route("GET home") { seed["home"] }
        route("GET partnership-data") { seed["partnerships"] }
        route("GET drawer-nav-data") { seed["eventProducts"] }
        route("GET get-promotion") { seed["promotions"] }
        route("GET all-blog") { req ->
            val category = req.query["category"]
            JsonObject().apply {
                add("categories", seed["categories"])
                add("articles", gson.toJsonTree(seed["articles"].asJsonArray.filter { article ->
                    category == null || article.asJsonObject["category"].asJsonArray.any { it.asJsonObject["key"].asString == category }
                }))
            }
        }
    }

    private fun profileRoutes() {
        fun user(account: Account) = User(account.mobile, account.name, account.email, account.mobile, account.dob, account.gender, packageOf(account)["name"].asString)
        route("GET my-profile") { req -> user(req.me()) }
        route("POST my-profile") { req ->
            val me = req.me()
            req.str("email")?.let { if (!it.contains('@')) throw Refusal(422, "The email must be a valid email address.", "email"); me.email = it }
            req.str("name")?.let { me.name = it }
            req.str("dob")?.let { me.dob = it }
            req.str("gender")?.let { me.gender = it }
            "Profile updated"
        }
        route("GET referral") { req ->
            val me = req.me()
            JsonObject().apply { addProperty("referrer_link", seed["referralBase"].asString + me.refCode); addProperty("referral_code", me.refCode) }
        }
        route("POST referral-custom-name") { req ->
            val me = req.me()
            val name = req.need("custom_name", "name")
            if (!name.all { it.isLetterOrDigit() }) throw Refusal(422, "Only letters and digits are allowed.", "name")
            req.str("user_id")?.let { id ->
                (accounts.firstOrNull { it.id.toString() == id && it.referrer === me } ?: throw Refusal(404, "No such downline user.")).customName = name
                return@route "Downline name updated"
            }
            if (accounts.any { it !== me && it.refCode.equals(name, true) }) throw Refusal(422, "The name has already been taken.", "name")
            me.refCode = name
            "Referral name updated"
        }
        route("GET referral-user-list") { req ->
            val me = req.me()
            page(accounts.filter { it.referrer === me }, req).map { d ->
                UserList(d.id.toString(), d.customName ?: d.mobile, d.history.firstOrNull { it.second.transactionType == "deposit" }?.second?.createdAt,
                    String.format(Locale.US, "%.2f", d.history.filter { it.first == "order" }.sumOf { it.second.amount ?: 0.0 }))
            }
        }
        route("GET affiliate-commission") { req ->
            page(req.me().commissions.map { it.second }.filter { inDates(it["created_at"].asString, req) }, req)
        }
        route("GET get-package") {
            JsonObject().apply {
                add("rank_list", gson.toJsonTree(seed["packages"].asJsonArray.map { it.asJsonObject }.map {
                    mapOf("rank_name" to it["rank_name"].asString, "package_extra_label" to it["extra"].asString, "hot_tag" to it["hot"].asBoolean, "rank_package" to it["lines"], "rank_key" to it["name"].asString,
                        "package_data" to seed["packages"].asJsonArray.map { p -> p.asJsonObject["payout"].asJsonObject.deepCopy().apply { add("id", p.asJsonObject["id"]); add("name", p.asJsonObject["name"]) } })
                }))
            }
        }
        route("POST update-package") { req ->
            val me = req.me()
            val id = req.need("package_id", "product_id").toDouble().toInt()
            if (seed["packages"].asJsonArray.none { it.asJsonObject["id"].asInt == id }) throw Refusal(422, "Unknown package.", "product_id")
            me.packageId = id
            user(me)
        }
    }

    private fun walletRoutes() {
        route("GET transfer-wallet") { req -> mapOf("balance" to req.me().balance) }
        route("GET deposit-master-data") { req ->
            req.me()
            JsonObject().apply {
                add("banks", seed["banks"])
                add("payment_gateways", seed["gateways"])
                add("min_max", gson.toJsonTree(mapOf("min" to 10.0, "max" to 10000.0)))
            }
        }
        route("POST add-deposit") { req ->
            val me = req.me()
            val bank = bankById(req.str("bank_id")?.toDouble()?.toInt()) ?: throw Refusal(422, "Please choose a bank.", "bank_name")
            val amount = req.amount()
            if (amount < bank["min_amount"].asDouble || amount > bank["max_amount"].asDouble) throw Refusal(422, "The amount is outside the allowed range.", "amount")
            req.str("receipt")?.let { receipts.getOrPut(me.mobile) { ArrayList() }.add(it) }
            move(me, amount, "wallet", "deposit", "1")
            "Deposit received"
        }
        route("POST add-payment-gateway-deposit") { req ->
            val me = req.me()
            val gateway = seed["gateways"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asInt == req.str("gateway_id")?.toDouble()?.toInt() }
                ?: throw Refusal(422, "Please choose a payment method.", "provider")
            val amount = req.amount()
            val ref = "P${me.history.size + 1}-${me.id}"
            record(me, "wallet", HistoryData(idLabel = ref, transactionType = "deposit", status = "pending", statusType = "1", amount = amount, createdAt = now()))
            mapOf("url" to "${gateway["url"].asString}?ref=$ref&amount=$amount", "title" to gateway["name"].asString)
        }
        route("GET withdrawal") { req ->
            val me = req.me()
            mapOf("balance" to me.balance, "banks" to me.banks, "contact_us" to seed["cms"].asJsonObject["contact_us"], "withdrawal_placeholder" to seed["withdrawalPlaceholder"].asString)
        }
        route("POST withdrawal") { req ->
            val me = req.me()
            val bankId = req.str("bank_id")?.toDouble()?.toInt()
            if (me.banks.none { it.id == bankId }) throw Refusal(422, "Please choose your bank account.", "bank_name")
            move(me, req.amount(), "wallet", "withdrawal", "0")
            mapOf("balance" to me.balance)
        }
        route("POST add-bank") { req ->
            val me = req.me()
            val bank = UserBank((me.banks.maxOfOrNull { it.id ?: 0 } ?: 0) + 1, req.need("bank_name"), req.need("bank_holder_name"), req.need("bank_acc_no"))
            if (me.banks.any { it.bankAccNo == bank.bankAccNo }) throw Refusal(422, "This account is already added.", "bank_acc_no")
            me.banks.add(bank)
            bank
        }
        route("POST remove-bank") { req ->
            val id = req.str("id")?.toDouble()?.toInt()
            if (!req.me().banks.removeIf { it.id == id }) throw Refusal(404, "Bank account not found.")
            "Bank account removed"
        }
        route("POST transfer-user-wallet") { req ->
            val me = req.me()
            val target = findLogin(req.need("username")) ?: throw Refusal(422, "No such user.", "username")
            if (target === me) throw Refusal(422, "You cannot transfer to yourself.", "username")
            val amount = req.amount()
            move(me, amount, "user-transfer", "transfer", "0") { it.copy(targetNumber = target.mobile, type = "out") }
            move(target, amount, "user-transfer", "transfer", "1") { it.copy(targetNumber = me.mobile, type = "in") }
            "Transfer successful"
        }
        route("GET history") { req ->
            val view = req.query["view"]
            page(req.me().history.filter { (v, row) -> (view == null || v == view) && inDates(row.createdAt, req) }.map { it.second }, req)
        }
        route("GET history-master-data") { mapOf("views" to seed["historyViews"]) }
    }

    companion object {
        /** Runs the stand-in until killed: `[port]` (default the port of BuildConfig.SERVER_URL). */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = args.firstOrNull()?.let { BackendServer(it.toInt()) } ?: BackendServer()
            server.start()
            println("Backend stand-in on http://127.0.0.1:${server.port}/")
        }
    }
}
