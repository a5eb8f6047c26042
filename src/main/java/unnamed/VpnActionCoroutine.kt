package unnamed

import com.braratro.vpn.service.AppVpnService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

/** Runs one of several background actions on [target]; only the last one yields a result. */
suspend fun vpnAction(action: Int, target: Any): Any? {
    // Codes 0, 1 and 2 yield Unit; any other code casts target to Server and returns its UDP ping,
    // interruptible on cancellation.
    return when (action) {
        0 -> {
            val client = target as StatusClient
            withContext(Dispatchers.IO) { client.sendStatus("off", null, null, 0) }
            Unit
        }
        1 -> {
            (target as AppVpnService).handle()
            Unit
        }
        2 -> {
            AuthApi.logout(target as String)
            Unit
        }
        else -> runInterruptible(Dispatchers.IO) { pingLatencyUDP(target as Server) }
    }
}

/** The block that runs [vpnAction] with the given action on the target. */
class VpnActionCoroutine(
    private val target: Any,
    completion: Continuation<*>?,
    private val action: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope) = vpnAction(action.toInt(), target)
}
