/*
 * Built from a t60, s60 and td; n takes a dy and key, returning q60.
 */
package unnamed;

public class z5 {
    public z5(t60 store, s60 factory, td extras) {
    }

    public q60 n(dy modelClass, String key) {
        throw new UnsupportedOperationException();
    }
}
