/*
 * Lists the languages from the view model in a single adapter. A tap passes the chosen language's
 * id to the language manager, then fires the view model's reload event, which restarts the app
 * from the splash screen in a cleared task.
 */
package com.evneren.my4dm1.module.main.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.LanguageManager
import app.core.BaseActivity
import app.ui.adapter2.LanguageAdapter
import app.ui.databinding.RecyclerListBinding
import app.util.LiveDataFactory
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.authenticate.ui.activity.CustomSplashScreenActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.LanguageListViewModel

/** The language list with the current one checked; a choice is saved, applied, and the app restarts. */
class ChangeLanguageActivity : BaseActivity() {

    override val showsToolbar: Boolean get() = true
    override val screenTitle: String get() = getString(R.string.language)

    /**
     * The adapter is created with the activity and read back through value, so the list and the
     * click observer below share one instance.
     */
    val languageAdapter = LiveDataFactory.behaviorRelay(LanguageAdapter())

    private val viewModel: LanguageListViewModel by viewModel()
    private val languageManager: LanguageManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout's root must be a LinearLayout for this cast to succeed.
        val view = layoutInflater.inflate(R.layout.activity_change_language, null) as LinearLayout
        val binding = RecyclerListBinding(view, view.findViewById<RecyclerView>(R.id.recyclerView)!!)
        setBindingView(binding)
        setViewModel(viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = languageAdapter.value

        observe(viewModel.languages) { languageAdapter.value?.setData(it) }
        observe(languageAdapter.value!!.itemClickEvent) { position ->
            viewModel.languages.value?.getOrNull(position)?.id?.let { languageManager.select(it) }
            viewModel.reloadEvent.emit(Unit)
        }
        observe(viewModel.reloadEvent) {
            // The task is cleared and the app restarts from the splash screen in the new language.
            val intent = Intent(getActivityContext(), CustomSplashScreenActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
    }
}
