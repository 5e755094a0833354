package app.model

/** What a home menu item opens. */
enum class HomeMenuType {
    RESULT,
    LIVE_RESULT,
    REFERRAL,
    PROMOTION,
    BLOG,
    PRIZE_STRUCTURE
}
