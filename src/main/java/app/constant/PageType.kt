package app.constant

/** Which page a wallet screen was opened from. */
enum class PageType { PROFILE }
