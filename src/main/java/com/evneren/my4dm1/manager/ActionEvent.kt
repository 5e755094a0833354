package com.evneren.my4dm1.manager

import app.bluetooth.ActionType
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

// The action and intent are parcelled by the companion Parceler below.
@Parcelize
class ActionEvent() : Parcelable {
    @IgnoredOnParcel
    var action: ActionType = ActionType.DEFAULT
    @IgnoredOnParcel
    var intent: Intent? = null

    constructor(action: ActionType) : this() {
        this.action = action
    }

    /**
     * After parcelling, the event comes back with this action and intent.
     */
    constructor(action: ActionType, intent: Intent?) : this() {
        this.action = action
        this.intent = intent
    }

    companion object : Parceler<ActionEvent> {
        override fun ActionEvent.write(parcel: Parcel, flags: Int) {
            parcel.writeString(action.name)
            parcel.writeParcelable(intent, flags)
        }

        override fun create(parcel: Parcel): ActionEvent =
            ActionEvent(ActionType.valueOf(parcel.readString()!!), parcel.readParcelable(Intent::class.java.classLoader))
    }
}
