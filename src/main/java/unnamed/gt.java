/*
 * Open class with overridable methods; by default c ignores its closeAll flag.
 */
package unnamed;

public class gt {
    public gt k() {
        throw new UnsupportedOperationException();
    }

    public void c(boolean closeAll) {
    }
}
