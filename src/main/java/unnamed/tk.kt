package unnamed

/** A sign-in request: the work that LoginActivity.submit runs while the button shows progress. */
class tk(@JvmField val block: suspend () -> Unit)
