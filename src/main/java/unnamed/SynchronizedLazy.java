/*
 * Computes a value from its initializer on the first getValue call and returns that stored value
 * afterwards.
 */
package unnamed;

import java.io.Serializable;

public final class SynchronizedLazy implements Serializable {

	public Initializer initializer;
	public volatile Object value;
	public final Object lock;

	public SynchronizedLazy(Initializer initializer) {
		this.initializer = initializer;
		this.value = StateConstants.UNINITIALIZED;
		this.lock = this;
	}

	/**
	 * The unlocked volatile read returns an already-set value cheaply. The recheck under the lock,
	 * which is the instance itself, stops two threads from both calling invoke.
	 */
	public final Object getValue() {
		Object current = this.value;
		StateConstants uninitialized = StateConstants.UNINITIALIZED;
		if (current != uninitialized) {
			return current;
		}
		Object result;
		synchronized (this.lock) {
			result = this.value;
			if (result == uninitialized) {
				Initializer initializer = this.initializer;
				result = initializer.invoke();
				this.value = result;
				// Dropping the initializer once the value is stored releases whatever it
				// references.
				this.initializer = null;
			}
		}
		return result;
	}

	@Override
	public final String toString() {
		// Reports an unset value without forcing the computation.
		return this.value != StateConstants.UNINITIALIZED ? String.valueOf(this.getValue())
				: "Lazy value not initialized yet.";
	}
}
