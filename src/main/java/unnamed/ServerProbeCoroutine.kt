/*
 * Measures one server's latency while holding a limiter permit, then pairs the two.
 */
package unnamed

suspend fun probeServer(limiter: Limiter, server: Server, prefs: ServiceWrapper): LabelWithColor {
    limiter.acquire()
    return try {
        LabelWithColor(server, prefs.measureLatency(server))
    } finally {
        // Sits in finally so a failed measurement still frees its permit.
        limiter.release()
    }
}
