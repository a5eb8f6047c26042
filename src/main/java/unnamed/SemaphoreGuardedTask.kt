/*
 * Runs a block while holding a Mutex, so runs that share the mutex happen one at a time.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex

class SemaphoreGuardedTask(private val semaphore: Mutex, private val continuation: suspend CoroutineScope.() -> Unit) {
    suspend fun run() {
        semaphore.lock()
        try {
            // coroutineScope waits for every child the block launches, so the lock is held until
            // they all finish.
            coroutineScope {
                CoroutineWrapper(continuation).run(this)
            }
        } finally {
            // Unlocks even on failure or cancellation, because lock() sits outside the try.
            semaphore.unlock()
        }
    }
}
