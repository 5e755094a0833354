package com.evneren.my4dm1.manager

import app.bluetooth.ActionType
import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

// Only the class itself is parcelled; action and intent fall back to their defaults.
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
     * After parcelling, intent comes back null and action DEFAULT, whatever was passed here.
     */
    constructor(action: ActionType, intent: Intent?) : this() {
        this.action = action
        this.intent = intent
    }
}
