package app.model

/** What a picker was opened for; its choice comes back on the event bus with this type. */
enum class SpinnerType { DATE, COUNTRY_CODE, BET_ONE_DATE, BET_ONE_PROVIDER }
