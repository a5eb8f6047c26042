/*
 * Binds a repeating job to a lifecycle. A single suspending call registers an observer that starts
 * the action on start events and cancels it on stop events. The call returns on destroy, and on
 * any exit it cancels the job and removes the observer.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Launches [action] in [scope] on every ON_START and cancels it on ON_STOP, until the lifecycle is destroyed.
suspend fun Lifecycle.observeLifecycle(scope: CoroutineScope, action: suspend CoroutineScope.() -> Unit) {
    // Returning here keeps the call from registering an observer on a lifecycle that is already
    // destroyed, where nothing would resume the wait.
    if (this.currentState == Lifecycle.State.DESTROYED) return
    var jobRef: Job? = null
    var observerRef: LifecycleEventObserver? = null
    try {
        // The call waits here until ON_DESTROY resumes it or the caller is cancelled. In both
        // cases the finally block does the cleanup.
        suspendCancellableCoroutine<Unit> { continuation ->
            val mutex = Mutex()
            val observerImpl = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_START -> {
                            // The mutex makes a new run wait until a cancelled earlier run
                            // releases the lock, so two runs never overlap.
                            jobRef = scope.launch { mutex.withLock { action() } }
                        }
                        Lifecycle.Event.ON_STOP -> {
                            jobRef?.cancel()
                            jobRef = null
                        }
                        Lifecycle.Event.ON_DESTROY -> {
                            continuation.resume(Unit)
                        }
                        else -> { }
                    }
                }
            }
            observerRef = observerImpl
            this@observeLifecycle.addObserver(observerImpl)
        }
    } finally {
        // ON_STOP may not have come before the wait ends, so the job is cancelled here as well.
        jobRef?.cancel()
        observerRef?.let { this@observeLifecycle.removeObserver(it) }
    }
}

/** The class form of [observeLifecycle]: runs [action] in [scope] while [lifecycle] is started. */
class ObserveLifecycleCoroutine(
    private val lifecycle: cr,
    private val scope: CoroutineScope,
    private val action: suspend CoroutineScope.() -> Unit,
) {
    suspend fun run() = lifecycle.observeLifecycle(scope, action)
}
