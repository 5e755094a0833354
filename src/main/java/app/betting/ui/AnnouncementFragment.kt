/*
 * Shows announcements in a bottom sheet. The adapter renders the numbered pages, and menuSelection
 * holds the chosen index; each selection writes that announcement's title and content into the
 * text views and moves the adapter's highlight. The list arrives through the "LIST" argument and
 * is handed to AnnouncementsObserver kind 0. The close button passes the checkbox state to kind 1,
 * and the sheet closes when dismissSignal fires.
 */
package app.betting.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.core.BaseBottomSheetFragment
import app.ui.adapter.AnnouncementAdapter
import app.viewmodel2.AnnouncementViewModel
import app.viewmodel2.AnnouncementsObserver
import com.evneren.my4dm1.R
import com.evneren.my4dm1.server.response.Announcements
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The announcements pop-up ("LIST"): numbered pages, the chosen announcement's title and text,
 * and "don't show again today" kept when it closes.
 */
class AnnouncementFragment : BaseBottomSheetFragment() {

    private val viewModel: AnnouncementViewModel by viewModel()
    private val adapter = AnnouncementAdapter()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = inflater.inflate(R.layout.sheet_announcement, container, false) as LinearLayout
        // ViewBinding has a single method, so this lambda yields a binding whose root is the
        // inflated layout.
        return ViewBinding { root }
    }

    /**
     * The untyped getParcelableArrayList used below is deprecated from API 33.
     */
    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel(viewModel)
        view.findViewById<RecyclerView>(R.id.announcementPages)!!.adapter = adapter
        val title = view.findViewById<TextView>(R.id.announcementTitle)!!
        val content = view.findViewById<TextView>(R.id.announcementContent)!!
        val hideToday = view.findViewById<CheckBox>(R.id.hideTodayCheck)!!
        // Every new list selects the first page again, which refreshes the title, text and
        // highlight.
        observe(viewModel.announcements) { adapter.setData(it); viewModel.menuSelection.accept(0) }
        observe(viewModel.menuSelection) { position ->
            val item = viewModel.announcements.value?.getOrNull(position)
            title.text = item?.title
            content.text = item?.content
            adapter.updateSelection(position)
        }
        observe(adapter.itemClickEvent) { viewModel.menuSelection.accept(it) }
        observe(viewModel.dismissSignal) { dismiss() }
        view.findViewById<Button>(R.id.closeAnnouncementButton)!!.setOnClickListener {
            AnnouncementsObserver(viewModel, 1).accept(hideToday.isChecked)
        }
        // Fed last, once the observers above are registered; with no arguments or no list, nothing
        // is loaded.
        arguments?.getParcelableArrayList<Announcements>("LIST")?.let { AnnouncementsObserver(viewModel, 0).accept(it) }
    }
}
