/*
 * Shows one AData object as text rows in a bottom sheet that closes on its OK button. onCreate
 * reads the object from the "OBJECT" argument into dataHolder. onViewCreated reads the relay's
 * latest value once and calls addInfoRow for each field that is neither null nor empty. A value
 * accepted after the view exists therefore shows only when the view is created again.
 */
package app.ui.details

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.core.BaseBottomSheetFragment
import app.ui.databinding.FragmentDataDetailBinding
import app.util.LiveDataFactory
import com.evneren.my4dm1.server.response.AData
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxrelay3.BehaviorRelay
import views.ViewFinder
import kotlin.reflect.KClass

class DataDetailFragment : BaseBottomSheetFragment() {

    /**
     * This is public, so a caller may accept a value before the view exists. A later onCreate with
     * a readable argument replaces that value.
     */
    val dataHolder: BehaviorRelay<AData> = LiveDataFactory.behaviorRelay()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(2131427417, container, false)
        // missingId always holds the ID of the last lookup, so the exception below names the first
        // required view that was not found.
        var missingId = 2131230759
        val contentLayout: LinearLayout? = ViewFinder.findChildViewById(view, 2131230759) as LinearLayout?
        if (contentLayout != null) {
            missingId = 2131231435
            val okButton: MaterialButton? = ViewFinder.findChildViewById(view, 2131231435) as MaterialButton?
            if (okButton != null) {
                return FragmentDataDetailBinding(view as LinearLayout, contentLayout, okButton)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // Helper to add text rows dynamically
    fun addInfoRow(text: String) {
        // This needs the view binding, so call it only while the view exists. Before the view is
        // created or after it is destroyed, the cast below throws.
        val rowText = TextView(requireContext()).apply {
            // The bottom padding is 4dp converted to pixels and truncated: at density 2.75 it is
            // 11 px, and at density 1.5 it is 6 px.
            setPadding(0, 0, 0, (4f * resources.displayMetrics.density).toInt())
            setTextColor(ContextCompat.getColor(requireContext(), 2131034206))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTypeface(null, Typeface.BOLD)
            gravity = Gravity.CENTER
            setText(text)
        }
        (binding as FragmentDataDetailBinding).contentLayout.addView(rowText)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            // Reads the "OBJECT" argument according to the expected type
            val type: KClass<*> = AData::class
            val value: Any? = when (type) {
                String::class -> args.getString("OBJECT")
                Int::class -> args.getInt("OBJECT", 0)
                Double::class -> args.getDouble("OBJECT", 0.0)
                Boolean::class -> args.getBoolean("OBJECT", false)
                else -> if (Parcelable::class.java.isAssignableFrom(AData::class.java)) {
                    // API 33 and later use the typed overload. Older releases use the untyped
                    // overload and a safe cast, so a parcelable of another class yields null
                    // instead of throwing.
                    if (Build.VERSION.SDK_INT >= 33) {
                        args.getParcelable("OBJECT", AData::class.java)
                    } else {
                        args.getParcelable<Parcelable>("OBJECT") as? AData
                    }
                } else {
                    null
                }
            }
            val data = value as? AData
            // A missing or unreadable argument leaves dataHolder as it was, and onViewCreated then
            // adds rows only for whatever value it already held.
            if (data != null) {
                dataHolder.accept(data)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding as FragmentDataDetailBinding
        // This clears whatever the content layout holds after inflation, so only the rows added
        // below are shown.
        binding.contentLayout.removeAllViews()

        // Handle Data Display
        dataHolder.value?.let { data ->
            data.a6?.let { if(it.isNotEmpty()) addInfoRow("A - $it") }
            data.abc?.let { if(it.isNotEmpty()) addInfoRow("ABC - $it") }
            data.a1?.let { if(it.isNotEmpty()) addInfoRow("A1 - $it") }
            data.a2?.let { if(it.isNotEmpty()) addInfoRow("A2 - $it") }
            data.a3?.let { if(it.isNotEmpty()) addInfoRow("A3 - $it") }
            data.a4?.let { if(it.isNotEmpty()) addInfoRow("A4 - $it") }
            data.a5?.let { if(it.isNotEmpty()) addInfoRow("A5 - $it") }
        }

        // Handle OK Button
        LiveDataFactory.bindClick(binding.okButton, getDisposables()) {
            dismiss()
        }
    }
}
