/*
 * On each page change, the callback writes the selected package's name into the intro text above
 * the pager.
 */
package app.bonus.commission

import androidx.viewpager2.widget.ViewPager2
import app.ui.databinding.FragmentPackageBinding
import com.evneren.my4dm1.R
import com.evneren.my4dm1.server.response.Package

class PackagePageCallback(
    val binding: FragmentPackageBinding,
    val fragment: PackageFragment,
    val packages: ArrayList<Package>?,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // packages must not be null; a position past the end gives a null name in the formatted
        // text.
        val selected = packages!!.getOrNull(position)
        binding.tvPackage.text = fragment.getString(R.string.package_details_intro, selected?.name)
    }
}
