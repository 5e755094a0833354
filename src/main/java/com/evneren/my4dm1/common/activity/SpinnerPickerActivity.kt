/*
 * Shows a list picker that takes a model passed in the launching intent and sends it to
 * SpinnerViewModel. The view model supplies the list, the title text, the scroll position and the
 * finish signal, and the activity draws them. Item clicks from the adapter go back to the view
 * model. The activity only wires relays and observers and keeps no selection state of its own.
 */
package com.evneren.my4dm1.common.activity

import adapter.SpinnerAdapter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.evneren.my4dm1.base.SpinnerModel
import app.core.BaseActivity
import databinding.SpinnerPickerBinding
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.LiveDataFactory
import app.viewmodel3.SpinnerViewModel

class SpinnerPickerActivity : BaseActivity() {
    override val showsToolbar: Boolean get() = true
    override val screenTitle: String get() = ""

    private lateinit var binding: SpinnerPickerBinding
    private val viewModel: SpinnerViewModel by viewModel()

    private val selectionEvent = LiveDataFactory.behaviorRelay<SpinnerModel>()

    val adapterHolder = LiveDataFactory.behaviorRelay(SpinnerAdapter())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the passed model from the "OBJECT" extra according to its type
        intent?.let { data ->
            val type: KClass<*> = SpinnerModel::class
            // The checked type is fixed to SpinnerModel, so the String, Int, Double and Boolean
            // branches never apply. The extra is read only if SpinnerModel is Parcelable;
            // otherwise it stays null and nothing is pushed.
            val extra: Any? = when {
                type == String::class -> data.getStringExtra("OBJECT")
                type == Int::class -> data.getIntExtra("OBJECT", 0)
                type == Double::class -> data.getDoubleExtra("OBJECT", 0.0)
                type == Boolean::class -> data.getBooleanExtra("OBJECT", false)
                Parcelable::class.java.isAssignableFrom(SpinnerModel::class.java) ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // On TIRAMISU and later the typed overload is used. Older versions read a
                        // plain Parcelable and cast it, which gives null on a type mismatch.
                        data.getParcelableExtra("OBJECT", SpinnerModel::class.java)
                    } else {
                        data.getParcelableExtra<Parcelable>("OBJECT") as? SpinnerModel
                    }
                else -> null
            }
            (extra as? SpinnerModel)?.let { selectionEvent.accept(it) }
        }

        binding = SpinnerPickerBinding.inflate(layoutInflater)
        setBindingView(binding)

        // The adapter is attached before its item clicks are subscribed below, and modelList
        // updates are submitted to this same instance.
        binding.lvCountry.adapter = adapterHolder.value

        setViewModel(viewModel)
        viewModel.lifecycleInput.accept(lifecycleEvents())
        viewModel.subscribe(selectionEvent) { viewModel.onModelSelected(it) }
        // adapterHolder is created holding an adapter, so value!! is non-null as long as nothing
        // sets the relay to null.
        viewModel.subscribe(adapterHolder.value!!.itemClicks) { viewModel.onItemClicked(it) }

        // observers
        binding.run {
            observe(viewModel.selectedText) { toolbar.tvTitle.title = it }
            // selectedIndex is a list position; the list scrolls so the chosen entry is visible.
            observe(viewModel.selectedIndex) { lvCountry.scrollToPosition(it) }
        }
        observe(viewModel.modelList) { adapterHolder.value?.submitList(it) }
        observe(viewModel.finishEvent) { finish() }
        // baseEvent fires only after both relays are subscribed and every observer is registered.
        baseEvent.accept(Unit)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
