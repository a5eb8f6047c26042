/*
 * Measures a ping into VpnState.stats, then runs probeDelays on the IO dispatcher and copies any
 * result's code and message into the stats. For an active server, it launches PlanFetcher in the
 * service's own scope without waiting for it.
 */
package unnamed

import com.braratro.vpn.service.AppVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VpnDelayProbe(private val mode: Int, private val service: AppVpnService) {

    suspend fun run(scope: CoroutineScope) {
        // Stays -1 when there is no controller or measureDelay throws, so pingMs then reads -1.
        var delay = -1L
        try {
            val controller = StateConstants.coreController
            if (controller != null) {
                delay = controller.measureDelay("https://www.gstatic.com/generate_204")
            }
        } catch (e: Exception) {}
        VpnState.stats.update { it.copy(pingMs = delay) }

        val result = withContext(Dispatchers.IO) { AppVpnService.probeDelays(mode) }

        // A null result leaves the previous errorCode and errorMessage in place.
        if (result != null) {
            VpnState.stats.update { it.copy(errorCode = result.code, errorMessage = result.message) }
        }

        val serverId = service.activeServer?.id
        val port = service.socksPort
        // Launched in service.scope rather than awaited, so run returns before the heartbeat
        // completes.
        serverId?.let { service.scope.launch { PlanFetcher(service, it, port).run() } }
    }
}
