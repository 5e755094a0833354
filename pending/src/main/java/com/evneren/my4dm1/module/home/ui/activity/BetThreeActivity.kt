package com.evneren.my4dm1.module.home.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import base.BaseActivity
import com.evneren.my4dm1.R
import com.evneren.my4dm1.util.DisposeBag
import extension.behaviorRelay
import extension.publishRelay
import extension.throttleClick
import kotlinx.android.synthetic.main.activity_bet_three.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.BetThreeViewModel

class BetThreeActivity : BaseActivity() {

    private val viewModel: BetThreeViewModel by viewModel()

    private val keyboardVisibleSubject = behaviorRelay<Boolean>()
    private val buySubject = behaviorRelay<Unit>()

    private val howToBetSubject = publishRelay<Unit>()

    private val amountSubject = behaviorRelay<String>()

    private val inputTextSubject = behaviorRelay<String>()
    private val pasteEnabledSubject = behaviorRelay(false)

    override fun hasBackButton() = true

    override fun getLayoutResId(): Int {
        return R.layout.activity_bet_three
    }

    override fun getTitleText(): String = getString(R.string.bet_3)

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the content type changes, with no other state of the field modified.
        betThreeInputEditText.setRawInputType(InputType.TYPE_CLASS_TEXT)

        betThreeInputEditText.setTextIsSelectable(true)

        // Input comes from the custom keyboard instead of the soft keyboard
        betThreeInputEditText.setShowSoftInputOnFocus(false)

        betThreeInputEditText.setOnFocusChangeListener { _, hasFocus ->
            keyboardVisibleSubject.accept(hasFocus)
        }

        // Returning false lets the field keep its normal touch handling, such as cursor placement
        // and focus. Touching an already focused field fires no focus change, so this is what
        // reopens the keypad.
        betThreeInputEditText.setOnTouchListener { _, _ ->
            keyboardVisibleSubject.accept(true)
            false
        }

        // Every change is forwarded, including text set from insertValue, so programmatic inserts
        // reach the view model as input too.
        betThreeInputEditText.doAfterTextChanged {

            val string = it.toString()

            inputTextSubject.accept(string)
        }

        // These views all feed the same buy relay, so the view model sees one event whichever is
        // tapped. throttleClick limits rapid repeats.
        buyButton.throttleClick(null) {
            buySubject.accept(Unit)
        }

        checkOrderImageView.throttleClick(null) {
            buySubject.accept(Unit)
        }

        keypadPaste.throttleClick(null) {
            buySubject.accept(Unit)
        }

        absCardView.throttleClick(null) {
            buySubject.accept(Unit)
        }

        bindBaseViewModel(viewModel)

        viewModel.setupInput(object : BetThreeViewModel.Input {
            override fun getDisposeBag(): DisposeBag = disposeBag
            override fun getOpenScreen() = openScreenSubject
            override fun getHowToBet() = howToBetSubject
            override fun getKeyboardVisible() = keyboardVisibleSubject
            override fun getAmount() = amountSubject
            override fun getResume() = resumeSubject
            override fun getBuy() = buySubject
            override fun getKeyboardInput() = betThreeKeyboard.getKeyClick()
            override fun getKeyboardDelete() = betThreeKeyboard.getDeleteClick()
            override fun getInputText() = inputTextSubject
            override fun getPasteEnabled() = pasteEnabledSubject
        })

        val outputs = viewModel.getOutput()
        observe(outputs.keyboardVisibleSubject()) { isVisible ->
            if (isVisible) {
                betThreeKeyboard.show()
                // The confirm card appears and disappears together with the keypad.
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

        // This routes through the override below. While the keypad is showing, it only hides the
        // keypad instead of leaving.
        observe(outputs.autoComplete()) {
            onBackPressed()
        }

        val success = viewModel.getSuccess()
        observe(success.buySuccess()) {
            // peekContent returns the value whether or not the event was handled before.
            val it1 = it.peekContent()
            startActivity(it1.betActivity())
            // Finishing after starting the next screen means back will not return here.
            finish()
        }

        observe(success.validateCard()) {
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

        openScreenSubject.accept(Unit)
    }

    override fun onBackPressed() {
        // Only GONE counts as hidden. Back first closes a visible or INVISIBLE keypad, and a
        // second press leaves.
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
            R.id.actionHowToBet -> howToBetSubject.accept(Unit)
        }
        // Returning the super result lets other items, such as home, keep their default handling.
        return super.onOptionsItemSelected(item)
    }
}
