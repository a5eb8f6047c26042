/*
 * A WeakHashMap whose entries go once their keys are no longer strongly reachable.
 */
package unnamed;

import java.util.WeakHashMap;

public final class WeakCache extends WeakHashMap<Object, Object> {
    public WeakCache(int initialCapacity) {
        super(initialCapacity);
    }
}
