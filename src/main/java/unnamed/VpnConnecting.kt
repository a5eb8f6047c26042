/*
 * The connecting status, carrying the text the status line shows.
 */
package unnamed

class VpnConnecting(@JvmField val text: String) : VpnStatus()
