/*
 * Enum holding the single constant COROUTINE_SUSPENDED and no other members.
 */
package unnamed;

public enum CoroutineSignals {
    COROUTINE_SUSPENDED
}
