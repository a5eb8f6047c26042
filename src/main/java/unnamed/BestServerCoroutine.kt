package unnamed

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Returns the usable servers, best first. A remembered best server that still answers is kept
 * in front; otherwise all candidates are probed in parallel (at most 4 at once).
 */
suspend fun CoroutineScope.findFastestServer(all: List<Server>, prefs: ServiceWrapper, excluded: Set<Int>, transport: String): List<Server> {
    val candidates = all.filter { it.type != "dns_tunnel" }.filter { it.id !in excluded }
    if (candidates.isEmpty()) return emptyList()
    val cachedId = (prefs.wrapped as SharedPreferences).getInt("best_$transport", -1)
    val cached = candidates.find { it.id == cachedId }
    // Cached server is kept only while it measures positive; the rest then stay unprobed, in
    // region order.
    if (cached != null && prefs.measureLatency(cached) > 0) {
        val others = candidates.filter { it !== cached }.sortedWith(ServerComparator.ByRegionHintAsc)
        return listOf(cached) + others
    }
    val limiter = Limiter(4)
    val tasks = candidates.map { async { probeServer(limiter, it, prefs) } }
    val probed = tasks.awaitAll()
    // Non-positive latency drops a server; equal latencies fall back to id order.
    val ranked = probed.filter { it.latency > 0 }
        .sortedWith(compareBy<LabelWithColor>({ it.latency }, { it.server.id }))
        .map { it.server }
    // Nothing is stored when no server answered.
    ranked.firstOrNull()?.let { (prefs.wrapped as SharedPreferences).edit().putInt("best_$transport", it.id).apply() }
    return ranked
}
