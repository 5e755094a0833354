/*
 * Shows the promotion list in a RecyclerView built in code and asks the view model to load it.
 * coverEvent carries an image address to a PromotionImageFragment, which receives it under
 * "STRING" and is shown as a dialog.
 */
package com.evneren.my4dm1.module.main.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseActivity
import app.promotion.PromotionViewModel
import app.promotion.PromotionImageFragment
import app.relay.MutableEvent
import app.ui.adapter2.PromotionCoverAdapter
import app.util.LiveDataFactory
import androidx.viewbinding.ViewBinding
import com.evneren.my4dm1.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The promotions: the server's promotion covers, one below the other; a tap shows the cover's image in a sheet. */
class PromotionActivity : BaseActivity() {

    override val showsToolbar: Boolean get() = true
    override val screenTitle: String get() = getString(R.string.promotion)

    private val viewModel: PromotionViewModel by viewModel()
    /**
     * Public, like coverEvent, so code outside this class can reach it.
     */
    val adapter = PromotionCoverAdapter()

    /** The tapped cover's image address. */
    val coverEvent: MutableEvent<String> = LiveDataFactory.mutableEvent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = RecyclerView(this).apply { id = R.id.promotionList; layoutManager = LinearLayoutManager(context) }
        list.adapter = adapter
        setBindingView(ViewBinding { list })
        setViewModel(viewModel)
        observe(viewModel.promotionList) { adapter.setData(it) }
        observe(coverEvent) { PromotionImageFragment().apply { arguments = Bundle().apply { putString("STRING", it) } }.showDialog(supportFragmentManager) } // UiEventConsumer kind 26
        // Both observers are registered before the load starts, so the loaded list is handled when
        // it arrives.
        viewModel.getPromotion()
    }
}
