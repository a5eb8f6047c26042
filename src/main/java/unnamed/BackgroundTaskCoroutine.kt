package unnamed

import androidx.lifecycle.Lifecycle
import com.braratro.vpn.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// Tasks 0 and 1 collect the shared state flows; any other task runs while the activity is started.
suspend fun MainActivity.backgroundTask(task: Byte) {
    when (task) {
        0.toByte() -> VpnState.state.collect(observingActivity(this, task))
        1.toByte() -> VpnState.stats.collect(observingActivity(this, task))
        else -> if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            // Suspends until ON_DESTROY; coroutineScope then also waits for the last launched run
            // to finish cancelling.
            coroutineScope { lifecycle.observeLifecycle(this) { runWhileStarted() } }
        }
    }
}

/** The block that runs [backgroundTask] for the given task. */
class BackgroundTaskCoroutine(
    private val activity: MainActivity,
    completion: Continuation<*>?,
    private val task: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.backgroundTask(task)
}

/** Hands each value of a flow to a [VpnStateObserver] of that task. */
fun observingActivity(activity: MainActivity, task: Byte) = FlowCollector<Any?> { VpnStateObserver(activity, task).onChanged(it) }

/** Collects the status (task 0) and the stats (task 1) until cancelled. */
suspend fun MainActivity.runWhileStarted() = coroutineScope {
    launch { backgroundTask(0) }
    launch { backgroundTask(1) }
}
