package unnamed

/** An error answer of the API, or "network" when no server answered. */
class ApiException(@JvmField val code: String) : Exception(code)
