/*
 * Open class whose b ignores its result unless a subclass overrides it.
 */
package unnamed;

public class g30 {
    public void b(Object result) {
    }
}
