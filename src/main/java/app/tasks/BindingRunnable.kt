package app.tasks

import app.ui.databinding.TabPagerBinding2

/** A view update run on the UI thread; kind 1: the home tab's scrolling announcement text. */
class BindingRunnable(private val kind: Int, private val binding: TabPagerBinding2, private val text: String) : Runnable {
    override fun run() {
        binding.titleText.text = text
    }
}
