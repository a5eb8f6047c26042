package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The VPN's status and its live stats, shared by the service and the main screen. */
object VpnState {
    @JvmField val state = MutableStateFlow<VpnStatus>(VpnDisconnected)
    @JvmField val stats = MutableStateFlow(VpnStats())

    @JvmStatic fun set(status: VpnStatus) {
        state.value = status
    }
}
