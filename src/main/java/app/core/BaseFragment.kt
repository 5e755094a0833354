package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.relay.MutableEvent
import app.util.LiveDataFactory
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The base of the app's fragments: the view binding that [createBinding] makes, streams observed
 * while the view lives, and the view model's messages.
 */
abstract class BaseFragment : Fragment(), ViewStreams {

    lateinit var binding: ViewBinding
        private set

    private val disposables = CompositeDisposable()

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun getDisposables(): CompositeDisposable = disposables

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /** Asks the screen to load its data again (pull to refresh, first load). */
    val refreshEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    /** Emitted when the fragment starts. */
    val startEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    /** Emitted when the fragment resumes. */
    val resumeEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    /** Emitted when the fragment pauses. */
    val pauseEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    /** Asks a paged list for its next page. */
    val loadMoreEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    /** The screen a view model may call back (context, messages). */
    fun baseView(): BaseFragment = this
    override fun onStart() { super.onStart(); startEvent.accept(Unit) }
    override fun onResume() { super.onResume(); resumeEvent.accept(Unit) }
    override fun onPause() { pauseEvent.accept(Unit); super.onPause() }
    /** The page's start, emitted by the page once its streams are wired. */
    val initEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    /** A retry after a failed load. */
    val retryEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    /** A list's search keyword was cleared. */
    val keywordClearEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    /** A pull to refresh. */
    val swipeRefreshEvent: MutableEvent<Unit> = LiveDataFactory.mutableEvent()
    /** The page became the pager's shown page (kept, so a page wired later still sees it). */
    val visibleEvent: com.jakewharton.rxrelay3.BehaviorRelay<Unit> = LiveDataFactory.behaviorRelay()
}
