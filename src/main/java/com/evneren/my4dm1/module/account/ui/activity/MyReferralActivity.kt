/*
 * Shows a three-tab referral screen. It inflates a layout and binds a TabLayout and a ViewPager2
 * by hand. It then builds one list of fragment-and-title pairs, feeds the fragments to a
 * FragmentCreatorAdapter, and lets a TabLayoutMediator label each tab from the same list. The
 * binding is handed to setBindingView before baseEvent is emitted, and a missing view ends
 * onCreate with an exception.
 */
package com.evneren.my4dm1.module.account.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.account.model.ReferralModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.core.BaseActivity
import app.core.FragmentCreatorAdapter
import app.ui.databinding.MyReferralBinding
import app.bonus.commission.BonusCommissionFragment
import app.bonus.commission.ReferralFragment
import app.bonus.commission.DownlineFragment
import views.ViewFinder

@Suppress("PackageName")
class MyReferralActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override val showsToolbar: Boolean get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131427375, null, false)

        // Bind the layout's views by hand; a missing view is reported by its resource name
        var missingId = 2131231684
        val tabLayout = ViewFinder.findChildViewById(view, 2131231684) as TabLayout?
        if (tabLayout != null) {
            // missingId is updated before each lookup, so the exception at the end names whichever
            // view was not found.
            missingId = 2131231788
            val viewPager = ViewFinder.findChildViewById(view, 2131231788) as ViewPager2?
            if (viewPager != null) {
                val binding = MyReferralBinding(view as LinearLayout, tabLayout, viewPager)

                val fragmentCreator = FragmentCreatorAdapter(supportFragmentManager, lifecycle)

                // List order is tab order: 0 is the referral page, 1 the downline page and 2 bonus
                // commission. The mediator reads titles from this list by pager position.
                val pageValueList = arrayListOf<ReferralModel>()

                val referralTitle = getString(R.string.referral)
                pageValueList.add(ReferralModel(fragment = ReferralFragment(), tabName = referralTitle))

                val secondReferralTitle = getString(R.string.referral_second)
                pageValueList.add(ReferralModel(fragment = DownlineFragment(), tabName = secondReferralTitle))

                val bonusCommissionTitle = getString(R.string.bonus_commission)
                pageValueList.add(ReferralModel(fragment = BonusCommissionFragment(), tabName = bonusCommissionTitle))

                for (pageValue in pageValueList) {
                    // Entries without a fragment are skipped, but the mediator still indexes
                    // pageValueList by position. The two stay aligned only while every entry has a
                    // fragment, as all three do here.
                    val fragment = pageValue.fragment ?: continue
                    // The lambda returns the instance captured above each time it is called, not a
                    // new fragment.
                    fragmentCreator.addFragmentCreator { fragment }
                }

                viewPager.adapter = fragmentCreator

                val tabLayoutMediator = TabLayoutMediator(
                    binding.tlTab,
                    viewPager
                ) { tab, position ->
                    tab.text = pageValueList[position].tabName
                }

                // attach() comes after the adapter is set, because the mediator builds its tabs
                // from the pager's adapter and its item count.
                tabLayoutMediator.attach()
                // Keeps one page on each side of the current one alive, so from the middle tab
                // both neighbours stay created.
                viewPager.offscreenPageLimit = 1

                setBindingView(binding)
                // Emitted only after the binding is set. The return that follows keeps control off
                // the throw below.
                baseEvent.emit(Unit)
                return
            }
        }
        // Reached only when one of the two lookups returned null. getResourceName turns the kept
        // id into a readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override val screenTitle: String get() = getString(R.string.referral)

}
