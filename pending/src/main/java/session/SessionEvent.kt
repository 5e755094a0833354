/*
 * Wraps session data and application info as an event whose type is always SESSION_START. Equality
 * compares only the two wrapped fields.
 */
package session

class SessionEvent(
    val sessionData: SessionData,
    val applicationInfo: ApplicationInfo
) {
    val eventType: EventType
        get() = EventType.SESSION_START

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionEvent) return false
        return sessionData == other.sessionData && applicationInfo == other.applicationInfo
    }

    override fun hashCode(): Int {
        // eventType is the same constant for every instance, so mixing it into the hash still
        // keeps hashCode consistent with equals, which ignores it.
        var result = eventType.hashCode()
        result = 31 * result + sessionData.hashCode()
        result = 31 * result + applicationInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "SessionEvent(eventType=$eventType, sessionData=$sessionData, applicationInfo=$applicationInfo)"
    }

}
