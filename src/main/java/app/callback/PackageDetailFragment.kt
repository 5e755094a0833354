/*
 * Shows one Package as a grid of text labels plus a row of provider images. onCreate reads the
 * Package and a bold flag from the arguments into two relays, and onViewCreated reads them back,
 * so the relays must be filled before the view is built. createBinding requires all nineteen
 * labels and the row to exist in the layout. Each Package list is spread over labels by index, and
 * missing entries give empty text.
 */
package app.callback

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.bonus.commission.BundleBooleanReader
import app.bonus.commission.BundlePackageReader
import app.core.BaseFragment
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.jakewharton.rxrelay3.BehaviorRelay
import app.util.LiveDataFactory
import views.ViewFinder
import app.util.ViewUtils
import app.ui.databinding.TextGridBinding
import com.evneren.my4dm1.server.response.Package
import com.google.android.material.textview.MaterialTextView
import kotlin.reflect.KClass

class PackageDetailFragment : BaseFragment() {

    /**
     * Empty until onCreate finds a Package in the arguments; only non-null values are accepted.
     */
    val packageSubject: BehaviorRelay<Package> = LiveDataFactory.behaviorRelay()

    /**
     * Holds the flag that decides whether labelNineteen is set bold.
     */
    val boldSubject: BehaviorRelay<Boolean> = LiveDataFactory.behaviorRelay()

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = inflater.inflate(2131427447, group, false)

        // A missing view throws NullPointerException naming its resource, so the layout and this
        // binding must change together.
        fun findRequired(id: Int): View = ViewFinder.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val labelOne = findRequired(2131231000) as MaterialTextView
        val labelTwo = findRequired(2131231079) as MaterialTextView
        val labelThree = findRequired(2131231080) as MaterialTextView
        val labelFour = findRequired(2131231081) as MaterialTextView
        val labelFive = findRequired(2131231082) as MaterialTextView
        val labelSix = findRequired(2131231083) as MaterialTextView
        val labelSeven = findRequired(2131231084) as MaterialTextView
        val labelEight = findRequired(2131231141) as MaterialTextView
        val labelNine = findRequired(2131231142) as MaterialTextView
        val labelTen = findRequired(2131231143) as MaterialTextView
        // innerRow is the container that onViewCreated fills with provider images.
        val innerRow = findRequired(2131231528) as LinearLayout
        val labelEleven = findRequired(2131231550) as MaterialTextView
        val labelTwelve = findRequired(2131231551) as MaterialTextView
        val labelThirteen = findRequired(2131231552) as MaterialTextView
        val labelFourteen = findRequired(2131231609) as MaterialTextView
        val labelFifteen = findRequired(2131231610) as MaterialTextView
        val labelSixteen = findRequired(2131231641) as MaterialTextView
        val labelSeventeen = findRequired(2131231722) as MaterialTextView
        val labelEighteen = findRequired(2131231723) as MaterialTextView
        val labelNineteen = findRequired(2131231727) as MaterialTextView

        return TextGridBinding(
            view as LinearLayout, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix,
            labelSeven, labelEight, labelNine, labelTen, innerRow, labelEleven, labelTwelve,
            labelThirteen, labelFourteen, labelFifteen, labelSixteen, labelSeventeen,
            labelEighteen, labelNineteen
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        // Without arguments both relays stay empty: no images are added, labelNineteen is not
        // bold, and the labels keep their layout text.
        if (bundle != null) {
            // The argument is read according to its type
            val packageClass: KClass<*> = Package::class
            @Suppress("DEPRECATION")
            val obj: Any? = when {
                packageClass == String::class -> bundle.getString("OBJECT")
                packageClass == Int::class -> bundle.getInt("OBJECT", 0)
                packageClass == Double::class -> bundle.getDouble("OBJECT", 0.0)
                packageClass == Boolean::class -> bundle.getBoolean("OBJECT", false)
                Parcelable::class.java.isAssignableFrom(Package::class.java) ->
                    if (Build.VERSION.SDK_INT >= 33) BundlePackageReader.readPackage(bundle)
                    else bundle.getParcelable<Parcelable>("OBJECT") as? Package
                else -> null
            }
            val packageValue = obj as? Package
            if (packageValue != null) packageSubject.accept(packageValue)

            val booleanClass: KClass<*> = Boolean::class
            @Suppress("DEPRECATION")
            val boolObj: Any? = when {
                booleanClass == String::class -> bundle.getString("BOOLEAN")
                booleanClass == Int::class -> bundle.getInt("BOOLEAN", 0)
                booleanClass == Double::class -> bundle.getDouble("BOOLEAN", 0.0)
                booleanClass == Boolean::class -> bundle.getBoolean("BOOLEAN", false)
                Parcelable::class.java.isAssignableFrom(Boolean::class.javaObjectType) ->
                    if (Build.VERSION.SDK_INT >= 33) BundleBooleanReader.readBoolean(bundle)
                    else bundle.getParcelable<Parcelable>("BOOLEAN") as? Boolean
                else -> null
            }
            val bool = boolObj as? Boolean
            if (bool != null) boldSubject.accept(bool)

            // Only the "LIST" entry is removed; "OBJECT" and "BOOLEAN" stay in the arguments.
            bundle.remove("LIST")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as TextGridBinding).innerRow.removeAllViews()

        // With no Package or a null list the loop adds nothing, leaving innerRow empty after the
        // clear above.
        val list = packageSubject.value?.providerImageDrawableIdList ?: ArrayList()
        for (item in list) {
            val imageView = ImageView(requireContext())

            // Images default to 44 dp square, and five specific drawable ids get 72, 86 or 60 dp
            // instead. On a density of 2.0, 44 dp becomes 88 px and 72 dp becomes 144 px,
            // truncated by dp().
            var params = LinearLayout.LayoutParams(dp(44f), dp(44f))
            if (item == 2131165560 || item == 2131165633 || item == 2131165660) {
                params = LinearLayout.LayoutParams(dp(72f), dp(72f))
            } else if (item == 2131165557) {
                params = LinearLayout.LayoutParams(dp(86f), dp(86f))
            } else if (item == 2131165650) {
                params = LinearLayout.LayoutParams(dp(60f), dp(60f))
            }
            imageView.layoutParams = params

            // A null id gives no drawable, but the sized, empty ImageView is still added.
            val drawable = item?.let { ContextCompat.getDrawable(requireContext(), it) }
            imageView.setImageDrawable(drawable)

            (binding as TextGridBinding).innerRow.addView(imageView)
        }

        val binding = binding as TextGridBinding
        val labelNineteen = binding.labelNineteen
        // Bold only when the flag is exactly false. A "BOOLEAN" of false or a missing key gives
        // bold, true gives regular, and an empty relay gives regular because null == false is
        // false.
        val bold = boldSubject.value == false
        ViewUtils.setTextBold(labelNineteen, bold, false)

        val value = packageSubject.value
        if (value != null) {
            // The package name is inserted into a formatted string resource.
            labelNineteen.text = getString(2131820998, value.name)

            // Lists map to labels by index, not by label order: firstPosition ["a","b","c"] puts a
            // in labelNine, b in labelTen and c in labelEight. A shorter or null list sets null
            // text, which shows as empty.
            binding.labelNine.text = value.firstPosition?.firstOrNull()
            binding.labelTen.text = value.firstPosition?.getOrNull(1)
            binding.labelEight.text = value.firstPosition?.getOrNull(2)

            binding.labelFourteen.text = value.secondPosition?.firstOrNull()
            binding.labelFifteen.text = value.secondPosition?.getOrNull(1)

            binding.labelSeventeen.text = value.thirdPosition?.firstOrNull()
            binding.labelEighteen.text = value.thirdPosition?.getOrNull(1)

            binding.labelSixteen.text = value.special?.firstOrNull()
            binding.labelOne.text = value.consolation?.firstOrNull()

            // Like firstPosition, rebate and the two downline lists send their third entry to the
            // lowest-numbered label of their group.
            binding.labelTwelve.text = value.rebate?.firstOrNull()
            binding.labelThirteen.text = value.rebate?.getOrNull(1)
            binding.labelEleven.text = value.rebate?.getOrNull(2)

            binding.labelThree.text = value.downlineOne?.firstOrNull()
            binding.labelFour.text = value.downlineOne?.getOrNull(1)
            binding.labelTwo.text = value.downlineOne?.getOrNull(2)

            binding.labelSix.text = value.downlineTwo?.firstOrNull()
            binding.labelSeven.text = value.downlineTwo?.getOrNull(1)
            binding.labelFive.text = value.downlineTwo?.getOrNull(2)
        }
    }

    /** [value] dp in pixels. */
    private fun dp(value: Float): Int = (value * resources.displayMetrics.density).toInt()
}
