package unnamed

import kotlinx.coroutines.sync.Semaphore

/** At most [permits] holders at once; others wait in acquire. */
class Limiter(permits: Int) {
    private val semaphore = Semaphore(permits)

    suspend fun acquire() = semaphore.acquire()

    fun release() = semaphore.release()
}
