/*
 * Seeds the view model with the scale bounds and the two stored scales, then lets the buttons
 * drive it. Each click goes through a listener built with the view model and a kind number.
 * Proposed values are copied into the current ones, and the current ones are shown as percentages
 * and in a preview. When the view model signals a reset, the task is cleared and the splash screen
 * starts afresh.
 */
package com.evneren.my4dm1.module.main.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.core.BaseActivity
import app.util.LiveDataFactory
import com.evneren.my4dm1.R
import com.evneren.my4dm1.module.authenticate.ui.activity.CustomSplashScreenActivity
import com.evneren.my4dm1.module.main.model.FontDisplaySizeModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.FontDisplaySizeViewModel
import viewmodel.FontSizeListener
import viewmodel.FontSizeLowerBoundListener

/**
 * The font scale and display scale, stepped within [FontDisplaySizeModel.DEFAULT] with a preview;
 * saving stores both and restarts the app through the splash so every screen takes them up.
 */
class ChangeDisplayFontSizeActivity : BaseActivity() {

    override val showsToolbar: Boolean get() = true
    override val screenTitle: String get() = getString(R.string.display_font_size)

    private val viewModel: FontDisplaySizeViewModel by viewModel()
    lateinit var binding: FontSizeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FontSizeBinding(layoutInflater.inflate(R.layout.activity_change_display_font_size, null))
        setBindingView(binding)
        setViewModel(viewModel)

        val preferences = viewModel.sessionManager.preferences
        // The bounds are always the fixed default; none of them is read from preferences.
        viewModel.fontDisplaySize.accept(FontDisplaySizeModel.DEFAULT)
        // The cast requires the stored value to be a Float, the same type as the 1.0f passed in.
        viewModel.fontSize.accept(preferences.get(1.0f, "FONT_SIZE") as Float)
        viewModel.displayMetrics.accept(preferences.get(1.0f, "DISPLAY_METRICS") as Float)

        // A proposed size becomes the current one and is previewed.
        observe(viewModel.proposedFontSize) { viewModel.fontSize.accept(it) }
        observe(viewModel.proposedDisplayMetrics) { viewModel.displayMetrics.accept(it) }
        observe(viewModel.fontSize) { scale ->
            binding.fontSizeText.text = percent(scale)
            // The preview is sized in sp, which the system already multiplies by its own font
            // scale; dividing by that scale leaves only the chosen one. Example: a chosen 1.25
            // with a system scale of 1.0 gives 20 sp. With a system scale of 1.25 it gives 16 sp,
            // which the system scales back up to 20.
            binding.previewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, PREVIEW_SP * scale / resources.configuration.fontScale)
        }
        observe(viewModel.displayMetrics) { binding.displayMetricsText.text = percent(it) }

        // The two decrease buttons and save share one listener type and differ only by the number
        // passed. The two increase buttons use the other listener type.
        LiveDataFactory.bindClick(binding.fontSizeDecreaseButton, disposables, FontSizeListener(viewModel, 0))
        LiveDataFactory.bindClick(binding.displayMetricsDecreaseButton, disposables, FontSizeListener(viewModel, 1))
        LiveDataFactory.bindClick(binding.saveButton, disposables, FontSizeListener(viewModel, 2))
        LiveDataFactory.bindClick(binding.fontSizeIncreaseButton, disposables, FontSizeLowerBoundListener(viewModel, 0))
        LiveDataFactory.bindClick(binding.displayMetricsIncreaseButton, disposables, FontSizeLowerBoundListener(viewModel, 1))

        // The saved scales apply from the restart on (BaseActivity.attachBaseContext).
        observe(viewModel.resetEvent) {
            startActivity(Intent(getActivityContext(), CustomSplashScreenActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
    }

    /**
     * Rounds to the nearest percent: 1.125 gives 112.5, which rounds up to 113%.
     */
    private fun percent(scale: Float) = "${Math.round(scale * 100)}%"

    /** The screen's views: the preview, the two steppers with their values, and save. */
    class FontSizeBinding(private val rootView: View) : ViewBinding {
        val previewText: TextView = rootView.findViewById(R.id.previewText)!!
        val fontSizeText: TextView = rootView.findViewById(R.id.fontSizeText)!!
        val fontSizeDecreaseButton: Button = rootView.findViewById(R.id.fontSizeDecreaseButton)!!
        val fontSizeIncreaseButton: Button = rootView.findViewById(R.id.fontSizeIncreaseButton)!!
        val displayMetricsText: TextView = rootView.findViewById(R.id.displayMetricsText)!!
        val displayMetricsDecreaseButton: Button = rootView.findViewById(R.id.displayMetricsDecreaseButton)!!
        val displayMetricsIncreaseButton: Button = rootView.findViewById(R.id.displayMetricsIncreaseButton)!!
        val saveButton: Button = rootView.findViewById(R.id.saveButton)!!

        override fun getRoot(): View = rootView
    }

    companion object {
        /**
         * The preview's text size in sp at a chosen scale of 1.0.
         */
        const val PREVIEW_SP = 16f
    }
}
