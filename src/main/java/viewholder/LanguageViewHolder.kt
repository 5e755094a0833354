package viewholder

import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.SessionManager
import app.ui.databinding.LanguageItemBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** A row of the language list; the session tells which language is chosen. */
class LanguageViewHolder(val binding: LanguageItemBinding) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    val sessionManager: SessionManager by inject()
}
