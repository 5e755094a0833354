package app.bonus.commission

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.betting.ui.ImageFragment

/** Makes a banner page; kind 2: the banner's image ([item], its address) in an [ImageFragment]. */
class BannerFragmentCreator(private val item: String?, private val kind: Int) : () -> Fragment {
    override fun invoke(): Fragment = ImageFragment().apply { arguments = Bundle().apply { putString("STRING", item) } }
}
