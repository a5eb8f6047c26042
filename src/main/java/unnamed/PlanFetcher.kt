/*
 * Sends an "on" heartbeat on the IO dispatcher with the server id, port and current error code. A
 * result other than false ends the run. A false result triggers a plan check, and its status, or
 * "no_plan" when checkPlan gives null, goes to handleFailure.
 */
package unnamed

import com.braratro.vpn.service.AppVpnService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlanFetcher(private val service: AppVpnService, private val serverId: Int, private val port: Int) {
    suspend fun run() {
        val heartbeat = service.heartbeat
        val errorCode = VpnState.stats.value.errorCode
        val sent = withContext(Dispatchers.IO) {
            HeartbeatSender(
                heartbeat, "on", serverId, errorCode, port
            ).invoke()
        }
        if (sent != false) return
        val status = service.checkPlan() ?: "no_plan"
        service.handleFailure(status)
    }
}
