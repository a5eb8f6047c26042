/*
 * Holds a raw ArrayDeque and another uj; c takes a string, returns an ij.
 */
package unnamed;

import java.util.ArrayDeque;

public class uj {
    public ArrayDeque C;
    public uj c;

    public ij c(String who) {
        throw new UnsupportedOperationException();
    }

    public void M() {
    }
}
