package app.constant

/** What a picker list offers. */
enum class SpinnerType { COUNTRY_CODE, DATE, BET_ONE_DATE, BET_ONE_PROVIDER }
