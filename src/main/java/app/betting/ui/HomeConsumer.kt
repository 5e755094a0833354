package app.betting.ui

import android.view.View
import app.bonus.commission.BannerFragmentCreator
import app.core.FragmentCreatorAdapter
import app.rx.disposables.DisposalHelper
import app.tasks.BindingRunnable
import app.ui.databinding.TabPagerBinding2
import app.util.ViewUtils
import app.widget.BannerAutoScroller
import com.evneren.my4dm1.server.response.HomeDataCover
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The two constructors differ only in argument order. (fragment, binding) sets type 1 and
 * (binding, fragment) sets type 0.
 */
class HomeConsumer : io.reactivex.rxjava3.functions.Consumer<Any> {
    // 0 handles the home cover, 1 handles a text update on the UI thread
    val type: Int
    val fragment: HomeFragment
    val binding: TabPagerBinding2

    constructor(fragment: HomeFragment, binding: TabPagerBinding2) {
        type = 1
        this.fragment = fragment
        this.binding = binding
    }

    override fun accept(t: Any) {
        when (type) {
            0 -> {
                t as HomeDataCover
                binding.viewPager.visibility = View.VISIBLE
                val banners = t.banners
                val homeBinding = fragment.binding as TabPagerBinding2
                val tabLayout = homeBinding.tabLayout
                val fragmentCreatorAdapter = FragmentCreatorAdapter(
                    fragment.childFragmentManager,
                    fragment.lifecycle,
                )
                val viewPager = homeBinding.viewPager
                viewPager.adapter = fragmentCreatorAdapter

                // A null or empty banner list still gives the pager one placeholder page.
                if (banners.isNullOrEmpty()) {
                    fragmentCreatorAdapter.addFragmentCreator(EmptyFragmentCreator())

                } else {
                    for (item in banners) {
                        fragmentCreatorAdapter.addFragmentCreator(
                            BannerFragmentCreator(item, 2)
                        )
                    }
                }

                viewPager.adapter = fragmentCreatorAdapter

                // The lambda configures nothing, so the tabs carry no text and act as page
                // indicators. The previous cover's mediator is detached first, so its listeners
                // don't stay on the pager and tabs.
                fragment.bannerMediator?.detach()
                fragment.bannerMediator = TabLayoutMediator(tabLayout, viewPager) { _, _ -> }.also { it.attach() }
                // Auto-scroll and indicators are used only with more than one banner. The previous
                // scroller is disposed first, so two scrollers never drive the same pager and none
                // turns it through an older banner list.
                fragment.bannerScroller?.let {
                    DisposalHelper.dispose(it.disposable)
                }
                if ((banners?.size ?: 0) > 1) {
                    fragment.bannerScroller = BannerAutoScroller(viewPager, banners, fragment.getDisposables())
                    tabLayout.visibility = View.VISIBLE
                } else {
                    ViewUtils.setVisible(tabLayout, false, false)
                }
            }
            else -> {
                val text = t as String
                val activity = fragment.activity
                // After the fragment detaches, activity is null and the text update is dropped.
                // Otherwise the binding is updated on the UI thread.
                if (activity != null) {
                    activity.runOnUiThread(BindingRunnable(1, binding, text))
                }
            }
        }
    }

    constructor(binding: TabPagerBinding2, fragment: HomeFragment) {
        type = 0
        this.binding = binding
        this.fragment = fragment
    }
}
