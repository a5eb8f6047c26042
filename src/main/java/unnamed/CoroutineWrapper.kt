/*
 * Runs a stored suspend block with a scope receiver against the scope passed to run.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class CoroutineWrapper(private val block: suspend CoroutineScope.() -> Unit) {
    suspend fun run(scope: CoroutineScope) {
        block.invoke(scope)
    }
}
