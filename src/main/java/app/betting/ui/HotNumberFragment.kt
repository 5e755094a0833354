/*
 * Loads the hot-number list once per view and shows it in a RecyclerView built in code rather than
 * inflated. The request runs on the IO scheduler, and null entries are dropped. A failed call
 * shows its message and ends without data.
 */
package app.betting.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.core.BaseBottomSheetFragment
import app.repository.ContactRepository
import app.ui.adapter.RandomHotNumberAdapter
import app.util.LiveDataFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.evneren.my4dm1.R

/** The hot numbers sheet: today's random numbers and how often each was bought (GET get-random-number). */
class HotNumberFragment : BaseBottomSheetFragment() {

    /**
     * Held in a relay so the same adapter instance serves both the view and the result callback.
     */
    val adapter = LiveDataFactory.behaviorRelay(RandomHotNumberAdapter())

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // The list itself is the binding's root, which is why onViewCreated can cast the view to
        // RecyclerView.
        val list = RecyclerView(inflater.context).apply { id = R.id.hotNumberList; layoutManager = LinearLayoutManager(context) }
        return ViewBinding { list }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as RecyclerView).adapter = adapter.value
        // A null data field becomes an empty list. An error is shown and then replaced by an empty
        // stream, so the observer only ever receives lists.
        val numbers = ContactRepository().api.getRandomNumber().subscribeOn(Schedulers.io())
            .map { it.data?.filterNotNull() ?: emptyList() }
            .onErrorResumeNext { e -> showMessage(e.message ?: ""); Observable.empty() }
        observe(numbers) { adapter.value?.setData(it) }
    }
}
