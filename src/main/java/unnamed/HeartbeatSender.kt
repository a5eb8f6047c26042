package unnamed

/** One heartbeat: the state, the server and the last error, sent through the status client. */
class HeartbeatSender(
    private val client: StatusClient,
    private val state: String,
    private val serverId: Int,
    private val errorCode: String?,
    private val port: Int,
) {
    suspend operator fun invoke() = client.sendStatus(state, serverId, errorCode, port)
}
