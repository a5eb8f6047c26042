package unnamed

object Lists {
    /**
     * The API's config endpoints, tried in turn: the "api.servers" setting (comma-separated),
     * by default the stand-in API server on this machine.
     */
    @JvmField
    val servers: List<String> = System.getProperty("api.servers", "http://127.0.0.1:18080/api/v1/c")
        .split(',').map { it.trim() }.filter { it.isNotEmpty() }
}
