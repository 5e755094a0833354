/*
 * Shows a row of provider labels built from the view model's list and highlights the label at the
 * view model's current index. A model from the launching intent is fed to
 * SpinnerProviderViewModel. Each label click is also fed to it, as an index sent through
 * indexEvent. The view model answers through providerText, providerIndex, providerList and
 * finishEvent. The activity holds no selection state itself; it only rebuilds the label views and
 * marks which one is selected.
 */
package com.evneren.my4dm1.common.activity

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import com.evneren.my4dm1.base.SpinnerProviderModel
import app.core.BaseActivity
import databinding.SpinnerProviderPickerBinding
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.LiveDataFactory
import app.viewmodel3.SpinnerProviderViewModel

class SpinnerProviderPickerActivity : BaseActivity() {
    override val showsToolbar: Boolean get() = true
    override val screenTitle: String get() = ""

    private lateinit var binding: SpinnerProviderPickerBinding
    private val viewModel: SpinnerProviderViewModel by viewModel()

    private val selectionEvent = LiveDataFactory.behaviorRelay<SpinnerProviderModel>()
    private val indexEvent = LiveDataFactory.mutableEvent<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the passed model from the "OBJECT" extra according to its type
        intent?.let { data ->
            val type: KClass<*> = SpinnerProviderModel::class
            // The type is fixed to SpinnerProviderModel, so only the Parcelable branch can yield a
            // value; otherwise the extra is null and no model is sent.
            val extra: Any? = when {
                type == String::class -> data.getStringExtra("OBJECT")
                type == Int::class -> data.getIntExtra("OBJECT", 0)
                type == Double::class -> data.getDoubleExtra("OBJECT", 0.0)
                type == Boolean::class -> data.getBooleanExtra("OBJECT", false)
                Parcelable::class.java.isAssignableFrom(SpinnerProviderModel::class.java) ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The typed overload is used on TIRAMISU and later; older versions cast,
                        // giving null on a mismatch.
                        data.getParcelableExtra("OBJECT", SpinnerProviderModel::class.java)
                    } else {
                        data.getParcelableExtra<Parcelable>("OBJECT") as? SpinnerProviderModel
                    }
                else -> null
            }
            (extra as? SpinnerProviderModel)?.let { selectionEvent.accept(it) }
        }

        binding = SpinnerProviderPickerBinding.inflate(layoutInflater)
        setBindingView(binding)

        setViewModel(viewModel)
        viewModel.lifecycleInput.accept(lifecycleEvents())
        viewModel.subscribe(selectionEvent) { viewModel.onModelSelected(it) }
        // Label clicks reach the view model only through this subscription, as the label's
        // position in the most recent list.
        viewModel.subscribe(indexEvent) { viewModel.onIndexSelected(it) }

        // observers
        binding.run {
            observe(viewModel.providerText) { toolbar.tvTitle.title = it }
            observe(viewModel.providerIndex) { index ->
                for (i in 0 until providerLayout.childCount) {
                    providerLayout.getChildAt(i).isSelected = i == index
                }
            }
            observe(viewModel.providerList) { list ->
                providerLayout.removeAllViews()
                list.forEachIndexed { index, item ->
                    val itemView = TextView(this@SpinnerProviderPickerActivity)
                    // The label is the category of the item's first entry, or the item's
                    // toString() when its list is empty.
                    itemView.text = item.list.firstOrNull()?.category ?: item.toString()
                    // index is captured separately for each label, so a click sends that label's
                    // position in this list.
                    itemView.setOnClickListener { indexEvent.accept(index) }
                    providerLayout.addView(itemView)
                }
            }
        }
        observe(viewModel.finishEvent) { finish() }
        // baseEvent fires only after the subscriptions and observers above are in place.
        baseEvent.accept(Unit)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
