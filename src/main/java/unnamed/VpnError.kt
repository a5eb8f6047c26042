/*
 * The failed status: an optional error code and a message to show.
 */
package unnamed

class VpnError(@JvmField val code: String?, @JvmField val message: String) : VpnStatus()
