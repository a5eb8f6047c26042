/*
 * Declares no members; it can be used only as a type.
 */
package unnamed;

public interface CoroutineFrame {
}
