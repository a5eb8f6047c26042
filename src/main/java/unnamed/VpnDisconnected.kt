/*
 * The disconnected status; one shared instance, and VpnState's starting value.
 */
package unnamed

object VpnDisconnected : VpnStatus()
