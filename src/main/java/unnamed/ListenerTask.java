/*
 * Constructed with a LoaderState; declares no fields or other methods.
 */
package unnamed;

public final class ListenerTask {
    public ListenerTask(LoaderState state) {
    }
}
