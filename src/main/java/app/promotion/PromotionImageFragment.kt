/*
 * Shows one promotion image in a bottom sheet: createBinding inflates the layout and pairs it with
 * its image view, onViewCreated loads the address stored under the argument key "STRING" into the
 * binding's imgMain, and onResume sets the sheet height again each time the sheet returns to the
 * foreground.
 */
package app.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.BaseBottomSheetFragment
import app.ui.databinding.FragmentImageBinding
import app.util.ViewUtils
import com.evneren.my4dm1.R
import com.facebook.drawee.view.SimpleDraweeView

/** A promotion's image (its address under "STRING") in a sheet, as the promotions show it (UiEventConsumer kind 26). */
class PromotionImageFragment : BaseBottomSheetFragment() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentImageBinding {
        val view = inflater.inflate(R.layout.fragment_image, container, false) as ConstraintLayout
        // The !! throws if the inflated layout has no view with the checkIcon id.
        return FragmentImageBinding(view, view.findViewById<SimpleDraweeView>(R.id.checkIcon)!!)
    }

    override fun onResume() {
        super.onResume()
        ViewUtils.setBottomSheetHeight(this, 90)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentImageBinding).imgMain.setImageURI(arguments?.getString("STRING"))
    }
}
