package app.widget

import androidx.viewpager2.widget.ViewPager2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/** Turns the banner pager to the next page every few seconds, back to the first after the last. */
class BannerAutoScroller(pager: ViewPager2, banners: List<*>?, disposeBag: CompositeDisposable) {
    val disposable: Disposable = Observable.interval(4L, 4L, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { pager.currentItem = (pager.currentItem + 1) % (banners?.size ?: 1).coerceAtLeast(1) }
        .also { disposeBag.add(it) }
}
