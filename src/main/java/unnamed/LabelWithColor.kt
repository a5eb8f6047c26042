package unnamed

/** One pair: a session (token, account), a plan label (text, colour) or a probe (server, latency). */
class LabelWithColor(@JvmField val first: Any?, @JvmField val second: Any?) {
    val server get() = first as Server
    val latency get() = second as Long
}
