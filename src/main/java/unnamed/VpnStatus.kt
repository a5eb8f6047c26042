/*
 * Sealed root of the statuses that VpnState holds and the main screen renders.
 */
package unnamed

sealed class VpnStatus
