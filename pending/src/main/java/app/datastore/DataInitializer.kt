/*
 * Runs an initializer's transform on shared data under the mutex, so concurrent updateData calls
 * apply one at a time. A changed result is emitted through the collector and then stored. Once the
 * initialized flag is set, every call throws instead.
 */
package app.datastore

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DataInitializer(
    @JvmField val mutex: Mutex,
    @JvmField val initialized: Ref.BooleanRef,
    @JvmField val data: Ref.ObjectRef<Any>,
    @JvmField val collector: DataCollector<Any?>,
) : InitializerApi<Any> {

    override suspend fun updateData(transform: suspend (t: Any) -> Any): Any {
        return mutex.withLock {
            if (initialized.element) {
                error("InitializerApi.updateData should not be called after initialization is complete.")
            }

            val newData = transform(data.element)
            // We should not trigger any emits if the data has not changed
            if (newData != data.element) {
                // If emit throws, the old value stays stored.
                collector.emit(newData)
                data.element = newData
            }
            data.element
        }
    }
}
