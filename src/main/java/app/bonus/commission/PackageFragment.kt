/*
 * A bottom sheet lets the user choose a package. onCreate copies the rank key and package info
 * from the arguments into relays. onViewCreated forwards them to PackageViewModel and fires
 * initTrigger, which selects the package list for that rank. Each new package list rebuilds the
 * ViewPager2 with one detail page and one titled tab per package, and swaps in a fresh
 * PackagePageCallback. The choose button sends the id of the package on the current page, and a
 * saved result shows its message and closes the sheet.
 */
package app.bonus.commission

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.core.BaseBottomSheetFragment
import views.ViewFinder
import app.ui.databinding.FragmentPackageBinding
import app.util.LiveDataFactory
import app.core.FragmentCreatorAdapter
import app.callback.PackageDetailFragment
import com.evneren.my4dm1.R
import com.evneren.my4dm1.server.response.Package
import com.google.android.material.tabs.TabLayoutMediator
import com.jakewharton.rxrelay3.BehaviorRelay
import app.viewmodel.PackageViewModel
import com.evneren.my4dm1.server.response.GetPackageInfoCover
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.reflect.KClass

/**
 * Bottom sheet that reads the user's rank key and a GetPackageInfoCover from its arguments and shows the
 * package list in a ViewPager2.
 */
class PackageFragment : BaseBottomSheetFragment() {

    val viewModel: PackageViewModel by viewModel()
    val rankKey: BehaviorRelay<String> = LiveDataFactory.behaviorRelay()
    val packageInfo: BehaviorRelay<GetPackageInfoCover> = LiveDataFactory.behaviorRelay()
    /**
     * Holds the callback currently registered on the pager, so it can be unregistered when the
     * list changes or the view is destroyed.
     */
    val pageCallback: BehaviorRelay<ViewPager2.OnPageChangeCallback> = LiveDataFactory.behaviorRelay()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(2131427425, container, false)
        // missingId tracks the lookup in progress, so the exception names the first of the three
        // views that is missing.
        var missingId = 2131231226
        val tabLayout = ViewFinder.findChildViewById(view, 2131231226) as TabLayout?
        if (tabLayout != null) {
            missingId = 2131231727
            val textView = ViewFinder.findChildViewById(view, 2131231727) as MaterialTextView?
            if (textView != null) {
                missingId = 2131231787
                val viewPager = ViewFinder.findChildViewById(view, 2131231787) as ViewPager2?
                if (viewPager != null) {
                    return FragmentPackageBinding(view as LinearLayout, tabLayout, textView, viewPager)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Arguments are read in onCreate, before the view exists, so rankKey and packageInfo hold values
     * by the time onViewCreated binds them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // Typed argument lookup for the "STRING" key
            val stringClass: KClass<*> = String::class
            // stringClass is fixed to String::class, so the first branch runs, and getString
            // yields null when the key is absent.
            val stringValue: Any? = if (stringClass == String::class) {
                arguments.getString("STRING")
            } else if (stringClass == Int::class) {
                arguments.getInt("STRING", 0)
            } else if (stringClass == Double::class) {
                arguments.getDouble("STRING", 0.0)
            } else if (stringClass == Boolean::class) {
                arguments.getBoolean("STRING", false)
            } else if (Parcelable::class.java.isAssignableFrom(String::class.java)) {
                if (Build.VERSION.SDK_INT >= 33) {
                    arguments.getString("STRING")
                } else {
                    val parcelable = arguments.getParcelable<Parcelable>("STRING")
                    parcelable as? String
                }
            } else {
                null
            }
            // A missing or non-String "STRING" argument emits nothing, so rankKey gets no value.
            val key = stringValue as? String
            if (key != null) {
                rankKey.accept(key)
            }

            // Typed argument lookup for the "OBJECT" key
            val coverClass: KClass<*> = GetPackageInfoCover::class
            val coverValue: Any? = if (coverClass == String::class) {
                arguments.getString("OBJECT")
            } else if (coverClass == Int::class) {
                arguments.getInt("OBJECT", 0)
            } else if (coverClass == Double::class) {
                arguments.getDouble("OBJECT", 0.0)
            } else if (coverClass == Boolean::class) {
                arguments.getBoolean("OBJECT", false)
            } else if (Parcelable::class.java.isAssignableFrom(GetPackageInfoCover::class.java)) {
                if (Build.VERSION.SDK_INT >= 33) {
                    arguments.getParcelable("OBJECT", GetPackageInfoCover::class.java)
                } else {
                    val parcelable = arguments.getParcelable<Parcelable>("OBJECT")
                    parcelable as? GetPackageInfoCover
                }
            } else {
                null
            }
            val cover = coverValue as? GetPackageInfoCover
            // As with the rank key, a missing cover leaves packageInfo without a value.
            if (cover != null) {
                packageInfo.accept(cover)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any exception while unregistering is swallowed so view teardown goes on.
        try {
            if (pageCallback.value != null) {
                val packageBinding = binding as FragmentPackageBinding
                packageBinding.vpPackage.unregisterOnPageChangeCallback(pageCallback.value!!)
            }
        } catch (_: Exception) {
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = true

        bindViewModel(viewModel)
        viewModel.lifecycle.accept(viewLifecycleOwner)
        // Picks the index of the rank whose rankKey equals the selected key; when several match
        // the last one wins, and with no match index 0 is used. For example, ranks [A, B, A] with
        // A selected give position 2. A null rank list or null packageData yields an empty list.
        viewModel.subscribe(initTrigger) { // UploadSubscriber kind 6: the packages of the user's rank
            val ranks = viewModel.packageInfo.value?.rankList
            var rankPosition = 0
            ranks?.forEachIndexed { n, rank -> if (rank?.rankKey == viewModel.selectedRankKey.value) rankPosition = n }
            viewModel.packageList.accept(ArrayList(ranks?.getOrNull(rankPosition)?.packageData ?: arrayListOf()))
        }
        viewModel.subscribe(rankKey) { viewModel.selectedRankKey.accept(it) } // ActionDispatcher kind 7: the rank to show
        viewModel.subscribe(packageInfo) { viewModel.packageInfo.accept(it) } // UiEventConsumer kind 4

        val packageBinding = binding as FragmentPackageBinding
        observe(viewModel.packageList) { list: ArrayList<Package?> -> // DispatchCallback kind 10: one page per package, tabs by name
            val adapter = FragmentCreatorAdapter(childFragmentManager, lifecycle)
            for (item in list) adapter.addFragmentCreator { PackageDetailFragment().apply { arguments = Bundle().apply { putParcelable("OBJECT", item) } } }
            packageBinding.vpPackage.adapter = adapter
            // attach() links tab titles to pages by position; a null package gives a tab with null
            // text.
            TabLayoutMediator(packageBinding.tabLayout, packageBinding.vpPackage) { tab, position -> tab.text = list[position]?.name }.attach()
            // The previous callback is unregistered before the new one is registered, so only one
            // callback listens at a time.
            pageCallback.value?.let { packageBinding.vpPackage.unregisterOnPageChangeCallback(it) }
            pageCallback.accept(PackagePageCallback(packageBinding, this, ArrayList(list.filterNotNull())).also { packageBinding.vpPackage.registerOnPageChangeCallback(it) })
            packageBinding.vpPackage.requestFocus()
        }
        // The package on the page shown becomes the user's (update-package).
        observe(LiveDataFactory.throttledClicks(view.findViewById<View>(R.id.choosePackageButton)!!, 500L)) {
            // Nothing is sent when the list is absent, the current page is out of range, or the
            // package or its id is null.
            viewModel.packageList.value?.getOrNull(packageBinding.vpPackage.currentItem)?.id?.let { viewModel.choosePackage(it) }
        }
        // dismissAllowingStateLoss closes the sheet even if the fragment state has already been
        // saved.
        observe(viewModel.packageSaved) { showMessage(it); dismissAllowingStateLoss() }

        // Fired last, after the subscriptions above are in place, so the selection handler runs
        // once the rank key and package info have been forwarded.
        initTrigger.accept(Unit)
    }
}
