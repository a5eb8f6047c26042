package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

object LifecycleScopes {
    /** The owner's scope on the main thread, made on first use and cancelled when the owner is destroyed. */
    @JvmStatic fun of(owner: LifecycleOwner): CoroutineScope {
        val lifecycle = owner.lifecycle
        (lifecycle.internalScopeRef.get() as CoroutineScope?)?.let { return it }
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        lifecycle.internalScopeRef.set(scope)
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) scope.cancel()
        else lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) scope.cancel() })
        return scope
    }
}
