/*
 * Loads every blog category with its articles and publishes the result in blogCover. getAllBlog
 * shows loading first and emits only when the response succeeds and carries data. Errors go to
 * handleError with true.
 */
package viewmodel

import android.app.Application
import app.api.PackageApi
import app.core.BaseViewModel
import app.core.LoadingState
import app.network.ApiClientFactory
import app.util.LiveDataFactory
import com.evneren.my4dm1.server.response.AllBlogCover
import com.jakewharton.rxrelay3.BehaviorRelay

/** The blog: its categories and articles (GET all-blog). */
class BlogViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Keeps the last loaded cover, so a screen that subscribes later still gets it.
     */
    val blogCover: BehaviorRelay<AllBlogCover> = LiveDataFactory.behaviorRelay()

    /** Loads every category's articles. */
    fun getAllBlog() {
        loadingState.accept(LoadingState.DISPLAY_LOADING)
        // A new API client is created on every call, and getAllBlog is called with null.
        request(ApiClientFactory.create(PackageApi::class.java, 60L).getAllBlog(null), { res ->
            if (isSuccess(res)) {
                loadingState.accept(LoadingState.SUCCESS)
                res.data?.let { blogCover.accept(it) }
            }
        }, { handleError(it, true) })
    }
}
