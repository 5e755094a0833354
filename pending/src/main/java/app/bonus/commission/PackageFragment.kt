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
import app.core.ViewFinder
import app.input.PackageFragmentInput
import app.ui.databinding.FragmentPackageBinding
import app.util.RxUtils
import app.viewmodel.PackageViewModel
import com.evneren.my4dm1.server.response.GetPackageInfoCover
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.reflect.KClass

/**
 * Bottom sheet that reads a title and a GetPackageInfoCover from its arguments and shows the
 * package list in a ViewPager2.
 */
class PackageFragment : BaseBottomSheetFragment() {

    val viewModel: PackageViewModel by viewModel()
    val title: O6.a_2<String> = RxUtils.createSubject()
    val packageInfo: O6.a_2<GetPackageInfoCover> = RxUtils.createSubject()
    val pageCallback: O6.a_2<ViewPager2.OnPageChangeCallback> = RxUtils.createSubject()

    override fun bind(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(2131427425, container, false)
        // missingId always holds the first id not yet found, so the error names the first missing
        // child: tab layout, then text view, then pager.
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
     * Arguments are read in onCreate, before the view exists, so title and packageInfo hold values
     * by the time onViewCreated binds them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // Typed argument lookup for the "STRING" key
            val stringClass: KClass<*> = String::class
            val stringValue: Any? = if (stringClass == String::class) {
                arguments.getString("STRING")
            } else if (stringClass == Int::class) {
                arguments.getInt("STRING", 0)
            } else if (stringClass == Double::class) {
                arguments.getDouble("STRING", 0.0)
            } else if (stringClass == Boolean::class) {
                arguments.getBoolean("STRING", false)
            } else if (Parcelable::class.java.isAssignableFrom(String::class.java)) {
                // On API 33 and up the typed getParcelable overload is used; older levels fall
                // back to the untyped call and a safe cast.
                if (Build.VERSION.SDK_INT >= 33) {
                    StringArgumentCompat.getParcelable(arguments)
                } else {
                    val parcelable = arguments.getParcelable<Parcelable>("STRING")
                    parcelable as? String
                }
            } else {
                null
            }
            // A missing or non-String "STRING" argument emits nothing, so title gets no value.
            val titleText = stringValue as? String
            if (titleText != null) {
                title.f(titleText)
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
                    PackageCoverArgumentCompat.getParcelable(arguments)
                } else {
                    val parcelable = arguments.getParcelable<Parcelable>("OBJECT")
                    parcelable as? GetPackageInfoCover
                }
            } else {
                null
            }
            // Likewise a missing or wrongly typed "OBJECT" argument leaves packageInfo without a
            // value.
            val cover = coverValue as? GetPackageInfoCover
            if (cover != null) {
                packageInfo.f(cover)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Unregisters only when a callback was stored; any failure here, including a null
            // binding, is swallowed so view teardown always completes.
            if (pageCallback.j() != null) {
                val packageBinding = binding!! as FragmentPackageBinding
                packageBinding.vpPackage.unregisterOnPageChangeCallback(pageCallback.j()!!)
            }
        } catch (_: Exception) {
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sheet can be dismissed by back press or an outside tap.
        isCancelable = true

        bindViewModel(viewModel)
        val input = PackageFragmentInput(this)
        viewModel.lifecycle.f(lifecycleProvider())
        viewModel.bindEvent(onClose, EventAction(viewModel, 6))
        viewModel.bindEvent(title, EventCallback(viewModel, 7))
        viewModel.bindEvent(packageInfo, EventConsumer(viewModel, 4))

        val packageBinding = binding!! as FragmentPackageBinding
        // The pager observer gets the binding directly to fill the tabs and pages when packageList
        // emits.
        observe(viewModel.packageList, PagerObserver(0, this, packageBinding))

        onClose.f(Unit)
    }
}
