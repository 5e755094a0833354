package app.model

/** The state of a bet option button (RV, BOX, IBOX): not allowed, allowed, chosen. */
enum class BetSelectionState { DISABLE, ENABLE, SELECTED }
