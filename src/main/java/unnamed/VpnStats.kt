package unnamed

/** Live figures: rates in bytes per second and ping in ms, negative while unknown; the server's place. */
data class VpnStats(
    @JvmField val downloadRate: Long = -1,
    @JvmField val uploadRate: Long = -1,
    @JvmField val pingMs: Long = -1,
    @JvmField val countryCode: String? = null,
    @JvmField val locationLabel: String? = null,
    @JvmField val errorCode: String? = null,
    @JvmField val errorMessage: String? = null,
)
