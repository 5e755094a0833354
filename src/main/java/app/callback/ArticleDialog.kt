/*
 * Shows one Article in a cancelable bottom sheet. onCreate reads the article from the arguments
 * into articleSubject. onViewCreated reads the relay's current value once to fill the banner,
 * title, description and content. Nothing subscribes to the relay, so only the value present at
 * view creation is shown.
 */
package app.callback

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.core.BaseBottomSheetFragment
import app.ui.databinding.ArticleDialogBinding
import androidx.viewbinding.ViewBinding
import androidx.core.text.HtmlCompat
import com.evneren.my4dm1.server.response.Article
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxrelay3.BehaviorRelay
import app.util.LiveDataFactory
import app.util.ViewUtils
import views.ViewFinder

class ArticleDialog : BaseBottomSheetFragment() {

   // Every required view is looked up in turn; the first missing one is reported by its resource name.
   override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
      // Each required view is looked up in order, and missingId is advanced before every lookup so
      // the thrown message names the first one that is absent.
      val view = inflater.inflate(2131427418, container, false)
      var missingId = 2131230920
      val imageView = ViewFinder.findChildViewById(view, 2131230920) as SimpleDraweeView?
      if (imageView != null) {
         missingId = 2131231013
         val contentView = ViewFinder.findChildViewById(view, 2131231013) as MaterialTextView?
         if (contentView != null) {
            missingId = 2131231056
            val descriptionView = ViewFinder.findChildViewById(view, 2131231056) as MaterialTextView?
            if (descriptionView != null) {
               missingId = 2131231727
               val titleView = ViewFinder.findChildViewById(view, 2131231727) as MaterialTextView?
               if (titleView != null) {
                  // The root is cast to LinearLayout; any other root type throws a
                  // ClassCastException here.
                  return ArticleDialogBinding(view as LinearLayout, imageView, contentView, descriptionView, titleView)
               }
            }
         }
      }
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
   }

   /**
    * Holds at most the latest article; it stays empty when the arguments carry no Article.
    */
   val articleSubject: BehaviorRelay<Article> = LiveDataFactory.behaviorRelay()

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      arguments?.apply {
         // API 33 and above use the typed getParcelable; older versions the deprecated untyped
         // one, both under "OBJECT".
         val article = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The typed call returns null rather than throwing when the stored value is not an
            // Article.
            getParcelable("OBJECT", Article::class.java)
         } else {
            @Suppress("DEPRECATION")
            getParcelable<Parcelable>("OBJECT")
         }
         (article as? Article)?.let { newArticle ->
            articleSubject.accept(newArticle)
         }
      }
   }

   override fun onResume() {
      super.onResume()
      // Reapplied on every resume with 90 as the argument.
      ViewUtils.setBottomSheetHeight(this, 90)
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      this.isCancelable = true

      articleSubject.apply {
         (binding as ArticleDialogBinding).run {
            // With no article in the relay nothing is filled, and the views keep their layout
            // state.
            value?.let { data ->
               imageView.setImageURI(data.banner?.mobile)
               titleView.text = data.title
               // The check gives true for non-empty text, false for an empty string and null for a
               // missing title; each visibility call passes false as its third argument.
               ViewUtils.setVisible(titleView, data.title?.let { it.length > 0 }, false)
               // Description and content are read as HTML, while the title is set as plain text.
               descriptionView.text = data.description?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
               ViewUtils.setVisible(descriptionView, data.description?.let { it.length > 0 }, false)
               contentView.text = data.content?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
               ViewUtils.setVisible(contentView, data.content?.let { it.length > 0 }, false)
            }
         }
      }
   }
}
