/*
 * Opens SpinnerPickerActivity with a two-row country-code model passed in the "OBJECT" extra, taps
 * the second row and checks what goes out on the event bus. The result reaches the caller through
 * the EventSubscribeManager from Koin, not through an activity result. The subscription is made
 * before the tap so the single event is caught, and the list is laid out by hand so its rows exist
 * to be clicked.
 */
package com.evneren.my4dm1.common

import android.content.Intent
import android.os.Looper.getMainLooper
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.ActionType
import app.bluetooth.EventSubscribeManager
import app.constant.SpinnerType
import com.evneren.my4dm1.R
import com.evneren.my4dm1.base.SpinnerModel
import com.evneren.my4dm1.base.SpinnerModelListData
import com.evneren.my4dm1.base.SpinnerOutputModel
import com.evneren.my4dm1.common.activity.SpinnerPickerActivity
import com.evneren.my4dm1.manager.ActionEvent
import com.google.android.material.appbar.MaterialToolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The country-code picker: the tapped row goes back over the event bus and the picker closes. */
@RunWith(RobolectricTestRunner::class)
class SpinnerPickerActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun tappingARowPostsTheChoiceAndCloses() {
        val model = SpinnerModel(R.string.choose_country_code, SpinnerType.COUNTRY_CODE,
            arrayListOf(SpinnerModelListData("+60", "my"), SpinnerModelListData("+65", "sg")))
        val intent = Intent(RuntimeEnvironment.getApplication(), SpinnerPickerActivity::class.java).putExtra("OBJECT", model)
        val activity = Robolectric.buildActivity(SpinnerPickerActivity::class.java, intent).setup().get()
        val posted = ArrayList<ActionEvent>()
        // Koin is already running by now, so the bus can be taken from GlobalContext; subscribing
        // before the tap makes sure the event is recorded.
        GlobalContext.get().get<EventSubscribeManager>().events.subscribe { posted.add(it) }
        shadowOf(getMainLooper()).idle()
        // Its own toolbar carries the title; the frame adds no second bar above it
        assertNull(activity.supportActionBar)
        assertEquals(activity.getString(R.string.choose_country_code), activity.findViewById<MaterialToolbar>(R.id.tvTitle)!!.title)

        val list = activity.findViewById<RecyclerView>(R.id.lvCountry)!!
        // Measuring and laying out the list creates its view holders; without this, position 1
        // would have no view to click.
        list.measure(0, 0); list.layout(0, 0, 400, 800)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(getMainLooper()).idle()

        assertEquals(ActionType.SPINNER_SELECTION, posted.single().action)
        // The output carries the spinner type and the tapped index, 1 for the "+65" row, not the
        // code itself.
        assertEquals(SpinnerOutputModel(SpinnerType.COUNTRY_CODE, 1), posted.single().intent!!.getParcelableExtra("OBJECT", SpinnerOutputModel::class.java))
        assertTrue(activity.isFinishing)
    }
}
