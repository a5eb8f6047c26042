package unnamed

import androidx.lifecycle.Lifecycle
import com.braratro.vpn.MainActivity
import kotlinx.coroutines.coroutineScope

// Tasks 0 and 1 collect the shared state flows; any other task runs while the activity is started.
suspend fun MainActivity.backgroundTask(task: Byte) {
    when (task) {
        (0b0).toByte() -> VpnState.primaryState.collect(observingActivity(this, task))
        1.toByte() -> VpnState.secondaryState.collect(observingActivity(this, task))
        else -> if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            // Suspends until ON_DESTROY; coroutineScope then also waits for the last launched run
            // to finish cancelling.
            coroutineScope { lifecycle.observeLifecycle(this) { runWhileStarted() } }
        }
    }
}
