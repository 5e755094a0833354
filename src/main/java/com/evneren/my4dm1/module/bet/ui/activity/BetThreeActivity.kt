/*
 * Takes a typed bet entry from an on-screen keypad instead of the system keyboard. Keypad clicks,
 * text changes, focus, paste, buy, check-order, resume and menu taps go as relays to
 * BetThreeViewModel through an Input object. The view model's outputs drive the screen: keypad and
 * confirm-card visibility, the total, the field's text, and whether buy, paste and check-order are
 * enabled or selected. Showing the keypad is a loop: focus or touch emits on
 * keyboardVisibleSubject, and the view model answers through outputs.keyboardVisibleSubject. A
 * back press hides an open keypad before it leaves the screen.
 */
package com.evneren.my4dm1.module.bet.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import app.core.BaseActivity
import android.content.Intent
import app.ui.databinding.ActivityBetThreeBinding
import com.evneren.my4dm1.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.util.LiveDataFactory
import com.jakewharton.rxrelay3.PublishRelay
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.BetThreeViewModel

class BetThreeActivity : BaseActivity() {

    private val viewModel: BetThreeViewModel by viewModel()

    /**
     * Assigned in onCreate; the view getters below throw if read before that.
     */
    lateinit var binding: ActivityBetThreeBinding
    /**
     * Fed by focus changes, touches on the field and back presses made while the keypad is open.
     */
    private val keyboardVisibleSubject = LiveDataFactory.behaviorRelay<Boolean>()
    /**
     * Both the buy button and the card view emit here, so either starts a purchase.
     */
    private val buySubject = LiveDataFactory.behaviorRelay<Unit>()
    private val pasteSubject = LiveDataFactory.mutableEvent<Unit>()
    private val checkOrderSubject = LiveDataFactory.mutableEvent<Unit>()
    private val resumeSubject = LiveDataFactory.mutableEvent<Unit>()

    /**
     * A plain PublishRelay, fed by the menu item. This activity observes it to open the guide, and
     * the view model receives it as well.
     */
    private val howToBetSubject = PublishRelay.create<Unit>()

    private val amountSubject = LiveDataFactory.behaviorRelay<String>()

    private val inputTextSubject = LiveDataFactory.behaviorRelay<String>()
    private val pasteEnabledSubject = LiveDataFactory.behaviorRelay(false)

    override val showsToolbar = true

    // The layout's views, through the binding (R.layout.activity_bet_three).
    private val betThreeInputEditText get() = binding.betThreeInputEditText
    private val buyButton get() = binding.buyButton
    private val checkOrderImageView get() = binding.checkOrderImageView
    private val keypadPaste get() = binding.keypadPaste
    private val absCardView get() = binding.absCardView
    private val betThreeKeyboard get() = binding.betThreeKeyboard
    private val confirmMaterialCardView get() = binding.confirmMaterialCardView
    private val totalMaterialTextView get() = binding.totalMaterialTextView

    override val screenTitle: String get() = getString(R.string.bet_3)

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBetThreeBinding.inflate(layoutInflater)
        setBindingView(binding)
        // setRawInputType changes only the declared input type and leaves the field's key listener
        // in place.
        betThreeInputEditText.setRawInputType(InputType.TYPE_CLASS_TEXT)

        // Selectable text keeps the cursor and selection working while the soft keyboard stays
        // hidden.
        betThreeInputEditText.setTextIsSelectable(true)

        // Input comes from the custom keyboard instead of the soft keyboard
        betThreeInputEditText.setShowSoftInputOnFocus(false)

        betThreeInputEditText.setOnFocusChangeListener { _, hasFocus ->
            keyboardVisibleSubject.accept(hasFocus)
        }

        // Returning false lets the field still handle the touch (focus, cursor). A touch also
        // shows the keypad when the field already has focus, where the focus listener would not
        // fire.
        betThreeInputEditText.setOnTouchListener { _, _ ->
            keyboardVisibleSubject.accept(true)
            false
        }

        // Reports the full text after any change, including text set from insertValue, so the view
        // model's own writes come back on inputTextSubject.
        betThreeInputEditText.doAfterTextChanged {

            val string = it.toString()

            inputTextSubject.accept(string)
        }

        // Buy and its card feed the buy relay; check order and paste do their own work.
        // bindClick limits rapid repeats.
        LiveDataFactory.bindClick(buyButton, disposables) {
            buySubject.accept(Unit)
        }

        LiveDataFactory.bindClick(checkOrderImageView, disposables) {
            checkOrderSubject.accept(Unit)
        }

        LiveDataFactory.bindClick(keypadPaste, disposables) {
            pasteSubject.accept(Unit)
        }

        LiveDataFactory.bindClick(absCardView, disposables) {
            buySubject.accept(Unit)
        }

        setViewModel(viewModel)

        viewModel.setupInput(object : BetThreeViewModel.Input {
            override fun getDisposeBag(): CompositeDisposable = disposables
            override fun getOpenScreen() = baseEvent
            override fun getHowToBet() = howToBetSubject
            override fun getKeyboardVisible() = keyboardVisibleSubject
            override fun getAmount() = amountSubject
            override fun getResume() = resumeSubject
            override fun getBuy() = buySubject
            // Key and delete clicks come straight from the keypad view; the field's text comes
            // back through insertValue.
            override fun getKeyboardInput() = betThreeKeyboard.getKeyClick()
            override fun getKeyboardDelete() = betThreeKeyboard.getDeleteClick()
            override fun getInputText() = inputTextSubject
            override fun getPasteEnabled() = pasteEnabledSubject
            override fun getPaste() = pasteSubject
            override fun getCheckOrder() = checkOrderSubject
        })

        val outputs = viewModel.getOutput()
        // The keypad and the confirm card are shown or hidden together.
        observe(outputs.keyboardVisibleSubject()) { isVisible ->
            if (isVisible) {
                betThreeKeyboard.show()
                confirmMaterialCardView.visibility = View.VISIBLE
            } else {
                betThreeKeyboard.hide()
                confirmMaterialCardView.visibility = View.GONE
            }
        }

        observe(outputs.amountSubject()) {
            totalMaterialTextView.text = it
        }

        observe(outputs.insertValue()) {
            betThreeInputEditText.setText(it)
        }

        // With the keypad open, this back press only hides it, following the override below; with
        // the keypad gone, it leaves the screen.
        observe(outputs.autoComplete()) {
            onBackPressed()
        }

        val success = viewModel.getSuccess()
        observe(success.buySuccess()) {
            // The result supplies its own Intent through betActivity(), and this screen finishes
            // once that Intent is started.
            val result = it.peekContent()
            startActivity(result.betActivity())
            finish()
        }

        observe(success.validateCard()) {
            // Selected state on the check-order image follows the view model's card validation.
            checkOrderImageView.isSelected = it.peekContent()
        }

        observe(success.buttonEnable()) {
            buyButton.isEnabled = it.peekContent()
        }

        observe(success.pasteEnabled()) {
            keypadPaste.isEnabled = it.peekContent()
        }

        observe(success.errorMessage()) {
            Toast.makeText(this@BetThreeActivity, it, Toast.LENGTH_SHORT).show()
        }

        // UiEventConsumer kind 13: the how-to guide
        observe(howToBetSubject) { startActivity(Intent(this, HowToBetThreeActivity::class.java)) }

        // baseEvent from BaseActivity serves as the open-screen event. It fires after all
        // observers are registered.
        baseEvent.accept(Unit)
    }

    override fun onResume() {
        super.onResume()
        // Emits on every resume, including the first one after onCreate.
        resumeSubject.accept(Unit)
    }

    override fun onBackPressed() {
        // Back leaves only when the keypad view is GONE. Otherwise it emits false, and the view
        // model's visibility output hides the keypad and confirm card.
        if (betThreeKeyboard.visibility == View.GONE) {
            super.onBackPressed()
        } else {
            keyboardVisibleSubject.accept(false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_how_to_bet, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The how-to item emits on howToBetSubject, whose observer in onCreate starts
            // HowToBetThreeActivity.
            R.id.actionHowToBet -> howToBetSubject.accept(Unit)
        }
        // Returns super's result even for the handled item, so this method does not itself report
        // it as consumed.
        return super.onOptionsItemSelected(item)
    }
}
