/*
 * The connected status; one shared instance, since it carries no data.
 */
package unnamed

object VpnConnected : VpnStatus()
