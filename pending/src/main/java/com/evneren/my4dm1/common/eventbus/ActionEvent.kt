/*
 * Carries an ActionType, which stays DEFAULT unless a constructor sets it, and an optional Intent,
 * in a class declared Serializable.
 */
package com.evneren.my4dm1.common.eventbus

import android.content.Intent
import java.io.Serializable
import app.bluetooth.ActionType

class ActionEvent : Serializable {
    var action: ActionType = ActionType.DEFAULT
    var intent: Intent? = null

    constructor(action: ActionType) {
        this.action = action
    }

    constructor(action: ActionType, intent: Intent?) {
        this.action = action
        this.intent = intent
    }

}
