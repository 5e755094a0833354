package app.model

/** The bet-one field the keypad types into: the number, then the Big/Small/A1-A6/ABC amounts. */
enum class BetAmountType { NONE, NUMBER_SET, BIG, SMALL, A1, A2, A3, A4, A5, A6, ABC }
