package app.betting.ui

import androidx.fragment.app.Fragment

/** The banner pager's one page when there are no banners: an image page without an image. */
class EmptyFragmentCreator : () -> Fragment {
    override fun invoke(): Fragment = ImageFragment()
}
