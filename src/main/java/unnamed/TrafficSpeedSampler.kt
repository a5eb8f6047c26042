/*
 * Once a second, turns the upload and download totals from trafficTotals into per-second rates and
 * writes them into VpnState.stats. It stops when the scope's Job is inactive. A scope without a
 * Job runs until delay is cancelled.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class TrafficSpeedSampler(private val scope: CoroutineScope) {
    suspend fun run() {
        StateConstants.trafficTotals()
        var lastNanos = System.nanoTime()
        var stopped = scope.coroutineContext[Job]?.let { !it.isActive } == true
        if (stopped) return
        delay(1000)
        while (true) {
            val now = System.nanoTime()
            val (ul, dl) = StateConstants.trafficTotals().let { it.b to it.c }
            // Divides by the real elapsed seconds, not a fixed 1. For example, 500000 over 1.25 s
            // gives 400000.
            val dt = (now - lastNanos) / 1_000_000_000.0
            val dlRate = (dl / dt).toLong()
            val ulRate = (ul / dt).toLong()
            VpnState.stats.update { it.copy(uploadRate = ulRate, downloadRate = dlRate) }
            lastNanos = now
            stopped = scope.coroutineContext[Job]?.let { !it.isActive } == true
            if (stopped) return
            delay(1000)
        }
    }
}
