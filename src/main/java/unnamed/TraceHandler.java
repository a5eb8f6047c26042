/*
 * A callback interface with one method, handle, that takes a name.
 */
package unnamed;

public interface TraceHandler {
    void handle(String name);
}
