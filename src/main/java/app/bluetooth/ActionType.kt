package app.bluetooth

/**
 * What an [com.evneren.my4dm1.manager.ActionEvent] on the event bus means. Some handlers match on
 * the position (ordinal): 1 is a picker's choice, 4 a placed 2D bet, 11 and 12 log in and out,
 * 20 a profile change and 24 a new wallet balance. Keep those positions.
 */
enum class ActionType {
    DEFAULT,
    SPINNER_SELECTION,
    FCM_NOTIFICATION,
    NAVIGATE_LOGIN,
    BET_TWO_PLACE_BET,
    BET_THREE_PLACE_BET,
    FCM_REGISTRATION,
    REGISTRATION,
    FCM_FAILURE,
    SKIP_LOGOUT,
    RESERVED_10,
    LOGIN,
    LOGOUT,
    RESERVED_13,
    RESERVED_14,
    RESERVED_15,
    RESERVED_16,
    RESERVED_17,
    RESERVED_18,
    RESERVED_19,
    UPDATE_PROFILE,
    RESERVED_21,
    RESERVED_22,
    RESERVED_23,
    WALLET_BALANCE
}
