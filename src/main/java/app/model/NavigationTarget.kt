package app.model

/** The main screen's tabs. */
enum class NavigationTarget {
    HOME,
    WALLET,
    LOGIN,
    LIVECHAT
}
