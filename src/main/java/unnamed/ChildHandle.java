/*
 * Declares one callback, childCancelled, taking the cancelling Throwable and returning a boolean.
 */
package unnamed;

public interface ChildHandle {
    boolean childCancelled(Throwable cause);
}
