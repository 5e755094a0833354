package com.evneren.my4dm1.module.bet.model

import app.model.BetSelectionState

/** The RV/BOX/IBOX states saved with the round being edited. */
data class BetOneModel(val rvState: BetSelectionState?, val boxState: BetSelectionState?, val iboxState: BetSelectionState?)

/** The number typed so far and how many digits it needs. */
data class NumberSetModel(val number: String?, val maxDigits: Int?)
