/*
 * Fills a dialog's title, message, icon and two buttons from a CommonDialogModel passed in the
 * fragment arguments. onCreate reads that model from the "OBJECT" argument and pushes it into
 * dialogModelState. onViewCreated, which the fragment lifecycle runs later, reads the current
 * value once to fill each view and to show or hide it. The binding built by createBinding is cast
 * back to CommonDialogBinding there to reach the views.
 */
package app.core

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.ui.databinding.CommonDialogBinding
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import views.ViewFinder
import com.evneren.my4dm1.base.CommonDialogModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import kotlin.reflect.KClass
import app.util.LiveDataFactory
import app.util.ViewUtils

class CommonDialogFragment : BaseBottomSheetFragment() {

    /**
     * Read only when the positive button is clicked, so it may be set at any time before then.
     * When it is null, the click just dismisses the dialog.
     */
    @JvmField
    var callback: Callback? = null
    /**
     * Holds the model read in onCreate until onViewCreated takes its value.
     */
    @JvmField
    val dialogModelState = LiveDataFactory.behaviorRelay<CommonDialogModel>()

    /**
     * Looks up the five child views one at a time and returns a binding only when all are found.
     * id is reassigned before each lookup, so when one fails it still holds that view's id.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(2131427419, container, false)
        var id = 2131231211
        val imageView = ViewFinder.findChildViewById(view, id) as ImageView?
        if (imageView != null) {
            id = 2131231351
            val messageView = ViewFinder.findChildViewById(view, id) as MaterialTextView?
            if (messageView != null) {
                id = 2131231405
                val negativeButton = ViewFinder.findChildViewById(view, id) as MaterialButton?
                if (negativeButton != null) {
                    id = 2131231500
                    val positiveButton = ViewFinder.findChildViewById(view, id) as MaterialButton?
                    if (positiveButton != null) {
                        id = 2131231727
                        val titleView = ViewFinder.findChildViewById(view, id) as MaterialTextView?
                        if (titleView != null) {
                            return CommonDialogBinding(
                                view as LinearLayout,
                                imageView,
                                messageView,
                                negativeButton,
                                positiveButton,
                                titleView
                            )
                        }
                    }
                }
            }
        }
        // For example, if the image and message views are found but the negative button is not, id
        // holds the third id assigned. getResourceName turns that id into the name shown in the
        // exception.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments nothing is accepted, so dialogModelState stays empty and every view
        // stays as inflated.
        arguments?.let { args ->
            val modelClass: KClass<*> = CommonDialogModel::class
            val value: Any? = when {
                modelClass == String::class -> args.getString("OBJECT")
                modelClass == Int::class -> args.getInt("OBJECT", 0)
                modelClass == Double::class -> args.getDouble("OBJECT", 0.0)
                modelClass == Boolean::class -> args.getBoolean("OBJECT", false)
                // Reads the model under "OBJECT" with the class-typed getParcelable on API 33 and
                // later, and with a cast on older releases. A value of another type becomes null
                // and is dropped below.
                Parcelable::class.java.isAssignableFrom(CommonDialogModel::class.java) -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        args.getParcelable("OBJECT", CommonDialogModel::class.java)
                    } else {
                        args.getParcelable<Parcelable>("OBJECT") as? CommonDialogModel
                    }
                }
                else -> null
            }
            (value as? CommonDialogModel)?.let { item ->
                dialogModelState.accept(item)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast holds because createBinding either returns a CommonDialogBinding or throws.
        val dialogBinding = binding as CommonDialogBinding

        val negativeButton = dialogBinding.negativeButton
        val positiveButton = dialogBinding.positiveButton
        // The model is read only once here, so a model accepted after the view exists does not
        // refill these views.
        val commonDialog = dialogModelState.value

        commonDialog?.let {
            val icon = commonDialog.icon
            val negativeText = commonDialog.negativeText
            val positiveText = commonDialog.positiveText
            val message = commonDialog.message
            val title = commonDialog.title

            // Each text view takes its text and is hidden when that text is null or empty. A model
            // with no title, for example, shows only the message and the buttons that have text.
            dialogBinding.titleView.apply {
                text = title
                ViewUtils.setVisible(this, !title.isNullOrEmpty(), false)
            }

            dialogBinding.messageView.apply {
                text = message
                ViewUtils.setVisible(this, !message.isNullOrEmpty(), false)
            }
            positiveButton.apply {
                text = positiveText
                ViewUtils.setVisible(this, !positiveText.isNullOrEmpty(), false)
            }

            negativeButton.apply {
                text = negativeText
                ViewUtils.setVisible(this, !negativeText.isNullOrEmpty(), false)
            }

            dialogBinding.imageView.apply {
                // icon is used as a drawable resource id. When it is null, the image is hidden and
                // its drawable is set to null.
                ViewUtils.setVisible(this, icon != null, false)
                setImageDrawable(
                    icon?.let {
                        ContextCompat.getDrawable(
                            requireContext(),
                            it
                        )
                    }
                )
            }
        }

        // Bound outside the let, so both buttons respond even when no model was set.
        // ResultHandler kind 20 (its else branch): the callback, then close
        LiveDataFactory.bindClick(positiveButton, getDisposables()) { callback?.onClick(); dismissAllowingStateLoss() }

        // ApiErrorHandler kind 19: Cancel closes the sheet
        LiveDataFactory.bindClick(negativeButton, getDisposables()) { dismissAllowingStateLoss() }

    }

    /** The OK button's action. */
    fun interface Callback {
        /**
         * Called before the dialog is dismissed.
         */
        fun onClick()
    }
}
