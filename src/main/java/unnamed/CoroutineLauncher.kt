package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object CoroutineLauncher {
    /** Launches the block in the scope; a null context adds nothing to the scope's. */
    @JvmStatic fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}
