/*
 * Routes callbacks from RxJava, Google Play services Tasks, Branch link setup, Firebase component
 * wiring and window insets into screen, view-model and SDK code. One class implements every
 * listener interface, so a single instance can be handed to any of those APIs. The integer kind
 * picks the branch inside each method, and target is cast to whatever that branch expects. Callers
 * must pair kind and target correctly, and for accept also the argument type. A bad pairing fails
 * with a ClassCastException at call time.
 */
package app.callback

import app.ui.adapter2.ArticleAdapter

import analytics.AnalyticsProxy

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.credentials.playservices.HiddenActivity

import binding.RootViewBinding

import calls.TaskCallable

import com.evneren.my4dm1.base.CommonDialogModel
import com.evneren.my4dm1.base.SpinnerOutputModel
import com.evneren.my4dm1.manager.ActionEvent
import com.evneren.my4dm1.module.account.ui.activity.CustomAppNameAndIconActivity
import com.evneren.my4dm1.module.account.ui.activity.EditProfileActivity
import com.evneren.my4dm1.module.authenticate.model.AffiliateLinkModel
import com.evneren.my4dm1.module.wallet.ui.activity.HistoryActivity
import com.evneren.my4dm1.module.wallet.ui.activity.WithdrawActivity
import com.evneren.my4dm1.server.response.Currency
import com.evneren.my4dm1.server.response.HistoryMasterDataCover
import com.evneren.my4dm1.server.response.Package
import com.evneren.my4dm1.server.response.User
import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.K_2

import component.ComponentContainer
import component.ComponentFactory
import component.Qualified

import connector.AnalyticsConnector

import controller.DefaultReportController
import controller.ReportConsumer

import app.core.FragmentCreatorAdapter

import crumbs.BreadcrumbHandler

import currency.CurrencyNames

import databinding.CardsBinding
import databinding.ContainerInputBinding
import databinding.EditProfileBinding
import app.ui.databinding.OrderDetailBinding
import databinding.TextInputBinding
import databinding.TransferBinding

import events.BlockingEventLogger
import events.BreadcrumbReceiver
import events.EventLogger

import firebaseapp.AppHandle

import guard.Guard

import guarded.GuardedOperation

import history.HistoryPageCreator
import history.HistoryTabConfigurator

import app.bonus.commission.TaggedCallbackHub

import inject.Deferred
import inject.Provider

import insets.InsetsSnapshot
import insets.OnInsetsAppliedListener

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties

import java.util.ArrayList
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

import listener.ConnectorListener

import app.bluetooth.ActionType
import app.bluetooth.BranchManager

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import platform.PlatformPublisher

import reporting.Logger
import reporting.RolloutsSubscriber

import request.BetOneRequestCallback

import rollouts.RolloutsRegistrar

import io.reactivex.rxjava3.functions.Consumer

import app.viewmodel3.SpinnerViewModel

import subject.ValueSubject

import util.AmountFormatter
import util.ViewUtils

import viewmodel.CheckoutViewModel
import viewmodel.ContactUsViewModel
import viewmodel.LanguageListViewModel

import work.WorkTask

/**
 * Holds the object a callback acts on and the selector for the branch to run. Both are fixed at
 * construction, so one instance serves exactly one role. Several interface methods ignore kind and
 * always cast target to one fixed type.
 */
class DispatchListener(
    val target: Any?,
    val kind: Int,
) : Consumer<Any?>, Guard.Block, Deferred.DeferredHandler,
    Continuation<Any?, Any?>, OnFailureListener, OnSuccessListener<Any?>, OnCompleteListener<Any?>,
    OnInsetsAppliedListener, ComponentFactory {

    /**
     * Kind 6 runs a GuardedOperation and returns its result. Every other kind treats target as a
     * WorkTask, cleans its store and returns null, so a caller cannot tell a null operation result
     * from the cleanup path.
     */
    override fun computeValue(): Any? =
        when (kind) {
            6 -> (target as GuardedOperation).execute()
            else -> {
                (target as WorkTask).store.clean()
                null
            }
        }

    /**
     * Each case casts target and arg to the pair that kind expects. Kinds 6, 8, 13, 19 and others
     * not listed fall through to the else branch, which assumes an EditProfileBinding and a User.
     */
    override fun accept(arg: Any?) {
        when (kind) {
            0 -> (target as AppVersionDialog).dismissAllowingStateLoss()
            1 -> {
                // If the adapter subject holds no adapter yet, the incoming list is dropped and
                // not kept for later.
                val adapter = (target as ArticleListFragment).adapterSubject.value as ArticleAdapter?
                adapter?.setData(arg as ArrayList<*>)
            }
            2 -> (target as BetViewModel).dismissAllowingStateLoss()
            3 -> {
                val vm = target as LanguageListViewModel
                // The argument is a position in the language list. A missing list or an
                // out-of-range position falls back to "en": with three languages and arg 5, "en"
                // is stored.
                val languageId = vm.languages.value?.getOrNull(arg as Int)?.id ?: "en"
                // The id is saved before the reload event is emitted, so subscribers that read
                // storage on reload already see the new language.
                vm.sessionManager.storage.save(languageId, "LANGUAGE")
                vm.reloadEvent.onNext(Unit)
            }
            4 -> {
                val vm = target as ContactUsViewModel
                // This case uses get rather than getOrNull, so a position past the end of a loaded
                // contact list throws. A list that is not loaded yet emits null.
                vm.message.onNext(vm.contacts.value?.get(arg as Int)?.value)
            }
            5 -> {
                val vm = target as CheckoutViewModel
                val index = arg as Int
                // The position is published before any lookup, so it reaches subscribers even when
                // no rank exists at that index.
                vm.rankPosition.onNext(index)
                val rankValue = vm.packageInfo.value?.rankList?.getOrNull(index)
                // The rank id is published as a string, and only when both the rank and its id are
                // present; otherwise the previous rank id stays current.
                rankValue?.rankId?.let { id ->
                    vm.rankId.onNext(id.toString())
                }
                val tempList = ArrayList<Package?>()
                // Without a package list at this index, the selection stops here.
                val packageData = vm.packageInfo.value?.rankList?.getOrNull(index)?.packageData as? ArrayList<Package?> ?: return
                // Order is preserved and every package, null entries included, is copied into the
                // new list. Packages with the four listed ids get their drawable list replaced in
                // place, and all others keep theirs: a package with id "H" ends with a one-element
                // list.
                packageData.forEach {
                    when (it?.id) {
                        "MPTSBKW" -> it?.providerImageDrawableIdList =
                            arrayListOf(
                                2131165639,
                                2131165666,
                                2131165708,
                                2131165692,
                                2131165694,
                                2131165693,
                                2131165700,
                            )
                        "GNL" -> it?.providerImageDrawableIdList =
                            arrayListOf(2131165560, 2131165633, 2131165660, 2131165723)
                        "H" -> it?.providerImageDrawableIdList = arrayListOf(2131165557)
                        "E" -> it?.providerImageDrawableIdList = arrayListOf(2131165650)
                    }
                    tempList.add(it)
                }
                // A fresh list object is emitted, but it holds the same Package instances that
                // were just changed, so the rank data in packageInfo sees those drawable lists
                // too.
                vm.packages.onNext(tempList)
            }
            9 -> {
                val activity = target as HistoryActivity
                val histories = arg as ArrayList<HistoryMasterDataCover>
                val binding = activity.binding
                val viewPager = binding.viewPager
                // A new adapter is built on every emission, with one page per history entry in
                // list order and each page created with index argument 0.
                val pagerAdapter = FragmentCreatorAdapter(activity.supportFragmentManager, activity.lifecycle)
                for (cover in histories) {
                    pagerAdapter.addFragment(HistoryPageCreator(cover, 0))
                }
                viewPager.adapter = pagerAdapter
                // Only one page on each side of the current page is kept alive off screen.
                viewPager.offscreenPageLimit = 1
                // The tab configurator gets the same histories list as the pages, so tab labels
                // line up with pages only while that list is not changed afterwards.
                TabLayoutMediator(binding.tabLayout, viewPager, HistoryTabConfigurator(0, histories)).attach()
            }
            10 -> {
                val binding = target as OrderDetailBinding
                val value = arg as String
                // An empty string hides the amount row, but the text is still formatted and set,
                // so the field holds formatted empty input.
                ViewUtils.setVisible(binding.amountLayout, value.isNotEmpty(), false)
                binding.amountText.text = AmountFormatter.format(value)
            }
            // The argument must be a Currency, and its mobile code and flag are handed together to
            // the phone input.
            11 -> (target as TransferBinding).mobileInput.setCountry(
                (arg as Currency).mobileCode,
                (arg as Currency).flag,
            )
            12 -> {
                val activity = target as WithdrawActivity
                // The cast only checks that the emission is Unit; its value is not used.
                arg as Unit
                val dialog = CommonDialogModel(
                    activity.getString(2131821054),
                    activity.getString(2131820737),
                    activity.getString(2131821147),
                    activity.getString(2131820977),
                    2131165690,
                    true,
                )
                // The hub is tagged 12, and that tag is how the dialog's button result is routed
                // back to this activity.
                ViewUtils.showCommonDialog(activity.supportFragmentManager, dialog, TaggedCallbackHub(activity, 12))
            }
            14 -> {
                val binding = target as TextInputBinding
                binding.inputField.setEditTextText(arg as String)
            }
            15 -> {
                val binding = target as ContainerInputBinding
                binding.content.editField.setEditTextText(arg as String)
            }
            16 -> {
                val binding = target as CardsBinding
                val isVisible = arg as Boolean
                ViewUtils.setVisible(binding.thirdCard, isVisible, false)
            }
            23 -> {
                val vm = target as SpinnerViewModel
                val index = arg as Int
                vm.eventManager.post(
                    ActionEvent(
                        ActionType.SPINNER_SELECTION,
                        Intent().putExtra("OBJECT", SpinnerOutputModel(vm.selectedModel.value?.spinnerType, index)),
                    ),
                )
                vm.closeEvent.onNext(Unit)
            }
            25 -> {
                val activity = target as CustomAppNameAndIconActivity
                // The emitted Int is checked by the cast but does not affect the dialog.
                arg as Int
                val dialog = CommonDialogModel(
                    activity.getString(2131820753),
                    activity.getString(2131820597),
                    activity.getString(2131820729),
                    activity.getString(2131820670),
                    2131165537,
                    true,
                )
                // This dialog's result comes back through the hub under tag 20, which differs from
                // this listener's own kind 25.
                ViewUtils.showCommonDialog(activity.supportFragmentManager, dialog, TaggedCallbackHub(activity, 20))
            }
            26 -> {
                val activity = target as EditProfileActivity
                val value = arg as String
                // The message is shown through the activity's message host, with a callback tagged
                // 21 on the activity.
                ViewUtils.showMessage(activity.messageHost(), value, BetOneRequestCallback(activity, 21), true)
            }
            else -> {
                // Reached by every kind without its own case, so kinds used only by other
                // interface methods must never be subscribed through accept.
                val binding = target as EditProfileBinding
                val user = arg as User
                // Mobile, name and email go into the fourth, fifth and second fields respectively;
                // this mapping is positional and not checked.
                binding.fourthSpinner.setEditTextText(user.mobile)
                binding.fifthSpinner.setEditTextText(user.name)
                binding.secondSpinner.setEditTextText(user.email)
            }
        }
    }

    /**
     * Handles Branch session start. It counts the start as a success when there is no error object
     * or the error's a field is null, and then reads the content metadata and the link parameters
     * separately.
     */
    fun onInitFinished(
        universalObject: BranchUniversalObject?,
        linkProperties: LinkProperties?,
        error: io.branch.referral.f_2?,
    ) {
        val branchManager = target as BranchManager
        if (error == null || error.a == null) {
            if (universalObject != null) {
                // Builds the content metadata as JSON; the result is not used.
                val metadata = universalObject.f
                val imageCaptions = metadata.B
                val customMetadata = metadata.C
                val json = JSONObject()
                try {
                    metadata.a?.let { json.put("\$content_schema", it.name) }
                    metadata.b?.let { json.put("\$quantity", it) }
                    metadata.c?.let { json.put("\$price", it) }
                    val currencyCode = metadata.d
                    // A currency code of 0 means no currency and is left out; any other code is
                    // written under its name.
                    if (currencyCode != 0) {
                        json.put("\$currency", CurrencyNames.nameOf(currencyCode))
                    }
                    if (!TextUtils.isEmpty(metadata.e)) {
                        json.put("\$sku", metadata.e)
                    }
                    if (!TextUtils.isEmpty(metadata.f)) {
                        json.put("\$product_name", metadata.f)
                    }
                    if (!TextUtils.isEmpty(metadata.i)) {
                        json.put("\$product_brand", metadata.i)
                    }
                    val categoryCode = metadata.n
                    // A category code of 0 is skipped in the same way as currency.
                    if (categoryCode != 0) {
                        json.put("\$product_category", io.branch.referral.m_2.d(categoryCode))
                    }
                    metadata.o?.let { json.put("\$condition", it.name) }
                    if (!TextUtils.isEmpty(metadata.p)) {
                        json.put("\$product_variant", metadata.p)
                    }
                    metadata.q?.let { json.put("\$rating", it) }
                    metadata.r?.let { json.put("\$rating_average", it) }
                    metadata.s?.let { json.put("\$rating_count", it) }
                    metadata.t?.let { json.put("\$rating_max", it) }
                    if (!TextUtils.isEmpty(metadata.u)) {
                        json.put("\$address_street", metadata.u)
                    }
                    if (!TextUtils.isEmpty(metadata.v)) {
                        json.put("\$address_city", metadata.v)
                    }
                    if (!TextUtils.isEmpty(metadata.w)) {
                        json.put("\$address_region", metadata.w)
                    }
                    if (!TextUtils.isEmpty(metadata.x)) {
                        json.put("\$address_country", metadata.x)
                    }
                    if (!TextUtils.isEmpty(metadata.y)) {
                        json.put("\$address_postal_code", metadata.y)
                    }
                    metadata.z?.let { json.put("\$latitude", it) }
                    metadata.A?.let { json.put("\$longitude", it) }
                    // No captions means no key at all. The array is put into the object before it
                    // is filled, and because the object holds that same array, captions added
                    // later still show up in it.
                    if (imageCaptions.size > 0) {
                        val array = JSONArray()
                        json.put("\$image_captions", array)
                        for (caption in imageCaptions) {
                            array.put(caption)
                        }
                    }
                    if (customMetadata.size > 0) {
                        // Custom keys are written at the top level after the standard ones, so a
                        // custom key spelled like a "$" key overwrites that value.
                        for (key in customMetadata.keys) {
                            json.put(key, customMetadata[key])
                        }
                    }
                } catch (e: JSONException) {
                    // A JSON failure only prints a stack trace and stops building metadata; the
                    // link parameters below are still processed.
                    e.printStackTrace()
                }
            }
            // Link parameters are handled whether or not content metadata was present.
            if (linkProperties != null) {
                val controlParams = linkProperties.f
                controlParams.toString()
                // A missing referral code or group id gives null in the model, while a value of
                // another type fails the String cast.
                branchManager.affiliateLink.onNext(
                    AffiliateLinkModel(
                        controlParams["\$ref_code"] as String?,
                        controlParams["\$affiliate_group_id"] as String?,
                    ),
                )
                (branchManager.referralUid as ValueSubject<Any?>).onNext(controlParams["\$uid"])
            }
        }
    }

    /**
     * Pads the given view for system areas and always returns the incoming insets unchanged, so
     * other views still receive them.
     */
    override fun onApplyWindowInsets(
        extraBottom: View,
        insets: InsetsSnapshot,
    ): InsetsSnapshot {
        val binding = target as RootViewBinding
        // Two inset sets are read by type masks 7 and 8. The first pads all four sides, and the
        // second only competes for the bottom edge.
        val systems = insets.impl.getInsets(7)
        val ime = insets.impl.getInsets(8)
        val root = binding.root
        // The original padding is kept in a view tag so insets are not added twice.
        val big = extraBottom.getTag(root.id) as? Rect ?: Rect(
            extraBottom.paddingLeft,
            extraBottom.paddingTop,
            extraBottom.paddingRight,
            extraBottom.paddingBottom,
        ).also { r -> extraBottom.setTag(root.id, r) }
        // The bottom uses the larger inset plus the base. With base 16, system 48 and keyboard
        // 300, the bottom padding is 316; after the keyboard closes it is 64.
        extraBottom.setPadding(
            big.left + systems.left,
            big.top + systems.top,
            big.right + systems.right,
            maxOf(systems.bottom, ime.bottom) + big.bottom,
        )
        return insets
    }

    override fun then(task: Task<Any?>): Any? {
        // The finished task's result is ignored. The continuation runs the TaskCallable and
        // returns the task it produces, so the chain continues with that task.
        return (target as TaskCallable).call() as Task<*>
    }

    /**
     * Builds the report controller from container lookups. Target is the qualifier that picks the
     * Executor, so each instance is bound to one executor.
     */
    override fun createComponent(container: ComponentContainer): Any {
        val version = target as Qualified
        val context = container.get(Context::class.java)
        val key = container.get(AppHandle::class.java).getKey()
        val consumers = container.getAll(Qualified.of(ReportConsumer::class.java))
        val provider = container.getProvider(PlatformPublisher::class.java)
        val executor = container.getQualified(version) as Executor
        return DefaultReportController(context, key, consumers, provider, executor)
    }

    /**
     * Runs once the deferred dependency becomes available. Kind 8 wires analytics into crash
     * reporting, and any other kind registers a rollouts subscriber.
     */
    override fun registerSubscriber(internalFactory: Provider) {
        when (kind) {
            8 -> {
                val proxy = target as AnalyticsProxy
                Logger.DEFAULT.debug("AnalyticsConnector now available.")
                val connector = internalFactory.get() as AnalyticsConnector
                val eventLogger = EventLogger(connector)
                val listener = ConnectorListener(5)
                // Registration is tried under the "clx" origin first and falls back to "crash"
                // only when that returns no handle.
                var handle = connector.registerListener("clx", listener)
                if (handle == null) {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
                    }
                    handle = connector.registerListener("crash", listener)
                    if (handle != null) {
                        Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null)
                    }
                }
                // A null handle after both attempts means no events will reach the listener; this
                // is only logged as a warning.
                if (handle != null) {
                    Logger.DEFAULT.debug("Registered Firebase Analytics listener.")
                    val receiver = BreadcrumbReceiver()
                    val unit = TimeUnit.MILLISECONDS
                    val blockingLogger = BlockingEventLogger(eventLogger)
                    // Locking on the proxy makes moving queued handlers and installing the new
                    // logger one step for any code that also synchronizes on it.
                    synchronized(proxy) {
                        // Queued handlers are added to the receiver in list order; the pending
                        // list itself is not cleared here.
                        val pending = proxy.pendingListeners as ArrayList<BreadcrumbHandler>
                        val iterator = pending.iterator()
                        while (iterator.hasNext()) {
                            val handler = iterator.next()
                            receiver.add(handler)
                        }
                        listener.breadcrumbReceiver = receiver
                        listener.eventLogger = blockingLogger
                        proxy.breadcrumbSource = receiver
                        proxy.eventLogger = blockingLogger
                    }
                } else {
                    Logger.DEFAULT.warn(
                        "Could not register Firebase Analytics listener; a listener is already registered.",
                        null,
                    )
                }
            }
            else -> {
                // The subscriber is registered with whatever registrar the provider returns at
                // this moment.
                val subscriber = target as RolloutsSubscriber
                (internalFactory.get() as RolloutsRegistrar).register(subscriber)
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
                }
            }
        }
    }

    /**
     * The task's outcome is ignored, and the result is always set to null. trySetResult does not
     * throw if that result was already set, so repeated completions do no harm.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as K_2.a_2).b.trySetResult(null)
    }

    override fun onFailure(error: Exception) {
        // Passes the failure and the HiddenActivity target to that activity's own failure handler.
        HiddenActivity.`$r8$lambda$VEpGZ_lRc13jsiB_O5ww6UDWZp4`(target as HiddenActivity, error)
    }

    /**
     * A null message does nothing. Otherwise the message's intent is processed, and proxied
     * notification data is requested on the messaging executor. Its result comes back to a new
     * instance of this class with kind 19, which again lands in this method.
     */
    override fun onSuccess(result: Any?) {
        val messaging = target as FirebaseMessaging
        val message = result as CloudMessage?
        if (message != null) {
            com.google.firebase.messaging.p_2.b(message.intent)
            messaging.d.c.getProxiedNotificationData().addOnSuccessListener(messaging.g, DispatchListener(messaging, 19))
        }
    }
}
