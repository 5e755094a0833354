package app.core

/** What a screen shows while a view model works: the loading dialog, the loading view, or the outcome. */
enum class LoadingState {
    DISPLAY_LOADING,
    LOADING,
    SUCCESS,
    FAIL,
    NO_INTERNET,
    HIDE_STATE
}
