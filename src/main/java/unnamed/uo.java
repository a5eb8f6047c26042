/*
 * Open base class with one overridable method, q, returning an Object.
 */
package unnamed;

public class uo {
    public Object q() {
        throw new UnsupportedOperationException();
    }
}
