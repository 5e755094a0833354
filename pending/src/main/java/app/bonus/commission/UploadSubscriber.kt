/*
 * UploadSubscriber is an RxJava Consumer built from an untyped payload and an integer type, and
 * accept uses that type to decide how both the payload and each emitted value are cast before
 * updating bindings, view-model fields or adapters, or launching screens and dialogs. Separately,
 * upload treats the same payload as a transport backend: it gzips a JSON body into an HTTP POST
 * and turns connection failures, encoding failures, redirects and other status codes into a result
 * holding a status, an optional URL and a millisecond delay. The two paths share only the two
 * constructor fields, and a payload that does not match its type fails with ClassCastException at
 * the first cast.
 */
package app.bonus.commission

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.core.content.FileProvider
import app.authenticate.social.SocialConfirmDialog
import app.bet.BetOneRequestCallback
import app.betting.ui.HotNumberFragment
import app.betting.ui.PartnershipFragment
import app.callback.AppVersionDialog
import app.callback.ArticleDialog
import app.callback.ArticleListFragment
import app.callback.ItemListFragment
import app.callback.PackageFragment
import app.core.FragmentCreatorAdapter
import app.creator.PageCreator
import app.main.BlogPageChangeCallback
import app.main.CustomAppNameViewModel
import app.referral.ReferralAdapter
import app.ui.adapter.RandomHotNumberAdapter
import app.ui.adapter2.ContactUsItemAdapter
import app.ui.adapter2.LanguageAdapter
import app.ui.adapter2.RankAdapter
import app.ui.databinding.SettingBinding
import app.ui.databinding.SplashScreenBinding
import app.ui.databinding.SpinnerFormScrollBinding
import app.ui.databinding.SpinnerPanelBinding
import app.ui.databinding.SpinnerRefreshBinding
import app.ui.databinding.TabPagerBinding2
import app.util.ViewUtils
import app.util.formatLabelUnderTheField
import app.viewmodel.PackageViewModel
import app.viewmodel.ProfileViewModel
import app.viewmodel.UserActionViewModel
import app.viewmodel2.AnnouncementViewModel
import app.viewmodel2.PartnershipViewModel
import com.evneren.my4dm1.base.CommonDialogModel
import com.evneren.my4dm1.base.SpinnerModel
import com.evneren.my4dm1.common.activity.SpinnerPickerActivity
import com.evneren.my4dm1.module.authenticate.ui.activity.CustomSplashScreenActivity
import com.evneren.my4dm1.module.authenticate.ui.activity.SplashScreenActivity
import com.evneren.my4dm1.module.bet.ui.activity.BetThreeActivity
import com.evneren.my4dm1.module.main.ui.activity.BlogActivity
import com.evneren.my4dm1.module.main.ui.activity.ChangeLanguageActivity
import com.evneren.my4dm1.module.main.ui.activity.MainActivity
import com.evneren.my4dm1.module.main.ui.activity.SettingActivity
import com.evneren.my4dm1.module.wallet.ui.activity.OrderDetailActivity
import com.evneren.my4dm1.module.wallet.ui.activity.TransferActivity
import com.evneren.my4dm1.server.response.AllBlogCover
import com.evneren.my4dm1.server.response.Article
import com.evneren.my4dm1.server.response.BetTwoData
import com.evneren.my4dm1.server.response.Category
import com.evneren.my4dm1.server.response.ContactUs
import com.evneren.my4dm1.server.response.Currency
import com.evneren.my4dm1.server.response.GetPackageInfoCover
import com.evneren.my4dm1.server.response.Language
import com.evneren.my4dm1.server.response.Package
import com.google.android.material.tabs.TabLayoutMediator
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import io.reactivex.rxjava3.functions.Consumer

/**
 * Each instance is bound to one branch for its whole life, so the caller must pair every payload
 * with the type number whose branch casts it to that class; the same rule applies to the values
 * the observed stream emits.
 */
class UploadSubscriber(
    private val payload: Any, private val type: Int
) : Consumer<Any> {

    // Posts the gzip-compressed JSON batch and reads the next request delay from the reply.
    fun upload(request: M3.b_2.a_2): M3.b_2.b_3 {
        // upload only works on instances whose payload is an M3.b_2; any other payload throws here
        // before a connection is opened.
        val backend = payload as M3.b_2
        val url = request.a
        // The tag from S3.a_2.c is checked with Log.isLoggable, so the URL is formatted and logged
        // only when INFO logging is enabled for that tag.
        val requestTag = S3.a_2.c("CctTransportBackend")
        if (Log.isLoggable(requestTag, Log.INFO)) {
            Log.i(requestTag, String.format("Making request to: %s", url))
        }
        // openConnection does not connect yet; the timeouts and headers below must be set before
        // outputStream is first touched, because that call opens the connection.
        val connection =
            url.openConnection() as HttpURLConnection
        with(connection) {
            // The connect timeout is a fixed 30000 ms (30 seconds), while the read timeout comes
            // from the backend's g field.
            connectTimeout = 30000
            readTimeout =
                backend.g
            doOutput = true
            // Redirects are not followed automatically; a 301, 302 or 307 is returned to the
            // caller below together with its Location.
            instanceFollowRedirects = false
            requestMethod = "POST"
            setRequestProperty(
                "User-Agent",
                String.format("datatransport/%s android/", "3.3.0")
            )
            // These headers match the body handling below: the request is always gzip-compressed
            // JSON, and the reply is unzipped only when the server says it used gzip.
            setRequestProperty("Content-Encoding", "gzip")
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept-Encoding", "gzip")
        }
        // The API key header is sent only when request.c is non-null; otherwise the request goes
        // out without it.
        if (request.c != null) {
            connection.setRequestProperty(
                "X-Goog-Api-Key",
                request.c
            )
        }
        try {
            // The nested use blocks close the GZIPOutputStream before the connection's stream, so
            // the gzip trailer is written and the body is complete before responseCode is read.
            connection.outputStream.use { os ->
                GZIPOutputStream(os).use { gzipOS ->
                    val encoderConfig = backend.a.a
                    // The encoder writes through a BufferedWriter over the gzip stream, configured
                    // with the four values from backend.a.a; h, j and the flush of b must all run
                    // before the gzip stream closes.
                    val encoderContext = m5.f_2(
                        BufferedWriter(OutputStreamWriter(gzipOS)),
                        encoderConfig.a,
                        encoderConfig.b,
                        encoderConfig.c,
                        encoderConfig.d
                    )
                    encoderContext.h(request.b)
                    encoderContext.j()
                    encoderContext.b.flush()
                }
            }
        } catch (e: ConnectException) {
            // A refused connection or unknown host is reported as status 500 with no URL and a
            // zero delay, so the caller sees a server-side style failure instead of an exception.
            S3.a_2.b(
                e,
                "CctTransportBackend",
                "Couldn't open connection, returning with 500"
            )
            return M3.b_2.b_3(
                500, null, 0L
            )
        } catch (e: UnknownHostException) {
            S3.a_2.b(
                e,
                "CctTransportBackend",
                "Couldn't open connection, returning with 500"
            )
            return M3.b_2.b_3(
                500, null, 0L
            )
        } catch (e2: k5.b_2) {
            // A k5.b_2 thrown while encoding is reported as 400, meaning the request itself could
            // not be built.
            S3.a_2.b(
                e2,
                "CctTransportBackend",
                "Couldn't encode request, returning with 400"
            )
            return M3.b_2.b_3(
                400, null, 0L
            )
        } catch (e3: IOException) {
            // ConnectException and UnknownHostException are subclasses of IOException, so they
            // must stay in the clauses above this one; otherwise they would be reported as 400
            // instead of 500.
            S3.a_2.b(
                e3,
                "CctTransportBackend",
                "Couldn't encode request, returning with 400"
            )
            return M3.b_2.b_3(
                400, null, 0L
            )
        }
        // Reading responseCode blocks until the server replies, which is only meaningful after the
        // body stream above has been closed.
        val responseCode = connection.responseCode
        val statusTag = S3.a_2.c("CctTransportBackend")
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        // Both reply headers are passed to S3.a_2.a under the same tag; Content-Encoding is read
        // again below to choose the decoder.
        S3.a_2.a(
            "CctTransportBackend", "Content-Type: %s", connection.getHeaderField(
                "Content-Type"
            )
        )
        S3.a_2.a(
            "CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField(
                "Content-Encoding"
            )
        )
        // There are three outcomes. 301, 302 and 307 return the Location header parsed as a URL.
        // Any other non-200 code returns that code with no URL and a zero delay; for example, 308
        // or 404 takes this branch. Only 200 reads the body.
        return if (responseCode == 302 || responseCode == 301 || responseCode == 307) M3.b_2.b_3(
            responseCode, URL(
                connection.getHeaderField(
                    "Location"
                )
            ), 0L
        ) else if (responseCode != 200) M3.b_2.b_3(
            responseCode, null, 0L
        ) else {
            // The reply is wrapped in GZIPInputStream only when Content-Encoding is exactly "gzip"
            // (case-sensitive); any other value is read as plain text.
            connection.inputStream.use { inputStream ->
                val stream = if ("gzip" == connection.getHeaderField(
                        "Content-Encoding"
                    )
                ) GZIPInputStream(
                    inputStream
                ) else inputStream
                stream.use {
                    // The a field of the parsed reply becomes the third value of the result, so
                    // only this 200 path returns a non-zero delay.
                    val nextRequestMillis = N3.E_2.a(
                        BufferedReader(InputStreamReader(it))
                    ).a
                    M3.b_2.b_3(
                        responseCode, null, nextRequestMillis
                    )
                }
            }
        }
    }

    /**
     * The suppression covers the casts of value to generic ArrayList types; element types are not
     * checked at run time, so a wrong element type fails later, when the list is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        // No branch handles 15, so type 15 and any other unlisted number fall into the else
        // branch, which expects a PackageFragment payload and a GetPackageInfoCover value.
        when (type) {
            // The value is ignored; each emission clears the title field and the second spinner
            // field.
            0 -> {
                (payload as SpinnerRefreshBinding).spinnerBinding.titleText.setEditTextText("")
                (payload as SpinnerRefreshBinding).spinnerBinding.secondSpinner.setEditTextText("")
            }
            1 -> {
                // A non-empty string opens that URL with an empty first argument; an empty string
                // shows a message from a string resource instead.
                if ((value as String).isNotEmpty()) (payload as HomeFragment).openUrl(
                    "", value
                ) else (payload as HomeFragment).showMessage(
                    (payload as HomeFragment).getString(2131821048)
                )
            }
            2 -> {
                // The adapter is read through a nullable cast, so if no adapter is held the
                // Boolean is dropped without error.
                val adapter = (payload as DownlineFragment).adapter.j() as ReferralAdapter?
                adapter?.enabled = value as Boolean
            }
            3 -> {
                // The link goes to TransferActivity as the "STRING" extra, and the dialog is
                // dismissed with dismissAllowingStateLoss after the launch.
                val link = value as String
                val intent =
                    Intent((payload as LotteryViewModel).packageContext, TransferActivity::class.java)
                intent.putExtra("STRING", link)
                (payload as LotteryViewModel).startActivity(intent)
                (payload as LotteryViewModel).dismissAllowingStateLoss()
            }
            4 -> {
                (payload as NoticeDialog).dismissAllowingStateLoss()
            }
            5 -> {
                // The emitted value is ignored; the current referral link is forwarded only when
                // both the cover and its link are present.
                val referralLink = (payload as ProfileViewModel)
                    .referralCover
                    .j()?.referrerLink
                if (referralLink != null) {
                    (payload as ProfileViewModel).shareLink.f(
                        referralLink
                    )
                }
            }
            6 -> {
                val packageInfo = (payload as PackageViewModel).packageInfo
                val profileList = packageInfo.j()?.rankList
                // rankPosition starts at 0 and the loop keeps the last match. For keys [A, B, B]
                // with B selected, the result is 2; if no key matches, the first rank is used.
                var rankPosition = 0
                if (profileList != null) {
                    for ((n, i) in profileList.withIndex()) {
                        if (i?.rankKey == ((payload as PackageViewModel)
                                .selectedRankKey
                                .j())
                        ) rankPosition = n
                    }
                }
                val newPackageList = arrayListOf<Package?>()
                val packageData =
                    packageInfo.j()?.rankList?.getOrNull(rankPosition)?.packageData as ArrayList<Package?>
                // Known packages get their provider logos attached.
                for (i in packageData) {
                    // Ids other than these four keep their existing drawable list, and every
                    // package, null entries included, is added in its original order.
                    when (i?.id) {
                        "MPTSBKW" -> {
                            i.providerImageDrawableIdList = arrayListOf(
                                2131165639,
                                2131165666,
                                2131165708,
                                2131165692,
                                2131165694,
                                2131165693,
                                2131165700
                            )
                        }
                        "GNL" -> {
                            i.providerImageDrawableIdList =
                                arrayListOf(2131165560, 2131165633, 2131165660, 2131165723)
                        }
                        "H" -> {
                            i.providerImageDrawableIdList = arrayListOf(2131165557)
                        }
                        "E" -> {
                            i.providerImageDrawableIdList = arrayListOf(2131165650)
                        }
                    }
                    newPackageList.add(i)
                }
                (payload as PackageViewModel).packageList.f(
                    newPackageList
                )
            }
            // The value is ignored; the current user's id is copied into selectedUserId only when
            // both the user and the id are non-null.
            7 -> {
                (payload as UserActionViewModel)
                    .userList
                    .j()?.userId?.let {
                        (payload as UserActionViewModel).selectedUserId.f(it)
                    }
            }
            8 -> {
                // Types 8 and 10 build the same dialog model from four string resources, an icon
                // resource and false; they differ only in the activity class and in the callback
                // object paired with 1.
                ViewUtils.showCommonDialog(
                    (payload as CustomSplashScreenActivity).supportFragmentManager, CommonDialogModel(
                        (payload as CustomSplashScreenActivity).getString(2131820855),
                        (payload as CustomSplashScreenActivity).getString(2131820730),
                        (payload as CustomSplashScreenActivity).getString(2131821035),
                        (payload as CustomSplashScreenActivity).getString(2131820670),
                        2131165631, false
                    ), BetOneRequestCallback(
                        payload as CustomSplashScreenActivity, 1
                    )
                )
            }
            9 -> {
                (payload as SplashScreenBinding).labelText.setText(
                    value as String
                )
            }
            10 -> {
                ViewUtils.showCommonDialog(
                    (payload as SplashScreenActivity).supportFragmentManager, CommonDialogModel(
                        (payload as SplashScreenActivity).getString(2131820855),
                        (payload as SplashScreenActivity).getString(2131820730),
                        (payload as SplashScreenActivity).getString(2131821035),
                        (payload as SplashScreenActivity).getString(2131820670),
                        2131165631, false
                    ), BetViewModel(
                        payload as SplashScreenActivity, 1
                    )
                )
            }
            // The emitted Currency supplies both the mobile code and the flag shown in the phone
            // input.
            11 -> {
                (payload as SpinnerPanelBinding).mobileInput.setCountryCode(
                    (value as Currency).mobileCode,
                    value.flag
                )
            }
            12 -> {
                (payload as SpinnerFormScrollBinding).otpInput.setOtpPrefixLabel(
                    value as String
                )
            }
            // The picked SpinnerModel travels to SpinnerPickerActivity as the "OBJECT" extra.
            13 -> {
                val model = value as SpinnerModel
                val intent = Intent(
                    (payload as SocialConfirmDialog).context,
                    SpinnerPickerActivity::class.java
                )
                intent.putExtra("OBJECT", model)
                (payload as SocialConfirmDialog).startActivity(intent)
            }
            14 -> {
                val data = value as BetTwoData
                // The order detail screen is launched and then BetThreeActivity finishes, so the
                // bet screen is not left on the back stack.
                val intent = Intent((payload as BetThreeActivity).getActivityContext(), OrderDetailActivity::class.java)
                intent.putExtra("OBJECT", data)
                (payload as BetThreeActivity).startActivity(intent)
                (payload as BetThreeActivity).finish()
            }
            16 -> {
                (payload as TabPagerBinding2).hintText.setText(
                    (value as String).formatLabelUnderTheField()
                )
            }
            17 -> {
                // If no installed app handles this URI, startActivity throws
                // ActivityNotFoundException.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(value as String))
                (payload as PartnershipFragment).startActivity(intent)
            }
            18 -> {
                val list = value as ArrayList<String>
                val adapter =
                    (payload as HotNumberFragment).adapter.j() as RandomHotNumberAdapter?
                adapter?.setData(list)
            }
            19 -> {
                (payload as AnnouncementViewModel).announcementShown.f(
                    value as Boolean
                )
            }
            20 -> {
                // The value is an index. getOrNull makes an out-of-range index or a missing list
                // yield null, and that case and an empty link both post the same error message.
                val position = value as Int
                val url = (payload as PartnershipViewModel)
                    .partnerships
                    .j()?.getOrNull(
                        position
                    )?.linkUrl
                if (url.isNullOrEmpty()) {
                    (payload as PartnershipViewModel).errorMessage.f("Unexpected error")
                } else {
                    (payload as PartnershipViewModel).partnerSelected.f(url)
                }
            }
            21 -> {
                val cover = value as AllBlogCover
                val categories = cover.categories
                // A cover without categories builds nothing; articles may be null and is handed to
                // every page creator as it is.
                categories ?: return
                val articles = cover.articles
                (payload as BlogActivity).apply {
                    val viewPager = binding.viewPager
                    // This inserts an extra first category into the cover's own list, so n server
                    // categories become n+1 tabs and pages, each shifted by one.
                    categories.add(0, Category("", getString(2131820583)))
                    // One page creator is added per category, in list order, so page i always
                    // matches tab i.
                    viewPager.adapter = FragmentCreatorAdapter(supportFragmentManager, lifecycle).apply {
                        categories.forEach {
                            addFragmentCreator(PageCreator(2, it, articles))
                        }
                    }
                    pageCallback.f(BlogPageChangeCallback(this, categories, binding))

                    // The callback is registered using the value read back from pageCallback; the
                    // !! throws if that read returns null.
                    viewPager.registerOnPageChangeCallback(pageCallback.j()!!)

                    // TabLayoutMediator.attach throws if the ViewPager2 has no adapter, so it must
                    // run after the adapter is assigned above.
                    TabLayoutMediator(
                        binding.tabLayout,
                        viewPager,
                        TabConfigurationCallback(8, this, categories)
                    ).attach()
                    // With an offscreen limit of 1, one page on each side of the current page
                    // stays created.
                    viewPager.setOffscreenPageLimit(1)
                }
            }
            22 -> {
                val list = value as ArrayList<Language>
                ((payload as ChangeLanguageActivity)
                    .languageAdapter
                    .j() as LanguageAdapter?)?.setData(
                    list
                )
            }
            23 -> {
                // The choice is saved under "APP_CUSTOM_NAME_AND_ICON" before appIconChanged is
                // notified; with no selection, nothing is saved or announced.
                val id: Int? = (payload as CustomAppNameViewModel)
                    .selectedChoice
                    .j()
                if (id != null) {
                    (payload as CustomAppNameViewModel)
                        .sessionManager.preferences.saveInt(id, "APP_CUSTOM_NAME_AND_ICON")
                    (payload as CustomAppNameViewModel)
                        .appIconChanged.f(id)
                }
            }
            24 -> {
                (payload as MainActivity).startActivity(
                    Intent(
                        (payload as MainActivity).getActivityContext(), SettingActivity::class.java
                    )
                )
            }
            25 -> {
                // The same Boolean drives all three layouts, so the icon, name and logo options
                // always share one state.
                ViewUtils.handleCustomLogo(
                    (payload as SettingBinding).customIconLayout,
                    value as Boolean, false
                )
                ViewUtils.handleCustomLogo(
                    (payload as SettingBinding).customNameLayout,
                    value, false
                )
                ViewUtils.handleCustomLogo(
                    (payload as SettingBinding).customLogoLayout,
                    value, false
                )
            }
            26 -> {
                // FileProvider throws IllegalArgumentException unless this authority matches a
                // provider declared for the app and the file lies under one of its configured
                // paths.
                val apkUri = FileProvider.getUriForFile(
                    (payload as AppVersionDialog).requireContext(),
                    "com.example.app.fileprovider", value as File
                )
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(
                    apkUri, "application/vnd.android.package-archive"
                )
                // Without the read grant, the receiving installer cannot open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                (payload as AppVersionDialog).startActivity(intent)
            }
            27 -> {
                val article = value as Article
                // The article is passed as the "OBJECT" parcelable argument, and the dialog is
                // shown through the fragment's child manager, so it is tied to that fragment's
                // lifecycle.
                val dialog = ArticleDialog()
                dialog.arguments = Bundle().apply {
                    putParcelable("OBJECT", article)
                }
                ViewUtils.show(
                    dialog, (payload as ArticleListFragment).childFragmentManager
                )
            }
            28 -> {
                val list = value as ArrayList<ContactUs?>
                val adapter =
                    (payload as ItemListFragment).adapter.j() as ContactUsItemAdapter?
                adapter?.setData(list)
            }
            else -> {
                // Only the rankList of the cover reaches the adapter; if no RankAdapter is held,
                // the update is dropped.
                val cover = value as GetPackageInfoCover
                ((payload as PackageFragment).adapter.j() as RankAdapter?)?.setData(cover.rankList)
            }
        }
    }
}
